/*
 * RecyclerView adapter for a font picker grid backed by a list of Quad entries. Each entry's first
 * value is compared to "Default", its second is loaded as a preview image through Glide, and its
 * third is a download URL whose last path segment names the local font file. Binding marks the
 * active font with a check icon, shows a download icon when the file is absent, and attaches a
 * FontClickListener. FontDownloadTask streams the file into the font directory with progress,
 * applies it, and schedules an interstitial according to the "FontFull" preference, which
 * onPreExecute also reads to preload.
 */
package app.fonts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.font.FontManager;
import app.font.FontSource;
import app.quarorex.PrefsHelper;
import app.ui.LayoutInflaterUtils;
import app.util2.PathConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.fontsapp.EAppFontsActivity;

import model.Quad;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import app.core.DownloadRunnable;

public class FontListAdapter extends RecyclerView.Adapter {

    /**
     * Host activity: context for preferences, Toasts, Glide and the ad calls.
     */
    public EAppFontsActivity activity;
    /**
     * Row data; index 0 is drawn and clicked as the default font and never gets a file check.
     */
    public ArrayList<Quad> fonts;
    public SharedPreferences prefs;
    /**
     * Created once in the constructor and shared by every download task, which writes the
     * FontFullAds1 rotation state through it.
     */
    public SharedPreferences.Editor prefsEditor;
    public AdManager ads;

	/**
	 * Cell backgrounds chosen by position modulo 6, so they repeat every six rows; e.g. position 7
	 * gets bg_fonts_1.
	 */
	public static int[] backgroundResIds = {R.drawable.bg_fonts_0, R.drawable.bg_fonts_1,
		R.drawable.bg_fonts_2, R.drawable.bg_fonts_3, R.drawable.bg_fonts_4, R.drawable.bg_fonts_5};

    /**
     * Downloads one row's font. doInBackground returns null on success or the exception text on
     * failure, and onPostExecute uses that to choose between a Toast and applying the font.
     */
    public class FontDownloadTask extends AsyncTask<String, Integer, String>
    	{
        public ImageView statusIcon;
        public final int position;
        public CircleProgressBar progressBar;

		public FontDownloadTask(final RelativeLayout itemLayout, final CircleProgressBar progress, final int position, ImageView statusIcon)
			{
            this.progressBar = progress;
            this.position = position;
            this.statusIcon = statusIcon;
        }

		@Override
        public String doInBackground(final String[] sUrl) {

			// Creates the font directory if missing; mkdir makes only the last level, so its
			// parent must already exist.
			final StringBuilder sb = new StringBuilder();
			sb.append(PathConfig.getFontFilePath());
            if (!new File(sb.toString()).exists()) {
                new File(sb.toString()).mkdir();
            }
            // Last URL segment with its leading slash, so it can be appended straight to the
            // directory path; onPostExecute, onBindViewHolder and FontClickListener derive the
            // same name, which keeps them pointing at one file.
            final String fileName = FontListAdapter.this.fonts.get(this.position).third.substring(FontListAdapter.this.fonts.get(this.position).third.lastIndexOf("/"));

            final String outPath = new StringBuilder().append(PathConfig.getFontFilePath()).append(fileName).toString();
            InputStream input = null;
            OutputStream output = null;
            try {
            	// This connection is used only for the content length; the bytes come from a
            	// second stream opened by url.openStream().
            	final URL url = new URL(FontListAdapter.this.fonts.get(this.position).third);
            	final URLConnection connection = url.openConnection();
                connection.connect();

                final int fileLength = connection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);

				output = new FileOutputStream(outPath);

                // Copies in 1 KB chunks through an 8 KB buffered stream.
                final byte data[] = new byte[1024];
                long total = 0;

                int count;
                while (true) {
                	count = input.read(data);
					if (count == -1) {
						break;
					}
                	total += count;
					// Percent of bytes read so far, e.g. 51200 of 204800 bytes publishes 25.
					publishProgress((int) (total * 100 / fileLength));
					output.write(data, 0, count);
                }
                output.flush();
                output.close();
				input.close();
				return null;
			} catch (Exception e) {
				DownloadRunnable.closeQuietly(output);
				new File(outPath).delete();
				return e.toString();
            } finally {
				DownloadRunnable.closeQuietly(output);
				DownloadRunnable.closeQuietly(input);
            }
        }

