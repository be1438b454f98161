package app.emoji;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The emoji annotations of a language, from the app's "ldml" assets.
 */
public interface LdmlApi {
    @GET("ldml/{language}.json")
    Call<LdmlData> getLdml(@Path("language") String language);
}
