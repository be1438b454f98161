/*
 * Grid item holder that shares a tapped GIF through the system share sheet. A tap, once result and
 * gifUrl are both set, starts a GifShareTask with gifUrl. Its background step downloads the file
 * through Glide; its main-thread step copies it to a new .gif file, wraps that in a FileProvider
 * content URI and opens a chooser for an ACTION_SEND intent. The non-static task writes the
 * holder's gifUrl and shares through the holder's context.
 */
package app.gif.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.tenor.android.core.util.GifskeyUtils;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import host.GifHost;
import java.io.File;
import java.util.concurrent.ExecutionException;
import sizing.HeightListener;

public class ShareableGifViewHolder<CTX extends GifHost>
        extends StaggeredGridLayoutItemViewHolder<CTX> {

    /**
     * Assigned after the base constructor runs, so getContext() already has a value; the task's
     * share step uses it.
     */
    public Context context = getContext();

    public final ImageView imageView;
    public final View overlay;

    public ShareableGifViewHolder(View itemView, CTX host) {
        super(itemView, host);
        imageView = itemView.findViewById(R.id.item_gifimage);
        overlay = itemView.findViewById(R.id.item_image_overlay);

        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored until the host has a context and a result is bound.
                        if (!hasContext() ||
                                result == null) {
                            return;
                        }
                        // gifUrl is read at tap time; a null URL starts nothing.
                        String file_url = gifUrl;
                        Log.w("msg", "onGifskeyItemSelected == " + file_url);
                        if (file_url != null) {
                            new GifShareTask(context).execute(file_url);
                        }
                    }
                }
        );
    }

    public HeightListener selectionListener;
    public com.tenor.android.core.model.impl.Result result;
    public String pendingShareUrl;
    public String gifUrl;

    public class GifShareTask extends AsyncTask<String, Void, File> {
        public final Context context;

        public GifShareTask(Context context) {
            super();
            Log.w("msg", "GifskeyShareTask == ");
            this.context = context;
        }

        @Override
        public File doInBackground(String... urls) {

            File file = null;
            gifUrl = urls[0];
            try {
                Log.w("msg", "GifskeyShareTask parse  == " + Uri.parse(gifUrl));
                // get() blocks until the download ends, which is allowed because this runs off the
                // main thread; Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL value.
                file = (File) ((com.bumptech.glide.request.FutureTarget) Glide.with(context)
                        .download(Uri.parse(gifUrl))
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE))
                        .get();
            } catch (InterruptedException | ExecutionException e) {
                // An interrupted or failed download is logged and leaves file null, so
                // onPostExecute does nothing.
                Log.e("msg", "GifskeyShareTask download failed", e);
            }

            return file;
        }

        @Override
        public void onPostExecute(File file) {
            if (file != null) {
                Log.w("msg", "GifskeyShareTask file  == " + file);
                // Sharing goes through the holder's own context
                Context context = ShareableGifViewHolder.this.context;
                try {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    // Needed to start an activity from a context that may not be an Activity; the
                    // chooser gets the same flag because it is what is started.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setType("image/gif");

                    // The content URI points at this fresh .gif copy, not at Glide's downloaded
                    // file.
                    File imagePath = GifskeyUtils.makeDirectoryAndCreateFile(context, ".gif");
                    GifskeyUtils.copyFile(file, imagePath);

                    // FileProvider only returns a URI when a provider with this authority covers
                    // imagePath; otherwise it throws and the catch below logs it.
                    Uri fileuri = FileProvider.getUriForFile(
                            context,
                            context.getPackageName() + ".externalfiles",
                            imagePath);
                    intent.putExtra(Intent.EXTRA_STREAM, fileuri);

                    final String chooserTitle = "Share via";
                    Intent chooserIntent = Intent.createChooser(intent, chooserTitle);
                    chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chooserIntent);

                } catch (Exception e) {
                    Log.e("msg", "GifskeyShareTask share failed", e);
                }
            }
        }
    }


}