		// Applies the downloaded font, then shows an interstitial as the "FontFull" setting asks.
		@SuppressLint({"WrongConstant"})
		@Override
        public void onPostExecute(final String result) {
            // Both views are hidden whatever the result; the rebind from notifyDataSetChanged
            // shows the download icon again when the file is still missing.
            this.progressBar.setVisibility(View.GONE);
			this.statusIcon.setVisibility(View.GONE);
			// A non-null result is the exception text from doInBackground.
			if (result != null) {
				Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
				notifyDataSetChanged();
				return;
			}
			final StringBuilder sb = new StringBuilder();
			sb.append(PathConfig.getFontFilePath());
			// Same path as in doInBackground, built from the font directory and the URL's last
			// segment.
			FontManager.getInstance().applyFile(new File(sb.toString() + FontListAdapter.this.fonts.get(this.position).third.substring(FontListAdapter.this.fonts.get(this.position).third.lastIndexOf("/"))), 0);
        	// "admob", "fb" and "adx" each schedule one kind; "ad-adx" and "both" alternate two
        	// kinds through the FontFullAds1 boolean; "tripple" cycles three through the
        	// FontFullAds1 string; any other value, including the "none" default, schedules
        	// nothing.
        	if (prefs.getString("FontFull", "none").equals("admob")) {
			ads.scheduleAdmobShow();
            } else if (prefs.getString("FontFull", "none").equals("fb")) {
            ads.scheduleFacebookShow();
            } else if (prefs.getString("FontFull", "none").equals("adx")) {
            ads.scheduleAdxShow();
            } else if (prefs.getString("FontFull", "none").equals("ad-adx")) {
            // When rotationFlag gives true, the admob show is scheduled and false is stored,
            // otherwise the adx show runs and true is stored, so the stored flag flips on every
            // download.
            if (AdManager.rotationFlag(prefs, "FontFullAds1", true) == true) {
                prefsEditor.putBoolean("FontFullAds1", false);
                ads.scheduleAdmobShow();
            } else {
                prefsEditor.putBoolean("FontFullAds1", true);
                ads.scheduleAdxShow();
            }
            prefsEditor.commit();
            prefsEditor.apply();
            } else if (prefs.getString("FontFull", "none").equals("both")) {
            if (AdManager.rotationFlag(prefs, "FontFullAds1", true) == true) {
                prefsEditor.putBoolean("FontFullAds1", false);
                ads.scheduleAdmobShow();
            } else {
                prefsEditor.putBoolean("FontFullAds1", true);
                ads.scheduleFacebookShow();
            }
            prefsEditor.commit();
            prefsEditor.apply();
            } else if (prefs.getString("FontFull", "none").equals("tripple")) {
            // Cycle admob, then adx, then fb, then admob again: each branch stores the next turn
            // before scheduling the current one, with "admob" passed as the default turn. A value
            // matching none of the three schedules nothing and stores nothing.
            if (AdManager.rotationTurn(prefs, "FontFullAds1", "admob").equals("admob")) {
                prefsEditor.putString("FontFullAds1", "adx");
                ads.scheduleAdmobShow();
            } else if (AdManager.rotationTurn(prefs, "FontFullAds1", "admob").equals("adx")) {
                prefsEditor.putString("FontFullAds1", "fb");
                ads.scheduleAdxShow();
            } else if (AdManager.rotationTurn(prefs, "FontFullAds1", "admob").equals("fb")) {
                prefsEditor.putString("FontFullAds1", "admob");
                ads.scheduleFacebookShow();
            }
            prefsEditor.commit();
            prefsEditor.apply();
            }
				// Redraw so the check icon moves to the font just applied.
				notifyDataSetChanged();
    	}

        @Override
        public void onProgressUpdate(final Integer[] intg) {
            // Only the first published value is used; it is a percent from doInBackground.
            this.progressBar.setProgress(intg[0].intValue());
        }

