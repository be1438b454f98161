/*
 * Builds the home screen in onCreate. It creates the preference, reward, ad and billing objects,
 * the toolbar with its sliding drawer and one click listener per entry, then requests consent and,
 * when the ForceUpdate flag is set, checks for an update. The update check goes through a shared
 * request queue, where ConfigResponseListener handles the answer; DataLoader parses a body and
 * compares its version code with the installed one. The static alertOption holds the exit dialog
 * builder from onBackPressed until onDialogActionDone or onDestroy clears it. A keyboard-showing
 * flag saved with the instance state makes a recreated activity keep retrying until the keyboard
 * is back.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.base.KeyboardToggleActivity;
import app.billing.BillingManager;
import app.keyboard.main.KeyboardService;
import app.mainscreen.listeners.AdSplashDialog;
import app.mainscreen.listeners.ConsentUpdateListener;
import app.mainscreen.listeners.DrawerToggleClickListener;
import app.mainscreen.listeners.EmojiOnlineClickListener;
import app.mainscreen.listeners.FancyFontClickListener;
import app.mainscreen.listeners.FenmeNexOnlineClickListener;
import app.mainscreen.listeners.FontsClickListener;
import app.mainscreen.listeners.GifStickersOnlineClickListener;
import app.mainscreen.listeners.GifsClickListener;
import app.mainscreen.listeners.LanguageClickListener;
import app.mainscreen.listeners.MainDialogClickListener;
import app.mainscreen.listeners.PremiumDialogRunnable;
import app.mainscreen.listeners.RepeatingTaskRunnable;
import app.mainscreen.listeners.RewardClickListener;
import app.mainscreen.listeners.SettingsClickListener;
import app.mainscreen.listeners.StickersOnlineClickListener;
import app.mainscreen.listeners.ThemeClickListener;
import app.mainscreen.listeners.ToggleIconCallback;
import app.mainscreen.listeners.TranslatorClickListener;
import app.mainscreen.listeners.VolleyErrorHandler;
import app.mainscreen.listeners.WallpaperClickListener;
import app.reward.RewardManager;
import app.util2.AppUtils;
import app.billing.PermissionResultListener;
import network.ConfigStringRequest;
import network.RequestQueueHolder;
import urls.UrlBuilder;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen. Each entry opens its screen through its listener, the toolbar button slides the
 * drawer menu in and out, and back asks before leaving the app.
 */
public class EAppMainActivity extends KeyboardToggleActivity implements MenuAdapter.MenuActionListener {

    /**
     * The exit dialog while it is showing; cleared once the user has answered it.
     */
    public static CFAlertDialog.Builder alertOption;

    public SharedPreferences preferences;
    /**
     * The same object as preferences, not a separate file.
     */
    public SharedPreferences updateConfig;
    public RewardManager rewardManager;
    public BillingManager billingManager;
    public AdManager adManager;
    public ConsentInformation consentInformation;
    public SlidingRootNav slidingRootNav;
    /**
     * Index of the highlighted drawer row; 0 unless changed, and setupMenu reads it as an index
     * into the full row list.
     */
    public int selectedPosition;

