/*
 * Shows fancy-font cards in a RecyclerView and turns a downloaded font description into a
 * per-character lookup table. onBindViewHolder picks each card's background and shows the done or
 * download icon depending on whether FontTables.cachedFonts already holds the item's name. It then
 * shows either a Glide-loaded thumbnail or the name as text. FontDownloadTask parses a JSON string
 * of glyphs off the main thread, then on the main thread maps them to a-z, A-Z and 0-9, stores the
 * table in the shared FontTables.cachedFonts map, saves that map as JSON in preferences and
 * refreshes the list. The FancyFontFull preference picks which full-screen ads are preloaded
 * before parsing and which one is scheduled afterwards.
 */
package app.emoji.fonts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.main.fancyfontapp.EAppFancyFontDownloadActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.AdManager;
import app.quarorex.PrefsHelper;
import app.ui.LayoutInflaterUtils;
import fancyfont.FancyFontItem;

public class FancyFontAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<FancyFontItem> items;
    /**
     * Background resources are applied in turn by position, so position 7 gets 7 % 6 = 1, the
     * second entry.
     */
    public static int[] backgroundIds = {
            2131231355,
            2131231356,
            2131231357,
            2131231358,
            2131231359,
            2131231360,
    };
    public AdManager adHelper;
    /**
     * FontDownloadTask reads the ad mode from prefs and writes its rotation turn under
     * FancyFontFullAds1 through prefsEditor.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        FancyFontAdapter.FontViewHolder fontViewholder = (FancyFontAdapter.FontViewHolder) holder;
        fontViewholder.frame.setBackgroundResource(backgroundIds[position % backgroundIds.length]);
        // A name already in the shared cache means the font was downloaded, so the row shows the
        // done mark instead of the download icon. Both icons are set in each branch because a
        // recycled holder keeps the previous row's visibility.
        if(FontTables.cachedFonts.keySet().contains(items.get(position).name)) {
            fontViewholder.downloadIcon.setVisibility(View.GONE);
            fontViewholder.doneIcon.setVisibility(View.VISIBLE);
        }
        else{
            fontViewholder.downloadIcon.setVisibility(View.VISIBLE);
            fontViewholder.doneIcon.setVisibility(View.GONE);
        }
        // Each branch hides the other view for the same recycling reason: useImage items show
        // thumbUrl through Glide, and the rest show the name as text.
        if (items.get(position).useImage) {
            fontViewholder.title.setVisibility(View.GONE);
            fontViewholder.preview.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(items.get(position).thumbUrl)         // Load image
                    .into(fontViewholder.preview);  // Set it on the ImageView
        } else {
            fontViewholder.preview.setVisibility(View.GONE);
            fontViewholder.title.setVisibility(View.VISIBLE);
            fontViewholder.title.setText(items.get(position).name);
        }
        // A new listener is attached on every bind, so a recycled holder's click refers to its
        // current position.
        fontViewholder.itemLayout.setOnClickListener(new FontDownloadClickListener(this, position, fontViewholder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflaterUtils.inflate(parent, 2131624129, parent, false);
        // The holder gets a null click listener because onBindViewHolder attaches the listener
        // itself.
        return new FancyFontAdapter.FontViewHolder(view, parent.getContext(), null);
    }

    public FancyFontAdapter(Activity activity, ArrayList<FancyFontItem> items) {
        this.activity = activity;
        this.items = items;

        prefs = PrefsHelper.getPrefs(activity);
        // The editor is created once and reused, and its changes are written only when
        // onPostExecute commits.
        prefsEditor = prefs.edit();

        adHelper=new AdManager(activity);
    }

    public FancyFontItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Runs once per download: onPreExecute on the main thread, doInBackground on a worker thread
     * filling fontNames, then onPostExecute on the main thread reading fontNames. The three share
     * the fields below.
     */
    public class FontDownloadTask extends AsyncTask<String, Integer, String> {
        public String json;
        public FontViewHolder holder;
        public String[] fontNames;
        public FancyFontItem item;

        public FontDownloadTask(String url, FancyFontItem item, FontViewHolder h) {
            // The first argument is kept as the JSON text to parse. doInBackground ignores the
            // execute arguments.
            json = url;
            this.item = item;
            holder = h;
        }

        @Override
        public String doInBackground(String... sUrl) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Expects an object whose items array holds one glyph string per character, and
                // the array length decides how many characters get mapped later.
                JSONArray array = jsonObject.getJSONArray("items");
                fontNames = new String[array.length()];
                for(int i=0; i < array.length(); i++){
                    String string = array.getString(i);
                    // Escaped items hold Java escape sequences, which are turned back into the
                    // real characters before they are stored.
                    if(item.escaped)
                        fontNames[i] = EAppFancyFontDownloadActivity.unescapeJava(string);
                    else
                        fontNames[i] = string;
                }
            } catch (Exception e) {
                // A parse failure is only logged. fontNames stays null if the array was never
                // read, which sends onPostExecute to its failure branch.
                Log.i("Something wrong..!", e.getMessage());
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The download icon is hidden before parsing starts.
            holder.downloadIcon.setVisibility(View.GONE);

            // Each mode preloads the ad helpers that the matching branch of onPostExecute may
            // later schedule. An unset preference reads as none and preloads nothing.
            if (prefs.getString("FancyFontFull", "none").equals("admob")) {
                adHelper.preloadAdmobFull(activity, activity);
            } else if (prefs.getString("FancyFontFull", "none").equals("fb")) {
                adHelper.preloadFacebookFull(activity, activity);
            } else if (prefs.getString("FancyFontFull", "none").equals("adx")) {
                adHelper.preloadAdxFull(activity, activity);
            } else if (prefs.getString("FancyFontFull", "none").equals("ad-adx")) {
                adHelper.preloadAdmobFull(activity, activity);
                adHelper.preloadAdxFull(activity, activity);
            } else if (prefs.getString("FancyFontFull", "none").equals("both")) {
                adHelper.preloadAdmobFull(activity, activity);
                adHelper.preloadFacebookFull(activity, activity);
            } else if (prefs.getString("FancyFontFull", "none").equals("tripple")) {
                adHelper.preloadAdmobFull(activity, activity);
                adHelper.preloadAdxFull(activity, activity);
                adHelper.preloadFacebookFull(activity, activity);
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // Sets the circular progress bar to the first published value.
            holder.progressBar.setProgress(values[0]);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            // Any non-empty array counts as success, even one shorter than the 62 characters
            // mapped below.
            if(fontNames != null && fontNames.length > 0) {
                String[] circledChars = FontTables.circledChars;
                HashMap<Integer, String> table = new HashMap<>();
                try {
                    // characters are mapped in order: a-z, A-Z, 0-9
                    int index = 0;
                    // A short array ends these loops with an index error that is caught below and
                    // leaves a partial table. With 30 glyphs, a-z get the first 26 and A to D get
                    // the next four.
                    for (int code = 'a'; code <= 'z'; code++) {
                        table.put(code, fontNames[index]);
                        index++;
                    }
                    for (int code = 'A'; code <= 'Z'; code++) {
                        table.put(code, fontNames[index]);
                        index++;
                    }
                    for (int code = '0'; code <= '9'; code++) {
                        table.put(code, fontNames[index]);
                        index++;
                    }
                } catch (Exception e) {
                    Log.v("Exception :", e.getMessage());
                }
                // The table is cached under the item's name, which is the key onBindViewHolder
                // checks, and the whole cache is saved as JSON under hm_fancy.
                if (FontTables.cachedFonts != null) {
                    FontTables.cachedFonts.put(item.name, table);
                    PrefsHelper.putString2(activity, "hm_fancy", new Gson().toJson(FontTables.cachedFonts));
                }
                holder.progressBar.setVisibility(View.GONE);
                // Rebinding every row swaps this item's icons to the done mark.
                FancyFontAdapter.this.notifyDataSetChanged();
            } else {
                // Nothing was parsed: the spinner stops and the download icon comes back.
                holder.progressBar.setVisibility(View.GONE);
                holder.downloadIcon.setVisibility(View.VISIBLE);
            }

            // An ad is scheduled whether or not parsing worked. The three single-provider modes
            // show one fixed ad and store nothing.
            if (prefs.getString("FancyFontFull", "none").equals("admob")) {
                adHelper.scheduleAdmobShow();
            } else if (prefs.getString("FancyFontFull", "none").equals("fb")) {
                adHelper.scheduleFacebookShow();
            } else if (prefs.getString("FancyFontFull", "none").equals("adx")) {
                adHelper.scheduleAdxShow();
            } else {
                if (prefs.getString("FancyFontFull", "none").equals("ad-adx")) {
                    // Two-provider modes alternate on a boolean kept under FancyFontFullAds1 that
                    // defaults to true. One download shows the first provider and stores false,
                    // and the next shows the second and stores true.
                    if (AdManager.rotationFlag(prefs, "FancyFontFullAds1", true)) {
                        prefsEditor.putBoolean("FancyFontFullAds1", false);
                        adHelper.scheduleAdmobShow();
                    } else {
                        prefsEditor.putBoolean("FancyFontFullAds1", true);
                        adHelper.scheduleAdxShow();
                    }
                } else if (prefs.getString("FancyFontFull", "none").equals("both")) {
                    if (AdManager.rotationFlag(prefs, "FancyFontFullAds1", true)) {
                        prefsEditor.putBoolean("FancyFontFullAds1", false);
                        adHelper.scheduleAdmobShow();
                    } else {
                        prefsEditor.putBoolean("FancyFontFullAds1", true);
                        adHelper.scheduleFacebookShow();
                    }
                } else if (prefs.getString("FancyFontFull", "none").equals("tripple")) {
                    // Three-provider mode keeps a string turn under the same key, defaulting to
                    // admob. Each branch stores the next turn, so the three providers cycle in the
                    // order tested.
                    if (AdManager.rotationTurn(prefs, "FancyFontFullAds1", "admob").equals("admob")) {
                        prefsEditor.putString("FancyFontFullAds1", "adx");
                        adHelper.scheduleAdmobShow();
                    } else if (AdManager.rotationTurn(prefs, "FancyFontFullAds1", "admob").equals("adx")) {
                        prefsEditor.putString("FancyFontFullAds1", "fb");
                        adHelper.scheduleAdxShow();
                    } else if (AdManager.rotationTurn(prefs, "FancyFontFullAds1", "admob").equals("fb")) {
                        prefsEditor.putString("FancyFontFullAds1", "admob");
                        adHelper.scheduleFacebookShow();
                    }
                } else {
                    // Modes matching none of the rotations return before anything is written.
                    return;
                }
                // The rotation turn is saved only here, so it carries over to the next download.
                prefsEditor.commit();
                prefsEditor.apply();
            }
        }
    }

    /**
     * Holds one card's views, and the constructor also sizes the clickable card.
     */
    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView preview;
        public ImageView doneIcon;
        public ImageView downloadIcon;
        public CircleProgressBar progressBar;
        public RelativeLayout frame;
        public RelativeLayout itemLayout;

        public FontViewHolder(final View v, Context context, FontDownloadClickListener clickListener) {
            super(v);
            title = (TextView) v.findViewById(2131429158);
            preview = (ImageView) v.findViewById(2131428031);
            downloadIcon = (ImageView) v.findViewById(2131428238);
            doneIcon = (ImageView) v.findViewById(2131428211);
            itemLayout = (RelativeLayout) v.findViewById(2131428432);
            frame = (RelativeLayout) v.findViewById(2131428433);
            progressBar = (CircleProgressBar) v.findViewById(2131428750);
            // The card is half the stored screen width and 140 pixels high, so with the 720
            // default it is 360 by 140.
            int width = PrefsHelper.getIntWithDefault(context, "screenWidth", 720);
            int cardWidth = width/2;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cardWidth,140);
            itemLayout.setLayoutParams(lp);
        }
    }
}