        // Preloads the interstitials that onPostExecute may show.
        @Override
        @SuppressLint({"WrongConstant"})
        public void onPreExecute() {
            super.onPreExecute();
            this.progressBar.setVisibility(View.VISIBLE);
            // Preloads mirror the schedule branches in onPostExecute: two kinds for "ad-adx" and
            // "both", all three for "tripple", since which one is shown is decided only after the
            // download.
            if (prefs.getString("FontFull", "none").equals("admob"))
			{
			ads.preloadAdmobFull(activity, activity);
        }
        else if (prefs.getString("FontFull", "none").equals("fb"))
			{
			ads.preloadFacebookFull(activity, activity);
        }
        else if (prefs.getString("FontFull", "none").equals("adx"))
			{
			ads.preloadAdxFull(activity, activity);
        }
        else if (prefs.getString("FontFull", "none").equals("ad-adx"))
			{
			ads.preloadAdmobFull(activity, activity);
            ads.preloadAdxFull(activity, activity);
        }
        else if (prefs.getString("FontFull", "none").equals("both"))
			{
			ads.preloadAdmobFull(activity, activity);
            ads.preloadFacebookFull(activity, activity);
        }
        else if (prefs.getString("FontFull", "none").equals("tripple"))
			{
			ads.preloadAdmobFull(activity, activity);
            ads.preloadAdxFull(activity, activity);
            ads.preloadFacebookFull(activity, activity);
        }
            }
			}

    /**
     * Holds the views of one item_font cell and sizes the cell when it is created.
     */
    public class FontViewHolder extends RecyclerView.ViewHolder
		{
        public CircleProgressBar progressBar;
        public ImageView previewImage;
        public ImageView downloadIcon;
		public ImageView checkIcon;
        public RelativeLayout itemLayout;
        public RelativeLayout overlayLayout;

        public FontViewHolder(View itemView) {
            super(itemView);
            previewImage = (ImageView) itemView.findViewById(R.id.font_preview_item);
            downloadIcon = (ImageView) itemView.findViewById(R.id.ic_download_font);
            checkIcon = (ImageView) itemView.findViewById(R.id.ic_apply_font);
            progressBar = (CircleProgressBar) itemView.findViewById(R.id.font_pb);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_font_relay);
            overlayLayout = (RelativeLayout) itemView.findViewById(R.id.bg_item_font);
            // Cell width is half the stored screen width, 360 px with the 720 default or 540 px
            // for 1080; height is fixed at 140 px.
            final int screenWidth = PrefsHelper.getIntWithDefault(FontListAdapter.this.activity, "screenWidth", 720);
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth / 2, 140);
            itemLayout.setLayoutParams(lp);
        }
    }

    public FontListAdapter(EAppFontsActivity activity, ArrayList<Quad> fonts) {
        this.activity = activity;
        this.fonts = fonts;
        // The editor is taken from this preferences instance, so rotation writes land in the same
        // file the download task reads.
        this.prefs = activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
        this.prefsEditor = prefs.edit();
        ads = new AdManager(this.activity);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        FontViewHolder holder = (FontViewHolder) viewHolder;
        // Background for this row.
        holder.overlayLayout.setBackgroundResource(backgroundResIds[i % 6]);

		try
			{
			// Check icon: "assets" hides it; the "Default" entry is checked when fontfrom is also
			// "Default"; otherwise a row is checked when the current font path equals the URL's
			// last segment without the slash (lastIndexOf + 1), e.g. "a.ttf".
			final String fontFrom = PrefsHelper.getString2(this.activity, "fontfrom");
			if (fontFrom.equals("assets"))
				{
				holder.checkIcon.setVisibility(View.GONE);
				}
			else if (fonts.get(i).first.equals("Default") && fontFrom.equals("Default"))
				{
				holder.checkIcon.setVisibility(View.VISIBLE);
				holder.downloadIcon.setVisibility(View.GONE);
				}
			else if (FontManager.getInstance().current != null && FontManager.getInstance().current.path != null)
				{
				final String path = FontManager.getInstance().current.path;
				if (fonts.get(i).third.contains("/") && path.equals(fonts.get(i).third.substring(fonts.get(i).third.lastIndexOf("/") + 1)))
					{
					holder.checkIcon.setVisibility(View.VISIBLE);
					holder.downloadIcon.setVisibility(View.GONE);
				}
				else
				{
					holder.checkIcon.setVisibility(View.GONE);
				}
			}
			else
			{
				holder.checkIcon.setVisibility(View.GONE);
			}
		}
		catch (Exception e)
		{
			PrefsHelper.putString2(this.activity, "fontfrom", "Default");
			FontManager fontManager = FontManager.getInstance();
			fontManager.applyFont(FontSource.defaultSource, true, -1);
			notifyDataSetChanged();
		}

		// For file-backed rows the download icon depends only on whether the file exists, which
		// overrides the visibility set in the check logic above.
		if (i != 0) {
			String readlocFont = new StringBuilder().append(PathConfig.getFontFilePath()).append(fonts.get(i).third.substring(fonts.get(i).third.lastIndexOf("/"))).toString();
            if (!new File(readlocFont).exists()) {
                holder.downloadIcon.setVisibility(View.VISIBLE);
            } else {
                holder.downloadIcon.setVisibility(View.GONE);
			}
		}

        RequestBuilder<Drawable> requestBuilder;
        // Row 0 has no file: it shows a fixed icon and never a download icon.
        if (i == 0) {
            holder.downloadIcon.setVisibility(View.GONE);
                requestBuilder = Glide.with(activity).load(R.drawable.no_effect_icon);
            } else {
                requestBuilder = Glide.with(activity).load(fonts.get(i).second);
        }

        requestBuilder.into(holder.previewImage);

        String mainPath = PathConfig.getMainPath();
        String fontFilePath = PathConfig.getFontFilePath();
        String fontName = fonts.get(i).first;

        // A new listener on each bind captures this position and holder.
        holder.itemLayout.setOnClickListener(new FontClickListener(this, i, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FontViewHolder(LayoutInflaterUtils.inflate(viewGroup, R.layout.item_font, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it changes when rows move.
        return (long) i;
    }
}
