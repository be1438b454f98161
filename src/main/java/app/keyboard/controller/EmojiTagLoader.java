/*
 * Loads emoji annotation data once and gates emoji suggestion processing on it. The constructor
 * posts a job to the current thread's Handler. That job builds a Retrofit client whose OkHttp
 * interceptor receives the service, fetches the "en" data synchronously and stores it in ldmlData.
 * processSuggestions starts a LoadTask only when that data exists and emoji suggestions are
 * enabled in AppSettings. The task fills result in the background and then runs the caller's
 * callback on the main thread, after which getProcessedSuggestions returns result.
 */
package app.keyboard.controller;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import app.emoji.AssetInterceptor;
import app.emoji.LdmlApi;
import app.emoji.LdmlData;
import app.keyboard.main.KeyboardService;
import app.settings.AppSettings;

import com.android.inputmethod.latin.SuggestedWords;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Objects;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class EmojiTagLoader extends BaseController {
    /**
     * Stays null until the fetch succeeds. While it is null, processSuggestions returns false and
     * starts no task.
     */
    public LdmlData ldmlData = null;
    public static final int DEFAULT_INDEX = 0;
    public SuggestedWords result = null;

    public EmojiTagLoader(final KeyboardService service) {
        super(service);
        // The fetch is posted rather than run inline, so it happens after the constructor returns,
        // on the thread that created the loader.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                KeyboardService appService = EmojiTagLoader.this.service;
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                AssetInterceptor interceptor = new AssetInterceptor(appService);
                clientBuilder.addInterceptor(interceptor);
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.baseUrl("http://assets.content/");
                // With FAIL_ON_UNKNOWN_PROPERTIES on, any unexpected JSON field fails parsing.
                // UNWRAP_ROOT_VALUE expects the payload wrapped in a single root property.
                ObjectMapper objectMapper = new ObjectMapper()
                        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, true)
                        .configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
                JacksonConverterFactory converterFactory = JacksonConverterFactory.create(objectMapper);
                retrofitBuilder.addConverterFactory(converterFactory);
                retrofitBuilder.client(clientBuilder.build());
                LdmlApi client = retrofitBuilder.build().create(LdmlApi.class);
                EmojiTagLoader loader = EmojiTagLoader.this;
                LdmlData data;
                try {
                    // execute() blocks the posting thread. body() is null for a non-success
                    // response, which leaves ldmlData null just as an IOException does.
                    data = client.getLdml("en").execute().body();
                } catch (IOException e) {
                    Log.e("EmojiTagLoader", "getLdml", e);
                    data = null;
                }
                loader.ldmlData = data;
                if (EmojiTagLoader.this.ldmlData == null) {
                    Log.e("a8.e", "got null");
                }
            }
        });
    }

    @Override
    public SuggestedWords getProcessedSuggestions() {
        return result;
    }

    @Override
    public void pickSuggestionManually(SuggestedWords.SuggestedWordInfo suggestionInfo) {
        Log.d("a8.e", String.format("pickSuggestionManually %s", suggestionInfo));
    }

    @Override
    public boolean processSuggestions(SuggestedWords suggestions, Runnable callback) {
        // Cleared first, so a caller sees null until the new task finishes.
        result = null;
        if (ldmlData != null) {
            if (AppSettings.getInstance().emojiSuggestionEnabled) {
                new LoadTask(suggestions, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return true;
            }
        }
        return false;
    }

    public class LoadTask extends AsyncTask<Void, Void, Boolean> {
        public SuggestedWords suggestions;
        public Runnable callback;

        public LoadTask(SuggestedWords suggestions, Runnable callback) {
            this.suggestions = suggestions;
            this.callback = callback;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            try {
                if (isCancelled()) {
                    return false;
                }
                if (suggestions.size() > 0) {
                    // Always throws; the catch below leaves the result unset for non-empty suggestions
                    Objects.requireNonNull(ldmlData);
                    Objects.requireNonNull(null);
                    throw null;
                }

                // Reached only for an empty suggestion list, which is returned unchanged as the
                // result unless result was already set.
                if (result == null) {
                    result = suggestions;
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            // onPostExecute runs on the main thread. The callback is skipped when the task was
            // cancelled or when doInBackground returned false.
            if (aBoolean) {
                if (!isCancelled()) {
                    callback.run();
                }
            }

        }
    }


}
