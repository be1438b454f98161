/*
 * Grid item holder that lets a tapped GIF be sent from the keyboard. A tap, once result and gifUrl
 * are both set, starts an ActionShareTask with gifUrl. Its background step downloads the GIF
 * through Glide, and its main-thread step copies it to a new .gif file behind a FileProvider
 * content URI. That URI is committed into the editor when LatinIME.canCommitGif is true, and
 * offered through a share chooser otherwise. The non-static task reads and writes the holder's
 * gifUrl and context.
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

import com.android.inputmethod.latin.LatinIME;
import com.bumptech.glide.Glide;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.tenor.android.core.util.GifskeyUtils;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import app.util2.InputContentCommitter;
import host.GifHost;
import java.io.File;
import java.util.concurrent.ExecutionException;
import sizing.HeightListener;
import ui.gifs.SimpleGifAdapter.SearchPivotCallback;

public class ActionGifViewHolder<CTX extends GifHost>
        extends StaggeredGridLayoutItemViewHolder<CTX> {

    /**
     * Assigned while the holder is built, after the base constructor has run, so getContext()
     * already answers; the task's result step shares through this context.
     */
    public Context context = getContext();

    public final ImageView imageView;
    public final View overlay;

    public ActionGifViewHolder(View itemView, CTX host, SearchPivotCallback callback) {
        super(itemView, host);
        imageView = itemView.findViewById(R.id.item_gifimage);
        overlay = itemView.findViewById(R.id.item_image_overlay);

        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both checks must pass: with no host context or no bound result the tap
                        // is ignored.
                        if (!hasContext() ||
                                result == null) {
                            return;
                        }
                        // The URL is read at tap time, so the last value assigned to gifUrl is
                        // what gets sent; a null URL starts no task.
                        String file_url = gifUrl;
                        Log.w("msg", "onGifskeyItemSelected == " + file_url);
                        if (file_url != null) {
                            new ActionShareTask(context,callback).execute(file_url);
                        }
                    }
                }
        );
    }

    public HeightListener selectionListener;
    public com.tenor.android.core.model.impl.Result result;
    public String pendingShareUrl;
    public String gifUrl;

    public class ActionShareTask extends AsyncTask<String, Void, File> {
        public final Context context;

        public SearchPivotCallback callback;
        public ActionShareTask(Context context, SearchPivotCallback callback) {
            super();
            Log.w("msg", "GifskeyShareTask == ");
            this.callback = callback;
            this.context = context;
        }

        @Override
        public File doInBackground(String... urls) {

            File file = null;
            // Writes the URL back into the holder's gifUrl; on the click path it is the same value
            // the click read.
            gifUrl = urls[0];
            try {
                Log.w("msg", "GifskeyShareTask parse  == " + Uri.parse(gifUrl));
                // get() blocks until Glide finishes, which is allowed because doInBackground runs
                // off the main thread; Integer.MIN_VALUE for both sides is Glide's
                // Target.SIZE_ORIGINAL value, and an interrupted or failed download leaves file
                // null.
                file = (File) ((com.bumptech.glide.request.FutureTarget) Glide.with(context)
                        .download(Uri.parse(gifUrl))
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE))
                        .get();
            } catch (InterruptedException | ExecutionException e) {

            }

            return file;
        }

        @Override
        public void onPostExecute(File file) {
            if (file != null) {
                Log.w("msg", "GifskeyShareTask file  == " + file);
                // Sharing goes through the holder's own context
                Context context = ActionGifViewHolder.this.context;

                // Commit the GIF straight into the editor when possible, otherwise share it
                if (LatinIME.canCommitGif) {
                    // The downloaded Glide file is copied into a fresh .gif file, and the content
                    // URI below points at that copy.
                    File imagePath = GifskeyUtils.makeDirectoryAndCreateFile(context, ".gif");
                    GifskeyUtils.copyFile(file, imagePath);

                    // The authority is the package name plus .externalfiles; FileProvider only
                    // returns a URI when a provider with that authority covers imagePath, and
                    // throws otherwise.
                    Uri fileuri = FileProvider.getUriForFile(
                            context,
                            context.getPackageName() + ".externalfiles",
                            imagePath);
                    InputContentCommitter.commitGifContent(LatinIME.instance, fileuri);
                } else {
                        try {
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            // Starting an activity from a non-Activity context requires
                            // FLAG_ACTIVITY_NEW_TASK.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setType("image/gif");

                            File imagePath = GifskeyUtils.makeDirectoryAndCreateFile(context, ".gif");
                            GifskeyUtils.copyFile(file, imagePath);

                            Uri fileuri = FileProvider.getUriForFile(
                                    context,
                                    context.getPackageName() + ".externalfiles",
                                    imagePath);
                            intent.putExtra(Intent.EXTRA_STREAM, fileuri);

                            final String chooserTitle = "Share via";
                            Intent chooserIntent = Intent.createChooser(intent, chooserTitle);
                        // The chooser is the intent actually started, so it needs the flag as
                        // well.
                        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(chooserIntent);

                        } catch (Exception e) {

                            // A failure while copying, building the URI or starting the chooser is
                            // printed, and the share is dropped.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
}
