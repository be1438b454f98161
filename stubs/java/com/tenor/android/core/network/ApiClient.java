// Stand-in for the Tenor Android SDK: holds the API client; its server is <tenor.base>/tenor/v1/, tenor.base being a system property (default http://127.0.0.1:8089).
package com.tenor.android.core.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ApiClient {

    public static final String BASE_PROPERTY = "tenor.base";
    public static final String DEFAULT_BASE = "http://127.0.0.1:8089";

    private static IApiClient sApiClient;
    private static String sApiKey;

    public static synchronized void init(Context context, ApiService.IBuilder<IApiClient> builder) {
        if (builder.getServer() == null) {
            builder.server(getServer());
        }
        sApiKey = builder.getApiKey();
        sApiClient = builder.build();
    }

    public static synchronized IApiClient getInstance(Context context) {
        if (sApiClient == null) {
            init(context, new ApiService.Builder<>(context, IApiClient.class));
        }
        return sApiClient;
    }

    /**
     * The API root, read from the system property tenor.base each time a client is built.
     */
    public static String getServer() {
        String base = System.getProperty(BASE_PROPERTY, DEFAULT_BASE);
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + "/tenor/v1/";
    }

    /**
     * The query parameters sent with every request: the API key and the locale.
     */
    public static Map<String, String> getServiceIds(Context context) {
        Map<String, String> ids = new HashMap<>();
        if (sApiKey != null) {
            ids.put("key", sApiKey);
        }
        Locale locale = context != null
                ? context.getResources().getConfiguration().locale
                : Locale.getDefault();
        ids.put("locale", locale.toString());
        return ids;
    }
}
