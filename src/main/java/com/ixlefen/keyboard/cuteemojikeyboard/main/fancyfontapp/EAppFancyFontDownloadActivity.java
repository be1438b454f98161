/*
 * Shows a two-column grid of fancy fonts whose list is fetched as JSON from the server base URL
 * stored in preferences. onCreate picks a banner ad network from the "FancyFontBanner" preference,
 * attaches an adapter over the empty `fonts` list, and calls loadFancyFonts if the device is
 * online; otherwise it shows the offline layout with a retry icon. loadFancyFonts queues a Volley
 * request whose body goes to FancyFontListTask. That task parses the entries on a background
 * thread, then on the UI thread appends them to `fonts` and installs a fresh adapter. A request
 * error swaps to the offline layout. unescapeJava decodes backslash escapes in font names.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.fancyfontapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

import app.emoji.fonts.FancyFontAdapter;
import fancyfont.FancyFontItem;
import app.emoji.fonts.FontTables;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.ui.LayoutUtils;

import app.util2.AppUtils;

import app.quarorex.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.ConfigStringRequest;
import network.RequestQueueHolder;

public class EAppFancyFontDownloadActivity extends Activity {
    public FancyFontAdapter fontAdapter;
    /**
     * Backing list for the adapter; it only grows, through appends in
     * FancyFontListTask.onPostExecute.
     */
    public ArrayList<FancyFontItem> fonts;
    public TextView loadingText;
    public RecyclerView recyclerView;
    public SharedPreferences.Editor prefsEditor = null;
    public AdManager adManager = null;
    /**
     * Read from the "isFromKeyboard" intent extra and used by onBackPressed to decide whether to
     * reopen the main screen.
     */
    public boolean isFromKeyboard = false;
    public SharedPreferences prefs = null;
    public RelativeLayout backLayout = null;
    public RelativeLayout contentLayout = null;
    public RelativeLayout offlineLayout = null;

    @Override // android.app.Activity
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_font_download);
        isFromKeyboard = getIntent().getBooleanExtra("isFromKeyboard", false);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.gifList);
        this.recyclerView = recyclerView;
        recyclerView.setItemViewCacheSize(10);
        // Two columns, and the lookup below gives every position a span of 1, so each row holds
        // two fonts.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
            public int getSpanSize(int position) {
                return 1;
            }
        });
        this.recyclerView.setLayoutManager(layoutManager);
        // Posted so the scroll runs after the RecyclerView has been attached and laid out.
        this.recyclerView.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                EAppFancyFontDownloadActivity.this.recyclerView.scrollToPosition(0);
            }
        });
        this.loadingText = (TextView) findViewById(R.id.loadingText);
        ((EAppTextViewMainTitle) findViewById(R.id.tvwTitle)).setType(this);
        this.backLayout = (RelativeLayout) findViewById(R.id.backLayout);

        this.fonts = new ArrayList<>();
        this.prefs = PrefsHelper.getPrefs(getApplicationContext());
        this.prefsEditor = this.prefs.edit();
        this.adManager = new AdManager(getApplicationContext());
        RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.banner_layout);
        // Banner choice: "admob", "fb" and "adx" always use that one network, the three rotation
        // values alternate, and any other value, including the default "none", loads no banner and
        // only resets the container.
        if (prefs.getString("FancyFontBanner", "none").equals("admob")) {
            this.adManager.loadAdmobBanner(getApplicationContext(), bannerLayout, false);
        } else if (prefs.getString("FancyFontBanner", "none").equals("fb")) {
            this.adManager.loadFacebookBanner(getApplicationContext(), bannerLayout, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        } else if (prefs.getString("FancyFontBanner", "none").equals("adx")) {
            this.adManager.loadAdxBanner(getApplicationContext(), bannerLayout, false);
        } else {
            // "ad-adx", "both" and "tripple" switch the banner network on each visit
            if (prefs.getString("FancyFontBanner", "none").equals("ad-adx")) {
                // Alternates per visit: when the stored flag reads true, AdMob loads and false is
                // stored, so the next visit loads AdX and stores true again.
                if (AdManager.rotationFlag(prefs, "FancyFontBannerAds", true)) {
                    prefsEditor.putBoolean("FancyFontBannerAds", false);
                    adManager.loadAdmobBanner(getApplicationContext(), bannerLayout, false);
                } else {
                    prefsEditor.putBoolean("FancyFontBannerAds", true);
                    adManager.loadAdxBanner(getApplicationContext(), bannerLayout, false);
                }
                prefsEditor.commit();
                prefsEditor.apply();
            } else if (prefs.getString("FancyFontBanner", "none").equals("both")) {
                // Flag false loads Facebook and stores true; flag true loads AdMob and stores
                // false, so visits alternate between the two.
                if (!AdManager.rotationFlag(prefs, "FancyFontBannerAds", true)) {
                    prefsEditor.putBoolean("FancyFontBannerAds", true);
                    adManager.loadFacebookBanner(getApplicationContext(), bannerLayout, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
                } else {
                    prefsEditor.putBoolean("FancyFontBannerAds", false);
                    adManager.loadAdmobBanner(getApplicationContext(), bannerLayout, false);
                }
                prefsEditor.commit();
                prefsEditor.apply();
            } else if (prefs.getString("FancyFontBanner", "none").equals("tripple")) {
                // Cycles admob → adx → fb → admob: each branch loads the network named by the
                // stored turn and stores the next one. A stored value other than these three loads
                // nothing and stores nothing new.
                if (AdManager.rotationTurn(prefs, "FancyFontBannerAds", "admob").equals("admob")) {
                    prefsEditor.putString("FancyFontBannerAds", "adx");
                    adManager.loadAdmobBanner(getApplicationContext(), bannerLayout, false);
                } else if (AdManager.rotationTurn(prefs, "FancyFontBannerAds", "admob").equals("adx")) {
                    prefsEditor.putString("FancyFontBannerAds", "fb");
                    adManager.loadAdxBanner(getApplicationContext(), bannerLayout, false);
                } else if (AdManager.rotationTurn(prefs, "FancyFontBannerAds", "admob").equals("fb")) {
                    prefsEditor.putString("FancyFontBannerAds", "admob");
                    adManager.loadFacebookBanner(getApplicationContext(), bannerLayout, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
                }
                prefsEditor.commit();
                prefsEditor.apply();
            } else {
                // Reached for "none" or any unrecognised value; no ad network is asked for a
                // banner.
                LayoutUtils.resetLayout(bannerLayout, 0, 8);
            }
        }


        this.contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        this.offlineLayout = (RelativeLayout) findViewById(R.id.offlineLayout);
        ((ImageView) findViewById(R.id.retry_icon)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // With no connection the tap does nothing and the offline layout stays visible.
                if (AppUtils.isNetworkConnected(EAppFancyFontDownloadActivity.this.getApplicationContext())) {
                    EAppFancyFontDownloadActivity.this.contentLayout.setVisibility(View.VISIBLE);
                    EAppFancyFontDownloadActivity.this.offlineLayout.setVisibility(View.GONE);
                    EAppFancyFontDownloadActivity.this.loadFancyFonts();
                    // Runs right after the request is queued, before any data arrives; the list
                    // actually changes later in FancyFontListTask.onPostExecute.
                    EAppFancyFontDownloadActivity.this.fontAdapter.notifyDataSetChanged();
                }
            }
        });
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                EAppFancyFontDownloadActivity.this.onBackPressed();
            }
        });
        // cachedFonts is a static table, so the fonts are initialised once and reused when this
        // screen is opened again.
        if (FontTables.cachedFonts.size() == 0) {
            FontTables.initFonts(getApplicationContext());
        }
        // An adapter over the still-empty list is attached now so the grid has one before the
        // network reply comes back.
        this.fontAdapter = new FancyFontAdapter(this, this.fonts);
        this.recyclerView.setAdapter(this.fontAdapter);
        try {
            if (AppUtils.isNetworkConnected(getApplicationContext())) {
                this.contentLayout.setVisibility(View.VISIBLE);
                this.offlineLayout.setVisibility(View.GONE);
                loadFancyFonts();
                this.fontAdapter.notifyDataSetChanged();
            } else {
                this.contentLayout.setVisibility(View.GONE);
                this.offlineLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e1) {
        }
    }

    public static String unescapeJava(String escaped) {
        int nextPos;
        StringBuffer sb = new StringBuffer(escaped.length());
        int pos = 0;
        while (pos < escaped.length()) {
            int afterChar = pos + 1;
            char ch = escaped.charAt(pos);
            if (ch == '\\') {
                char nextChar = escaped.charAt(afterChar);
                int cursor = afterChar + 1;
                if (nextChar == 'u') {
                    int count = 0;
                    int value = 0;
                    while (count < 4) {
                        int nextCursor = cursor + 1;
                        char hexChar = escaped.charAt(cursor);
                        int digit = 0;
                        switch (hexChar) {
                            case '0':
                                break;
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                digit = (hexChar - '0') + 0;
                                break;
                            default:
                                switch (hexChar) {
                                    case 'A':
                                    case 'B':
                                    case 'C':
                                    case 'D':
                                    case 'E':
                                    case 'F':
                                        digit = (hexChar - 'A') + 10;
                                        break;
                                    default:
                                        switch (hexChar) {
                                            case 'a':
                                            case 'b':
                                            case 'c':
                                            case 'd':
                                            case 'e':
                                            case 'f':
                                                digit = (hexChar - 'a') + 10;
                                                break;
                                            default:
                                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                                        }
                                }
                                break;
                        }
                        // Each hex digit shifts the total left by four bits: 0 → 0 → 4 → 4*16+1 =
                        // 65 for "0041".
                        value = (value << 4) + digit;
                        count++;
                        cursor = nextCursor;
                    }
                    ch = (char) value;
                } else if (nextChar == 't') {
                    ch = '\t';
                } else if (nextChar == 'r') {
                    ch = '\r';
                } else if (nextChar == 'n') {
                    ch = '\n';
                } else if (nextChar == 'f') {
                    ch = '\f';
                } else {
                    ch = nextChar;
                }
                sb.append(ch);
                nextPos = cursor;
            } else {
                sb.append(ch);
                nextPos = afterChar;
            }
            pos = nextPos;
        }
        return sb.toString();
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // When opened from the keyboard, EAppMainActivity is started with NEW_TASK and CLEAR_TOP
        // before this activity finishes; otherwise it just finishes.
        if (isFromKeyboard) {
            Intent intent = new Intent(this, EAppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override // android.app.Activity
    public void onDestroy() {
        getWindow().clearFlags(128);
        super.onDestroy();
    }

    @Override // android.content.ContextWrapper
    public void attachBaseContext(Context newBase) {
        // Wraps the context so that view inflation in this activity goes through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @SuppressLint("WrongConstant")
    public String loadFancyFonts() {
        this.loadingText.setVisibility(View.VISIBLE);
        // With BASE_URL unset, the default "" leaves only the relative path
        // "json/Fancy_Fonts.json" as the URL.
        final String baseUrl = prefs.getString("BASE_URL", "");
        final String jsonUrl = baseUrl + "json/Fancy_Fonts.json";
        ConfigStringRequest configStringRequest = new ConfigStringRequest(
                jsonUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing happens off the main thread; baseUrl is passed so the relative
                        // file and thumbnail paths become full URLs.
                        FancyFontListTask task = new FancyFontListTask(response, baseUrl);
                        task.execute(new String[0]);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error hides the spinner and the grid and shows the offline
                        // layout, where the retry icon starts a new request.
                        loadingText.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.GONE);
                        offlineLayout.setVisibility(View.VISIBLE);
                    }
                }
        );
        RequestQueueHolder.getInstance(getApplicationContext()).add(configStringRequest);
        // Always returns an empty string; the shown callers ignore the result.
        return "";
    }

    /**
     * Runs one parse per response: doInBackground fills the private parsedFonts, and onPostExecute
     * hands the whole batch to the activity on the UI thread.
     */
    public class FancyFontListTask extends AsyncTask<String, Void, String> {
        public String baseUrl;
        public String json;
        private final ArrayList<FancyFontItem> parsedFonts = new ArrayList<>();

        @Override // android.os.AsyncTask
        public String doInBackground(String... params) {
            try {
                // Expects
                // {"fancy_list":[{"fancy_name","fancy_file","fancy_thumb","is_unicode","is_thumb_display"},
                // ...]}; a missing key or wrong type throws JSONException.
                JSONObject homepageJson = new JSONObject(json);
                JSONArray fancyList = homepageJson.getJSONArray("fancy_list");
                for (int i = 0; i < fancyList.length(); i++) {
                    JSONObject fancyObject = fancyList.getJSONObject(i);
                    String fontName = unescapeJava(fancyObject.getString("fancy_name"));
                    String fontUrl = baseUrl + fancyObject.getString("fancy_file");
                    String thumbUrl = baseUrl + fancyObject.getString("fancy_thumb");
                    boolean isUnicodeFont = fancyObject.getBoolean("is_unicode");
                    boolean isThumbDisplay = fancyObject.getBoolean("is_thumb_display");
                    parsedFonts.add(new FancyFontItem(fontName, fontUrl, thumbUrl, isUnicodeFont, isThumbDisplay));
                }
            } catch (JSONException e) {
            }
            // A JSONException only stops the loop, so entries parsed before the bad one stay in
            // parsedFonts and are still shown. The return value is always null and unused.
            return null;
        }

        @Override // android.os.AsyncTask
        @SuppressLint("WrongConstant")
        public void onPostExecute(String result) {
            loadingText.setVisibility(View.GONE);
            // Appends rather than replaces, then attaches a new adapter over the grown list
            // instead of notifying the old one.
            fonts.addAll(parsedFonts);
            fontAdapter = new FancyFontAdapter(EAppFancyFontDownloadActivity.this, fonts);
            recyclerView.setAdapter(fontAdapter);

        }

        public FancyFontListTask(String responseJSON, String baseUrl) {
            this.json = null;
            this.baseUrl = "";
            this.json = responseJSON;
            this.baseUrl = baseUrl;
        }

        @Override // android.os.AsyncTask
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
        }

    }
}
