// Stand-in for the Tenor Android SDK: builds the Retrofit client of the Tenor API against a server URL.
package com.tenor.android.core.network;

import android.content.Context;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiService<T> {

    public interface IBuilder<T> {
        IBuilder<T> apiKey(String apiKey);

        IBuilder<T> server(String server);

        String getApiKey();

        String getServer();

        T build();
    }

    public static class Builder<T> implements IBuilder<T> {
        private final Context context;
        private final Class<T> cls;
        private String apiKey;
        private String server;

        public Builder(Context context, Class<T> cls) {
            this.context = context;
            this.cls = cls;
        }

        @Override
        public IBuilder<T> apiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        @Override
        public IBuilder<T> server(String server) {
            this.server = server.endsWith("/") ? server : server + "/";
            return this;
        }

        @Override
        public String getApiKey() {
            return apiKey;
        }

        @Override
        public String getServer() {
            return server;
        }

        @Override
        public T build() {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(server != null ? server : ApiClient.getServer())
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            return retrofit.create(cls);
        }
    }
}
