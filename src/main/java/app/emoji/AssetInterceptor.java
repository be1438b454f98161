/*
 * Serves each request from the app's assets instead of the network, using the URL path with its
 * leading slashes removed as the asset path, so /ldml/de.json opens ldml/de.json. A failure to
 * open or read the asset becomes an empty 404, and a successful body is always labelled
 * application/json.
 */
package app.emoji;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answers requests from the app's assets: the URL path is the asset path. A missing asset is
 * answered with 404; nothing goes to the network.
 */
public class AssetInterceptor implements Interceptor {
    public final Context context;

    public AssetInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String path = request.url().encodedPath();
        // Loops because the path may begin with more than one slash, and asset paths must be
        // relative.
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Response.Builder builder = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1);
        byte[] bytes;
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            bytes = out.toByteArray();
        } catch (IOException e) {
            return builder.code(404).message("Not Found")
                    .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
        }
        return builder.code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), bytes)).build();
    }
}