    /**
     * Runs on the main looper; onDestroy removes any pending run of rewardRunnable.
     */
    public Handler rewardHandler;
    public Runnable rewardRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        updateConfig = preferences;
        rewardManager = new RewardManager(getApplicationContext());
        adManager = new AdManager(getApplicationContext());
        // The product IDs come from a string resource; this activity does nothing in any of the
        // billing callbacks.
        billingManager = new BillingManager(this, getResources().getString(R.string.adRemoveSkuIDs), new BillingManager.BillingEventListener() {
            @Override
            public void onBillingInitialized() {
            }

            @Override
            public void onProductPurchased(String sku, PermissionResultListener details) {
            }

            @Override
            public void onPurchaseHistoryRestored() {
            }

            @Override
            public void onBillingError(int code, Throwable error) {
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is present here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The builder attaches the drawer menu layout, and ToggleIconCallback is told each time
        // the drag state changes.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withMenuLayout(R.layout.menu_left_drawer)
                .addDragStateListener(new ToggleIconCallback(this))
                .inject();
        toolbar.setNavigationOnClickListener(new DrawerToggleClickListener(this));
        setupMenu();

        findViewById(R.id.main_themes).setOnClickListener(new ThemeClickListener(this));
        findViewById(R.id.main_fonts).setOnClickListener(new FontsClickListener(this));
        findViewById(R.id.main_fancy_fonts).setOnClickListener(new FancyFontClickListener(this));
        findViewById(R.id.main_gifs).setOnClickListener(new GifsClickListener(this));
        findViewById(R.id.main_gif_stickers).setOnClickListener(new GifStickersOnlineClickListener(this));
        findViewById(R.id.main_stickers).setOnClickListener(new StickersOnlineClickListener(this));
        findViewById(R.id.main_emoji).setOnClickListener(new EmojiOnlineClickListener(this));
        findViewById(R.id.main_emoji_art).setOnClickListener(new FenmeNexOnlineClickListener(this));
        findViewById(R.id.main_wallpapers).setOnClickListener(new WallpaperClickListener(this));
        findViewById(R.id.main_languages).setOnClickListener(new LanguageClickListener(this));
        findViewById(R.id.main_translator).setOnClickListener(new TranslatorClickListener(this));
        findViewById(R.id.main_settings).setOnClickListener(new SettingsClickListener(this));
        findViewById(R.id.main_reward).setOnClickListener(new RewardClickListener(this));

        rewardHandler = new Handler(Looper.getMainLooper());
        rewardRunnable = new PremiumDialogRunnable(this);
        // Needs rewardManager, which is created above.
        refreshRewardViews(this);

        // Coming straight from setup, the splash dialog covers the first seconds of the home screen.
        if (getIntent().getBooleanExtra("show_loading", false)) {
            new AdSplashDialog(this).show();
        }

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // On success the consent form is loaded and shown only if required; on failure the error
        // code and message are logged.
        consentInformation.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, new ConsentUpdateListener(this)),
                formError -> Log.w("Consent", String.format("%s: %s", formError.getErrorCode(), formError.getMessage())));

        // The update check runs only when the stored ForceUpdate flag is true.
        if (preferences.getBoolean("ForceUpdate", false)) {
            checkForUpdate();
        }
    }

    /**
     * Fills the drawer list. Rows 10 and 15 are spacers; the other rows take their title and icon
     * from the menu arrays at the same position, which MenuAdapter maps to its screens.
     */
    public void setupMenu() {
        String[] titles = getResources().getStringArray(R.array.menu_titles);
        TypedArray icons = getResources().obtainTypedArray(R.array.menu_icons);
        List<MenuListItem> items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Spacer rows still use up their index, so titles and icons stay aligned by position
            // and titles 10 and 15 are never shown.
            if (i == 10 || i == 15) {
                items.add(new SpacerListItem(48));
                continue;
            }
            ThemeListItem item = new ThemeListItem(icons.getDrawable(i), titles[i]);
            item.tintColor = ContextCompat.getColor(this, R.color.menu_item_color);
            item.textColor = ContextCompat.getColor(this, R.color.menu_item_color);
            item.selectedTintColor = ContextCompat.getColor(this, R.color.menu_item_selected_color);
            item.selectedTextColor = ContextCompat.getColor(this, R.color.menu_item_selected_color);
            items.add(item);
        }
        // Recycled only after every getDrawable call has run.
        icons.recycle();
        // Throws if selectedPosition is outside the row list.
        items.get(selectedPosition).selected = true;

