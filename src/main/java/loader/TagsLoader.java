/*
 * Fetches the "featured" tags through the Tenor API client, using the service ids from the given
 * context. The callback holds the host only through weakRef: on success the response's tag list
 * goes to onTagsLoaded, and on failure the error goes to onTagsError.
 */
package loader;

import android.content.Context;

import com.tenor.android.core.network.ApiClient;
import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.WeakRefCallback;
import com.tenor.android.core.response.impl.TagsResponse;

import java.lang.ref.WeakReference;
import java.util.List;

import host.GifKeyboardHost;

/**
 * Requests the featured GIF tags and hands them to its host while the host is alive.
 */
public class TagsLoader {

    /**
     * Weak, so a pending request does not keep the host alive. Each callback is built on this same
     * reference.
     */
    public final WeakReference<GifKeyboardHost> weakRef;

    public TagsLoader(GifKeyboardHost host) {
        weakRef = new WeakReference<>(host);
    }

    /**
     * Each call enqueues a separate request, and each request delivers its own result.
     */
    public void loadTags(Context context, List<String> partners) {
        ApiClient.getInstance(context)
                .getTags(ApiClient.getServiceIds(context), "featured")
                .enqueue(new WeakRefCallback<GifKeyboardHost, TagsResponse>(weakRef) {
                    @Override
                    public void success(GifKeyboardHost host, TagsResponse response) {
                        // The host receives the tag list exactly as the response returns it.
                        host.onTagsLoaded(response.getTags());
                    }

                    @Override
                    public void failure(GifKeyboardHost host, BaseError error) {
                        host.onTagsError(error);
                    }
                });
    }
}
