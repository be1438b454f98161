/*
 * Sends GIF search or trending requests through the ApiClient built from the host's context. Each
 * reply comes back through a callback that holds the host only weakly and passes on the loadPage
 * flag unchanged, to onGifsLoaded on success or onGifsError on failure.
 */
package loader;

import android.content.Context;

import com.tenor.android.core.network.ApiClient;
import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.WeakRefCallback;
import com.tenor.android.core.response.impl.GifsResponse;

import java.lang.ref.WeakReference;

import host.GifHost;

/**
 * Requests pages of GIFs (a search or the trending list) and hands each reply to its host while
 * the host is alive.
 */
public class GifSearchLoader {

    /**
     * Weak, so a pending request does not keep the host reachable; every callback shares this same
     * reference.
     */
    public final WeakReference<GifHost> weakRef;

    public GifSearchLoader(GifHost host) {
        weakRef = new WeakReference<>(host);
    }

    /**
     * pos is the next-page cursor of the previous reply, empty for the first page.
     */
    public void search(String query, int limit, String pos, boolean loadPage) {
        // Once the host is collected there is no context to build the client from, so nothing is
        // sent.
        final GifHost host = weakRef.get();
        if (host == null) {
            return;
        }
        final Context context = host.getContext();
        ApiClient.getInstance(context)
                .search(ApiClient.getServiceIds(context), query, limit, pos)
                .enqueue(new GifsCallback(weakRef, loadPage));
    }

    public void loadTrending(int limit, String pos, boolean loadPage) {
        final GifHost host = weakRef.get();
        if (host == null) {
            return;
        }
        final Context context = host.getContext();
        ApiClient.getInstance(context)
                .getTrending(ApiClient.getServiceIds(context), limit, pos)
                .enqueue(new GifsCallback(weakRef, loadPage));
    }

    public static class GifsCallback extends WeakRefCallback<GifHost, GifsResponse> {

        public final boolean loadPage;

        /**
         * The callback gets the weak reference rather than the host, so it too holds the host only
         * weakly.
         */
        public GifsCallback(WeakReference<GifHost> weakRef, boolean loadPage) {
            super(weakRef);
            this.loadPage = loadPage;
        }

        @Override
        public void success(GifHost host, GifsResponse response) {
            // loadPage is the value given to search or loadTrending for this request.
            host.onGifsLoaded(response, loadPage);
        }

        @Override
        public void failure(GifHost host, BaseError error) {
            host.onGifsError(error, loadPage);
        }
    }
}