        MenuAdapter adapter = new MenuAdapter(items);
        // The adapter reports taps back to this activity as its MenuActionListener.
        adapter.listener = this;
        RecyclerView list = findViewById(R.id.menu_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /**
     * Shows the coin balance, and the coin entry only while the coin concept is on.
     */
    public static void refreshRewardViews(EAppMainActivity activity) {
        // Static and given the activity, so it runs from onCreate and again on every onResume,
        // picking up balance changes made on other screens.
        TextView coinText = activity.findViewById(R.id.main_coin_text);
        coinText.setText(String.valueOf(activity.rewardManager.getCoins()));
        activity.findViewById(R.id.main_reward)
                .setVisibility(activity.rewardManager.isCoinConcept() ? View.VISIBLE : View.GONE);
    }

    public void loadAds() {
        // Fills main_banner_layout with an AdMob banner.
        adManager.loadAdmobBanner(getApplicationContext(), (RelativeLayout) findViewById(R.id.main_banner_layout), false);
    }

    /**
     * Asks the server for Update.json; DataLoader reads the answer and VolleyErrorHandler reports
     * a failure.
     */
    public void checkForUpdate() {
        String serverUrl = preferences.getString("BASE_URL", "");
        // The URL is built from the stored BASE_URL plus "json/" and "Update.json"; the base is
        // also handed to the response listener.
        RequestQueueHolder.getInstance(this).add(new ConfigStringRequest(UrlBuilder.build(serverUrl, "json/", "Update.json"),
                new ConfigResponseListener(this, serverUrl), new VolleyErrorHandler(this)));
    }

    public void onRequestError() {
        // A failed check is only logged; the home screen carries on unchanged.
        Log.w("Update", "update check failed");
    }

    /**
     * Called by RepeatingTaskRunnable until the keyboard reports active input.
     */
    public void checkKeyboardState() {
        // Uses showKeyboard from the base activity.
        showKeyboard();
    }

    public void onDialogActionDone() {
        // Clears the static reference once the dialog has been answered.
        alertOption = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRewardViews(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending reward run from firing after the activity is gone, and clears the static
        // dialog reference so it does not outlive this activity.
        rewardHandler.removeCallbacks(rewardRunnable);
        alertOption = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written only while input is active; a bundle without it reads as false on
        // restore.
        if (KeyboardService.inputActive) {
            outState.putBoolean("keyboard_showing", true);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Brings the keyboard back after recreation, retrying until it is up.
        if (savedInstanceState.getBoolean("keyboard_showing", false)) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new RepeatingTaskRunnable(this, handler));
        }
    }

    /**
     * Back closes an open drawer first; otherwise it asks whether to exit, rate the app or stay.
     */
    @Override
    public void onBackPressed() {
        // Closes an open drawer without showing the dialog.
        if (!slidingRootNav.isMenuClosed()) {
            slidingRootNav.closeMenu();
            return;
        }
        // Each button gets a MainDialogClickListener with its own action code.
        alertOption = new CFAlertDialog.Builder(this)
                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit?")
                .addButton("Exit", -1, -65536, CFAlertDialog.CFAlertActionStyle.POSITIVE,
                        CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new MainDialogClickListener(this, 1))
                .addButton("Rate Us", -1, -16711936, CFAlertDialog.CFAlertActionStyle.DEFAULT,
                        CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new MainDialogClickListener(this, 3))
                .addButton("Cancel", -1, -7829368, CFAlertDialog.CFAlertActionStyle.NEGATIVE,
                        CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new MainDialogClickListener(this, 2));
        alertOption.show();
    }

    /**
     * Reads the first update_detail entry of Update.json and offers the update when its
     * version_code is above the installed one.
     */
    public class DataLoader extends AsyncTask<Void, Void, Integer> {
        public final String body;
        public final String serverUrl;

        public DataLoader(String body, String serverUrl) {
            this.body = body;
            this.serverUrl = serverUrl;
        }

        @Override
        public Integer doInBackground(Void... params) {
            try {
                // A body of {"update_detail":[{"version_code":"42"}]} gives 42; the value is read
                // as a string and then parsed.
                return Integer.parseInt(new JSONObject(body).getJSONArray("update_detail")
                        .getJSONObject(0).getString("version_code"));
            } catch (Exception e) {
                // Any bad JSON or number gives 0, which is no higher than any positive installed
                // version, so no dialog appears.
                return 0;
            }
        }

        @Override
        public void onPostExecute(Integer versionCode) {
            try {
                // Runs on the main thread and shows the dialog only for a strictly higher version;
                // an equal version does nothing.
                if (versionCode > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                    AppUtils.showUpdateDialog(EAppMainActivity.this);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
    }
}
