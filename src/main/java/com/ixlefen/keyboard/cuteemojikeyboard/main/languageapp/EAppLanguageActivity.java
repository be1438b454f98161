/*
 * Shows the keyboard's languages in two two-column grids, one for languages whose isSelected() is
 * true and one for the rest, and lets the user narrow both grids by name with a search box.
 * onCreate first picks a banner source from the "LangBanner" preference, then starts
 * SeedLanguagesTask. That task rebuilds LanguageManager's active list from the saved settings,
 * adds every built-in language not already present, and writes the merged list back to settings.
 * When it finishes it chains LoadLanguagesTask, which splits LanguageManager.getLanguages() into
 * the two lists and attaches the adapters. One progress dialog is shared by all loaders. It is
 * created by the seed task and dismissed by whichever loader finishes last.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.languageapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.settings.ObjectSerializer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.languages.ui.AppLanguageAdapter;
import app.languages.ui.GuardedLanguageAdapter;
import app.settings.AppSettings;
import app.ui.LayoutUtils;

import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.applanguages.EMyAppLanguage;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.language.LanguageManager;
import base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import app.quarorex.PrefsHelper;

public class EAppLanguageActivity extends BaseActivity {

    /**
     * Built from the application context rather than the activity. It is used only in onCreate, to
     * load at most one banner into the banner container.
     */
    public AdManager adsManager;
    /**
     * Preferences from PrefsHelper. They hold the banner mode under "LangBanner" and the rotation
     * state under "LangBannerAds".
     */
    public SharedPreferences prefs;
    /**
     * One editor is kept for the whole activity. Each rotating banner branch writes its next state
     * through it and then commits, so the value read on the next opening is the one written here.
     */
    public SharedPreferences.Editor prefsEditor;

    /**
     * Null until SeedLanguagesTask.onPreExecute creates it. After that, the same dialog is shown
     * and dismissed by every loader, including the search reload task.
     */
    public ProgressDialog progressDialog;
    /**
     * Both grids are found and given a two-column GridLayoutManager in onCreate, before any loader
     * can attach an adapter to them.
     */
    public RecyclerView unselectedRecycler, selectedRecycler;

    /**
     * Null until a load task's onPostExecute builds it. The search watcher replaces its public
     * languages list and notifies it to redraw.
     */
    public AppLanguageAdapter unselectedAdapter;
    public GuardedLanguageAdapter selectedAdapter;

    /**
     * Full, unfiltered lists split by isSelected(). LoadLanguagesTask appends to them in place,
     * and the search watcher filters from them.
     */
    public List<EMyAppLanguage> unselectedLanguages = new ArrayList<>();
    public List<EMyAppLanguage> selectedLanguages = new ArrayList<>();

    /**
     * The lists currently handed to the adapters. With an empty query they point at the same
     * objects as the full lists; otherwise they are new lists holding only the matches.
     */
    public List<EMyAppLanguage> filteredUnselectedLanguages = new ArrayList<>();
    public List<EMyAppLanguage> filteredSelectedLanguages = new ArrayList<>();

    public EditText searchBox;
    public ImageView clearButton;
    /**
     * True only when the launching intent carried "ifFromKbd" as true; onBackPressed reads it to
     * decide where back navigation goes.
     */
    public boolean fromKeyboard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass runs first so the window exists before orientation and content view are
        // set.
        super.onCreate(savedInstanceState);
        // Some platform versions reject a fixed orientation for certain window styles by throwing.
        // Any exception here is swallowed so the screen still opens in whatever orientation it
        // gets.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        // The content view must be set before any findViewById call below, or those lookups return
        // null.
        setContentView(2131624032);

        // The editor is taken once and reused by every banner branch below.
        prefs = PrefsHelper.getPrefs(getApplicationContext());
        prefsEditor = prefs.edit();

        adsManager = new AdManager(this.getApplicationContext());

        // All banner loaders receive this container. The fallback branch instead hides it with
        // View.GONE.
        RelativeLayout BannerLL = findViewById(2131427451);
        // Dispatches on the stored banner mode. A missing key reads as "none", which, like any
        // value not listed, reaches the final else and hides the banner. "admob", "fb" and "adx"
        // each load a single fixed source, while the later modes rotate between sources across
        // openings.
        if (prefs.getString("LangBanner", "none").equals("admob")) {
            adsManager.loadAdmobBanner(this.getApplicationContext(), BannerLL, false);

        } else if (prefs.getString("LangBanner", "none").equals("fb")) {
            adsManager.loadFacebookBanner(this.getApplicationContext(), BannerLL, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);

        } else if (prefs.getString("LangBanner", "none").equals("adx")) {
            adsManager.loadAdxBanner(this.getApplicationContext(), BannerLL, false);

        } else if (prefs.getString("LangBanner", "none").equals("ad-adx")) {
            // Alternates between two sources using a boolean under "LangBannerAds", read through
            // AdManager.rotationFlag with true as the default argument. A false flag loads the adx
            // banner and stores true; a true flag loads the AdMob banner and stores false.
            boolean emoji = AdManager.rotationFlag(prefs, "LangBannerAds", true);
            if (!emoji) {
                prefsEditor.putBoolean("LangBannerAds", true);
                adsManager.loadAdxBanner(this.getApplicationContext(), BannerLL, false);

            } else {
                prefsEditor.putBoolean("LangBannerAds", false);
                adsManager.loadAdmobBanner(this.getApplicationContext(), BannerLL, false);

            }
            // commit writes synchronously and apply queues the same edit. Either way the flipped
            // flag is persisted before onCreate goes on, so the next opening sees it.
            prefsEditor.commit();
            prefsEditor.apply();

        } else if (prefs.getString("LangBanner", "none").equals("both")) {
            // Same alternation as the "ad-adx" branch, except that a false flag loads the Facebook
            // banner at 90 dp height instead of the adx one. A true flag still loads AdMob. Both
            // branches share the "LangBannerAds" key.
            boolean emoji = AdManager.rotationFlag(prefs, "LangBannerAds", true);
            if (!emoji) {
                prefsEditor.putBoolean("LangBannerAds", true);
                adsManager.loadFacebookBanner(this.getApplicationContext(), BannerLL, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);

            } else {
                prefsEditor.putBoolean("LangBannerAds", false);
                adsManager.loadAdmobBanner(this.getApplicationContext(), BannerLL, false);

            }
            prefsEditor.commit();
            prefsEditor.apply();

        } else if (prefs.getString("LangBanner", "none").equals("tripple")) {

            // Cycles the stored string admob → adx → fb → admob: it shows the source named by the
            // value it reads and stores the next one. A stored string outside these three shows no
            // banner and leaves the value unchanged.
            // A boolean left by the alternating modes starts the cycle at admob.
            String bannerAds = AdManager.rotationTurn(prefs, "LangBannerAds", "admob");
            if (bannerAds.equals("admob")) {
                prefsEditor.putString("LangBannerAds", "adx");
                adsManager.loadAdmobBanner(this.getApplicationContext(), BannerLL, false);

            } else if (bannerAds.equals("adx")) {
                prefsEditor.putString("LangBannerAds", "fb");
                adsManager.loadAdxBanner(this.getApplicationContext(), BannerLL, false);

            } else if (bannerAds.equals("fb")) {
                prefsEditor.putString("LangBannerAds", "admob");
                adsManager.loadFacebookBanner(this.getApplicationContext(), BannerLL, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);

            }
            prefsEditor.commit();
            prefsEditor.apply();

        } else {
            // Reached for "none" and for any unrecognised mode. No ad request is made, and the
            // container is collapsed so it takes no space.
            LayoutUtils.resetLayout(BannerLL, 0, View.GONE);
        }

        // Read once at creation. Defaults to false when the extra is absent, so opening from
        // anywhere other than the keyboard leaves back behaviour as a plain finish.
        fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);

        ((EAppTextViewMainTitle) findViewById(2131429349)).setType(this);
        ((EAppTextViewMainTitle) findViewById(2131429348)).setType(this);

        // setHasFixedSize tells RecyclerView that adapter changes do not resize the view, so data
        // refreshes from the search filter skip a full relayout of the grid.
        unselectedRecycler = findViewById(R.id.recycler_view);
        unselectedRecycler.setHasFixedSize(true);
        unselectedRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        // The second grid receives the selected-language adapter; it uses the same two-column
        // layout as the first.
        selectedRecycler = findViewById(2131428772);
        selectedRecycler.setHasFixedSize(true);
        selectedRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        // execute() runs onPreExecute synchronously on this thread, so the dialog exists as soon
        // as this call returns. The catch only covers failures thrown during that synchronous
        // part; in that case it dismisses the dialog if it had already been shown.
        try {
            new SeedLanguagesTask().execute();
        } catch (Exception e) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
        /**
         * Search Logic
         *
         * */
        RelativeLayout searchbar = findViewById(R.id.search_bar);
        // Search box and clear button are wired after the seed task has started. The watcher
        // therefore finds progressDialog already created, provided that execute call succeeded.
        searchBox = findViewById(2131427919);
        clearButton = findViewById(2131428966);

        // createFromAsset throws if "comic.ttf" is missing from assets, which would abort
        // onCreate. The face is applied only to the search box.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "comic.ttf");
        searchBox.setTypeface(typeface);
        // Clearing the text goes through the text watcher like typing does. A non-empty box
        // therefore triggers a reload task and then the empty-query branch that restores the full
        // lists.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBox.getText().clear();

            }
        });

        // The watcher does two things per edit. beforeTextChanged queues a background reload of
        // the full lists. afterTextChanged filters whatever full lists are current at that moment
        // and pushes the result into the adapters.
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Each key press starts a reload. The background pass fills new lists from
                // LanguageManager, and onPostExecute swaps them in on the main thread. The
                // adapters keep whatever list was last assigned to them, so this swap alone does
                // not change what is shown.
                new AsyncTask() {
                    // Each reload task owns fresh lists, so results never mix with those of an
                    // earlier task. AsyncTask.execute runs tasks one after another by default, so
                    // rapid typing queues several reloads that finish in order.
                    List<EMyAppLanguage> loadedUnselected = new ArrayList<>();
                    List<EMyAppLanguage> loadedSelected = new ArrayList<>();

                    @Override
                    public Object doInBackground(Object[] objects) {
                        // Same split rule as the other loaders: each language goes to exactly one
                        // of the two lists, depending on isSelected(). An empty list from
                        // LanguageManager yields two empty lists.
                        LanguageManager languageMgr = LanguageManager.getInstance();
                        List<EMyAppLanguage> languageList = languageMgr.getLanguages();

                        for (int i = 0; i < languageList.size(); i++) {

                            if (!languageList.get(i).isSelected()) {
                                loadedUnselected.add(languageList.get(i));
                            } else {
                                loadedSelected.add(languageList.get(i));
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onPreExecute() {

                        // Relies on progressDialog having been created by SeedLanguagesTask; this
                        // runs on the main thread just before the background pass.
                        progressDialog.show();
                        super.onPreExecute();
                    }

                    @Override
                    public void onPostExecute(Object o) {
                        // The cast succeeds because doInBackground always returns null, and a null
                        // casts to any reference type.
                        super.onPostExecute((String) o);
                        // Runs on the main thread, so the field swap cannot race with the filter
                        // loops in afterTextChanged, which also run on the main thread.
                        unselectedLanguages = loadedUnselected;
                        selectedLanguages = loadedSelected;
                        progressDialog.dismiss();
                    }
                }.execute();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A query counts only when the text is non-empty. An empty box, or full lists not
                // yet available, falls through to the restore path below.
                if (editable.length() > 0 && !editable.toString().matches("")) {
                    if (unselectedLanguages != null && selectedLanguages != null) {
                        //  Filter unselected Recyclerview//
                        String filterString = editable.toString().toLowerCase();
                        ArrayList<EMyAppLanguage> filteredList = new ArrayList<EMyAppLanguage>();

                        // Builds a new list, so the full list keeps every entry and a later
                        // shorter query can match items hidden by this one.
                        for (int i = 0; i < unselectedLanguages.size(); i++) {

                            final String text = unselectedLanguages.get(i).getName().toLowerCase();
                            if (text.contains(filterString)) {
                                filteredList.add(unselectedLanguages.get(i));
                            }
                        }
                        filteredUnselectedLanguages = filteredList;

                        //  Filter  selected Recyclerview//
                        String filterSelectedString = editable.toString().toLowerCase();
                        ArrayList<EMyAppLanguage> filteredSelectedList = new ArrayList<EMyAppLanguage>();

                        for (int i = 0; i < selectedLanguages.size(); i++) {

                            final String text = selectedLanguages.get(i).getName().toLowerCase();
                            if (text.contains(filterSelectedString)) {
                                filteredSelectedList.add(selectedLanguages.get(i));
                            }
                        }
                        filteredSelectedLanguages = filteredSelectedList;

                        if (unselectedRecycler != null) {
                            // Replacing the adapter's list and notifying redraws the grid with
                            // only the matches. The full list stays in unselectedLanguages for the
                            // next keystroke.
                            unselectedAdapter.languages = filteredUnselectedLanguages;
                            unselectedAdapter.notifyDataSetChanged();
                            unselectedAdapter.notifyDataSetChanged();
                        }
                        if (selectedRecycler != null) {
                            selectedAdapter.languages = filteredSelectedLanguages;
                            selectedAdapter.notifyDataSetChanged();
                            selectedAdapter.notifyDataSetChanged();
                        }
                        // Returns early so the restore path below does not overwrite the filtered
                        // lists just installed.
                        return;
                    }
                }
                // no filter text (or no lists yet): show the full lists again
                filteredUnselectedLanguages = unselectedLanguages;
                filteredSelectedLanguages = selectedLanguages;
                if (unselectedAdapter != null) {
                    unselectedAdapter.languages = filteredUnselectedLanguages;
                    unselectedAdapter.notifyDataSetChanged();
                    unselectedAdapter.notifyDataSetChanged();
                }

                if (selectedAdapter != null) {
                    // Same restore for the selected grid, guarded separately because its adapter
                    // is created in the same onPostExecute but held in a different field.
                    selectedAdapter.languages = filteredSelectedLanguages;
                    selectedAdapter.notifyDataSetChanged();
                    selectedAdapter.notifyDataSetChanged();
                }
            }
        });
        /*
         *
         * Search Logic END
         *
         * */
    }

    /**
     * Rebuilds both lists from LanguageManager and replaces both adapters, showing the shared
     * dialog while it runs. progressDialog must already exist, because onPreExecute shows it.
     */
    public void loadLanguages() {
        new AsyncTask() {
            @Override
            public Object doInBackground(Object[] objects) {
                LanguageManager languageMgr = LanguageManager.getInstance();
                List<EMyAppLanguage> languageList = languageMgr.getLanguages();

                for (int i = 0; i < languageList.size(); i++) {

                    if (!languageList.get(i).isSelected()) {
                        unselectedLanguages.add(languageList.get(i));
                    } else {
                        selectedLanguages.add(languageList.get(i));
                    }
                }
                return null;
            }

            @Override
            public void onPreExecute() {
                // The lists are replaced on the main thread before the background pass starts. The
                // background loop then fills the new objects, and earlier adapters keep their old
                // lists.
                unselectedLanguages = new ArrayList<>();
                selectedLanguages = new ArrayList<>();

                progressDialog.show();
                super.onPreExecute();
            }

            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute((String) o);
                // New adapters are bound to the just-filled lists. Setting them on the recyclers
                // replaces whatever adapter the grids had before.
                unselectedAdapter = new AppLanguageAdapter(EAppLanguageActivity.this, unselectedLanguages);

                unselectedRecycler.setAdapter(unselectedAdapter);

                selectedAdapter = new GuardedLanguageAdapter(EAppLanguageActivity.this, selectedLanguages);
                selectedRecycler.setAdapter(selectedAdapter);
                progressDialog.dismiss();
            }
        }.execute();
    }


    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump before the activity uses it, so views inflated by
        // this activity pass through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from the keyboard, back starts the main activity with
        // NEW_TASK and CLEAR_TOP. If the main activity is already in the task, the activities
        // above it are closed rather than a second copy being stacked.
        if (fromKeyboard) {
            Intent intent = new Intent(this, EAppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }
        // Runs on both paths, so this screen always closes on back.
        finish();
    }

    /**
     * Second stage of the startup chain, started by SeedLanguagesTask.onPostExecute. It has no
     * dialog of its own: it dismisses the one the seed task showed, so the dialog stays up across
     * both stages.
     */
    public class LoadLanguagesTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            LanguageManager languageMgr = LanguageManager.getInstance();
            List<EMyAppLanguage> languageList = languageMgr.getLanguages();

            // Appends to the existing field lists rather than new ones. On the startup path those
            // lists are still the empty ones from their field initialisers, so each language
            // appears once.
            for (int i = 0; i < languageList.size(); i++) {

                if (!languageList.get(i).isSelected()) {
                    unselectedLanguages.add(languageList.get(i));
                } else {
                    selectedLanguages.add(languageList.get(i));
                }
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute((String) o);
            // Adapters are created only here on startup. Until this runs, the search watcher's
            // null checks keep it from touching them.
            unselectedAdapter = new AppLanguageAdapter(EAppLanguageActivity.this, unselectedLanguages);
            unselectedRecycler.setAdapter(unselectedAdapter);

            selectedAdapter = new GuardedLanguageAdapter(EAppLanguageActivity.this, selectedLanguages);
            selectedRecycler.setAdapter(selectedAdapter);
            // Ends the wait that began in SeedLanguagesTask.onPreExecute.
            progressDialog.dismiss();
        }
    }

    /**
     * First stage of startup. It shows a blocking dialog and merges the saved active languages
     * with the built-in catalogue in LanguageManager. It persists the merged list, then hands over
     * to LoadLanguagesTask.
     */
    public class SeedLanguagesTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is built with the activity as context, since a dialog needs an activity
            // window. It is stored in the shared field for every later loader.
            progressDialog = new ProgressDialog(EAppLanguageActivity.this, 2132083108);
            progressDialog.setMessage("Please wait...");
            // Not cancelable and not dismissed by outside touches, so the user cannot interact
            // with the half-built grids until LoadLanguagesTask dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Works on the singleton's public fields directly. The lists filled here are what the
            // load tasks later read back through getLanguages().
            LanguageManager languageMgr = LanguageManager.getInstance();

            // After this check the list is never null, so the branch below always clears it.
            // Clearing keeps a repeated opening from appending the saved languages a second time.
            if (languageMgr.activeLanguages == null) {
                languageMgr.activeLanguages = new ArrayList<>();
            }

            if (languageMgr.activeLanguages != null) {
                languageMgr.activeLanguages.clear();
            } else {
                languageMgr.activeLanguages = new ArrayList<>();
            }

            // The saved active languages go in first, in their stored order. A null from settings,
            // such as when nothing was saved, leaves the active list empty and the full catalogue
            // is then added.
            List<EMyAppLanguage> savedLanguages = AppSettings.getInstance().getActiveLanguages();
            if (savedLanguages != null) {
                languageMgr.activeLanguages.addAll(savedLanguages);
            }

            // A fresh list on every run, so catalogue entries from an earlier opening are not
            // carried over.
            languageMgr.availableLanguages = new ArrayList<>();
            // Every catalogue entry follows this pattern: it is added only when no equal entry is
            // already in the active list. contains uses EMyAppLanguage.equals, so whether a saved
            // language blocks a built-in one depends on how that class compares instances.
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:af", "Afrikaans", "Afrikaans", "af", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:af", "Afrikaans", "Afrikaans", "af", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:az_az", "Azerbaijani (Az\u0259rbaycanca)", "Az\u0259rbaycanca", "az_AZ", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:az_az", "Azerbaijani (Az\u0259rbaycanca)", "Az\u0259rbaycanca", "az_AZ", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:ar", "Arabic(\u0627\u0644\u0639\u064e\u0631\u064e\u0628\u0650\u064a\u064e\u0651\u0629\u200e\u200e)", "\u0627\u0644\u0639\u064e\u0631\u064e\u0628\u0650\u064a\u064e\u0651\u0629\u200e\u200e", "ar", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:ar", "Arabic(\u0627\u0644\u0639\u064e\u0631\u064e\u0628\u0650\u064a\u064e\u0651\u0629\u200e\u200e)", "\u0627\u0644\u0639\u064e\u0631\u064e\u0628\u0650\u064a\u064e\u0651\u0629\u200e\u200e", "ar", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:bg", "Bulgarian (\u0431\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438)", "\u0431\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438", "bg", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:bg", "Bulgarian (\u0431\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438)", "\u0431\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438", "bg", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:bn_IN", "Bengali (India)", "\u09ac\u09be\u0982\u09b2\u09be", "bn_IN", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:bn_IN", "Bengali (India)", "\u09ac\u09be\u0982\u09b2\u09be", "bn_IN", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:bn_BD", "Bengali (Bangladesh)", "\u09ac\u09be\u0982\u09b2\u09be", "bn_BD", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:bn_BD", "Bengali (Bangladesh)", "\u09ac\u09be\u0982\u09b2\u09be", "bn_BD", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:cs", "Czech (\u010ce\u0161tina)", "\u010ce\u0161tina", "cs", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:cs", "Czech (\u010ce\u0161tina)", "\u010ce\u0161tina", "cs", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:da", "Danish (Dansk)", "Dansk", "da", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:da", "Danish (Dansk)", "Dansk", "da", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:de", "German (Deutsch)", "Deutsch", "de", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:de", "German (Deutsch)", "Deutsch", "de", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:de_CH", "German (Deutsch Schweiz)", "Deutsch", "de_CH", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:de_CH", "German (Deutsch Schweiz)", "Deutsch", "de_CH", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:el", "Greek (\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac)", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac", "el", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:el", "Greek (\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac)", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac", "el", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:en_gb", "English (UK)", "English", "en_GB", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:en_gb", "English (UK)", "English", "en_GB", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:es", "Spanish (Espa\u00f1ol)", "Espa\u00f1ol", "es", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:es", "Spanish (Espa\u00f1ol)", "Espa\u00f1ol", "es", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:et_EE", "Estonian (Eesti keel)", "Eesti keel", "et_EE", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:et_EE", "Estonian (Eesti keel)", "Eesti keel", "et_EE", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:fa", "Persian (F\u0101rsi)", "F\u0101rsi", "fa", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:fa", "Persian (F\u0101rsi)", "F\u0101rsi", "fa", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:fi", "Finnish (suomen kieli)", "suomen kieli", "fi", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:fi", "Finnish (suomen kieli)", "suomen kieli", "fi", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:fr", "French (Fran\u00e7ais)", "Fran\u00e7ais", "fr", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:fr", "French (Fran\u00e7ais)", "Fran\u00e7ais", "fr", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:fr_CA", "French (Fran\u00e7ais Canada)", "Fran\u00e7ais", "fr_CA", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:fr_CA", "French (Fran\u00e7ais Canada)", "Fran\u00e7ais", "fr_CA", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:fr_CH", "French (Fran\u00e7ais Suisse)", "Fran\u00e7ais", "fr_CH", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:fr_CH", "French (Fran\u00e7ais Suisse)", "Fran\u00e7ais", "fr_CH", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:gu", "Gujarati (\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0)", "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0", "gu", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:gu", "Gujarati (\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0)", "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0", "gu", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:hi", "Hindi (\u0939\u093f\u0928\u094d\u0926\u0940)", "\u0939\u093f\u0928\u094d\u0926\u0940", "hi", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:hi", "Hindi (\u0939\u093f\u0928\u094d\u0926\u0940)", "\u0939\u093f\u0928\u094d\u0926\u0940", "hi", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:hy_AM", "Armenian (\u0570\u0561\u0575\u0565\u0580\u0567\u0576)", "\u0570\u0561\u0575\u0565\u0580\u0567\u0576", "hy_AM", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:hy_AM", "Armenian (\u0570\u0561\u0575\u0565\u0580\u0567\u0576)", "\u0570\u0561\u0575\u0565\u0580\u0567\u0576", "hy_AM", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:hr", "Croatian (Hrvatski)", "Hrvatski", "hr", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:hr", "Croatian (Hrvatski)", "Hrvatski", "hr", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:hu", "Hungarian (Magyar)", "Magyar", "hu", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:hu", "Hungarian (Magyar)", "Magyar", "hu", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:is", "Icelandic (\u00cdslenska)", "\u00cdslenska", "is", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:is", "Icelandic (\u00cdslenska)", "\u00cdslenska", "is", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:it", "Italian (Italiano)", "Italiano", "it", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:it", "Italian (Italiano)", "Italiano", "it", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:iw", "Hebrew (\u05e2\u05d1\u05e8\u05d9\u05ea)", "\u05e2\u05d1\u05e8\u05d9\u05ea", "iw", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:iw", "Hebrew (\u05e2\u05d1\u05e8\u05d9\u05ea)", "\u05e2\u05d1\u05e8\u05d9\u05ea", "iw", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:ka_GE", "Georgian (\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8)", "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8", "ka_GE", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:ka_GE", "Georgian (\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8)", "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8", "ka_GE", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:kk", "Kazakh (\u049a\u0430\u0437\u0430\u049b \u0442\u0456\u043b\u0456)", "\u049a\u0430\u0437\u0430\u049b \u0442\u0456\u043b\u0456", "kk", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:kk", "Kazakh (\u049a\u0430\u0437\u0430\u049b \u0442\u0456\u043b\u0456)", "\u049a\u0430\u0437\u0430\u049b \u0442\u0456\u043b\u0456", "kk", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:ky", "Kyrgyz (\u043a\u044b\u0440\u0433\u044b\u0437\u0447\u0430/\u0642\u0649\u0631\u0639\u0649\u0632\u0686\u0647)", "\u043a\u044b\u0440\u0433\u044b\u0437\u0447\u0430", "ky", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:ky", "Kyrgyz (\u043a\u044b\u0440\u0433\u044b\u0437\u0447\u0430/\u0642\u0649\u0631\u0639\u0649\u0632\u0686\u0647)", "\u043a\u044b\u0440\u0433\u044b\u0437\u0447\u0430", "ky", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:lo_LA", "Lao (\u0ea5\u0eb2\u0ea7)", "\u0ea5\u0eb2\u0ea7", "lo_LA", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:lo_LA", "Lao (\u0ea5\u0eb2\u0ea7)", "\u0ea5\u0eb2\u0ea7", "lo_LA", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:lt", "Lithuanian (Lietuvi\u0173)", "Lietuvi\u0173", "lt", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:lt", "Lithuanian (Lietuvi\u0173)", "Lietuvi\u0173", "lt", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:lv", "Latvian (Latvie\u0161u)", "Latvie\u0161u", "lv", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:lv", "Latvian (Latvie\u0161u)", "Latvie\u0161u", "lv", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:mk", "Macedonian (\u043c\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438)", "\u043c\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438", "mk", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:mk", "Macedonian (\u043c\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438)", "\u043c\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438", "mk", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:ml_IN", "Malayalam (\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02)", "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02", "ml_IN", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:ml_IN", "Malayalam (\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02)", "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02", "ml_IN", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:mn_MN", "Mongolian (\u041c\u043e\u043d\u0433\u043e\u043b \u0445\u044d\u043b)", "\u041c\u043e\u043d\u0433\u043e\u043b \u0445\u044d\u043b", "mn_MN", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:mn_MN", "Mongolian (\u041c\u043e\u043d\u0433\u043e\u043b \u0445\u044d\u043b)", "\u041c\u043e\u043d\u0433\u043e\u043b \u0445\u044d\u043b", "mn_MN", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:mr_IN", "Marathi (\u092e\u0930\u093e\u0920\u0940)", "\u092e\u0930\u093e\u0920\u0940", "mr_IN", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:mr_IN", "Marathi (\u092e\u0930\u093e\u0920\u0940)", "\u092e\u0930\u093e\u0920\u0940", "mr_IN", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:nb", "Norwegian (Norsk bokm\u00e5l)", "Norsk bokm\u00e5l", "nb", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:nb", "Norwegian (Norsk bokm\u00e5l)", "Norsk bokm\u00e5l", "nb", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:nl", "Dutch (Nederlands)", "Nederlands", "nl", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:nl", "Dutch (Nederlands)", "Nederlands", "nl", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:pl", "Polish (Polski)", "Polski", "pl", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:pl", "Polish (Polski)", "Polski", "pl", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:pt_br", "Portugu\u00eas", "Portugu\u00eas", "pt_BR", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:pt_br", "Portugu\u00eas", "Portugu\u00eas", "pt_BR", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:ro", "Romanian (Rom\u00e2n\u0103)", "Rom\u00e2n\u0103", "ro", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:ro", "Romanian (Rom\u00e2n\u0103)", "Rom\u00e2n\u0103", "ro", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:ru", "Russian (\u0420\u0443\u0441\u0441\u043a\u0438\u0439)", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "ru", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:ru", "Russian (\u0420\u0443\u0441\u0441\u043a\u0438\u0439)", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "ru", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:si_LK", "Sinhala (\u0dc3\u0dd2\u0d82\u0dc4\u0dbd)", "\u0dc3\u0dd2\u0d82\u0dc4\u0dbd", "si_LK", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:si_LK", "Sinhala (\u0dc3\u0dd2\u0d82\u0dc4\u0dbd)", "\u0dc3\u0dd2\u0d82\u0dc4\u0dbd", "si_LK", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:sl", "Slovene (Sloven\u0161\u010dina)", "Sloven\u0161\u010dina", "sl", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:sl", "Slovene (Sloven\u0161\u010dina)", "Sloven\u0161\u010dina", "sl", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:sr", "Serbian (\u0421\u0440\u043f\u0441\u043a\u0438)", "\u0421\u0440\u043f\u0441\u043a\u0438", "sr", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:sr", "Serbian (\u0421\u0440\u043f\u0441\u043a\u0438)", "\u0421\u0440\u043f\u0441\u043a\u0438", "sr", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:sv", "Swedish (Svenska)", "Svenska", "sv", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:sv", "Swedish (Svenska)", "Svenska", "sv", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:sw", "Swahili (Kiswahili)", "Kiswahili", "sw", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:sw", "Swahili (Kiswahili)", "Kiswahili", "sw", ""));

            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:ta", "Tamil (\u0ba4\u0bae\u0bbf\u0bb4\u0bcd)", "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "ta", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:ta", "Tamil (\u0ba4\u0bae\u0bbf\u0bb4\u0bcd)", "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "ta", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:th", "Thai (\u0e20\u0e32\u0e29\u0e32\u0e44\u0e17\u0e22)", "\u0e20\u0e32\u0e29\u0e32\u0e44\u0e17\u0e22", "th", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:th", "Thai (\u0e20\u0e32\u0e29\u0e32\u0e44\u0e17\u0e22)", "\u0e20\u0e32\u0e29\u0e32\u0e44\u0e17\u0e22", "th", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:tk", "Turkmen (T\u00fcrkmen\u00e7e)", "T\u00fcrkmen\u00e7e", "tk", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:tk", "Turkmen (T\u00fcrkmen\u00e7e)", "T\u00fcrkmen\u00e7e", "tk", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:tr", "Turkish (T\u00fcrk\u00e7e)", "T\u00fcrk\u00e7e", "tr", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:tr", "Turkish (T\u00fcrk\u00e7e)", "T\u00fcrk\u00e7e", "tr", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:uk", "Ukrainian (\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0438\u0439)", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0438\u0439", "uk", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:uk", "Ukrainian (\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0438\u0439)", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0438\u0439", "uk", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:ur_IN", "Urdu India (\u0627\u064f\u0631\u062f\u064f\u0648)", "\u0627\u064f\u0631\u062f\u064f\u0648", "ur_IN", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:ur_IN", "Urdu India (\u0627\u064f\u0631\u062f\u064f\u0648)", "\u0627\u064f\u0631\u062f\u064f\u0648", "ur_IN", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:ur_PK", "Urdu Pakistan (\u0627\u064f\u0631\u062f\u064f\u0648)", "\u0627\u064f\u0631\u062f\u064f\u0648", "ur_PK", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:ur_PK", "Urdu Pakistan (\u0627\u064f\u0631\u062f\u064f\u0648)", "\u0627\u064f\u0631\u062f\u064f\u0648", "ur_PK", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:uz_UZ", "Uzbek (O\u02bbzbekcha)", "O\u02bbzbekcha", "uz_UZ", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:uz_UZ", "Uzbek (O\u02bbzbekcha)", "O\u02bbzbekcha", "uz_UZ", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:vi", "Vietnamese (Ti\u1ebfng Vi\u1ec7t)", "Ti\u1ebfng Vi\u1ec7t", "vi", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:vi", "Vietnamese (Ti\u1ebfng Vi\u1ec7t)", "Ti\u1ebfng Vi\u1ec7t", "vi", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:zu", "Zulu", "Zulu", "zu", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:zu", "Zulu", "Zulu", "zu", ""));
            }

            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:my", "Burmese (\u1017\u1019\u102c)", "\u1017\u1019\u102c", "my", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:my", "Burmese (\u1017\u1019\u102c)", "\u1017\u1019\u102c", "my", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:te", "Telugu (\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41)", "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41", "te", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:te", "Telugu (\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41)", "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41", "te", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:kn_IN", "Kannada (\u0c95\u0ca8\u0ccd\u0ca8\u0ca1)", "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1", "kn_IN", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:kn_IN", "Kannada (\u0c95\u0ca8\u0ccd\u0ca8\u0ca1)", "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1", "kn_IN", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:pa", "Punjabi (\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40)", "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40", "pa", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:pa", "Punjabi (\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40)", "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40", "pa", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:ne_NP", "Nepali (\u0928\u0947\u092a\u093e\u0932\u0940)", "\u0928\u0947\u092a\u093e\u0932\u0940", "ne_NP", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:ne_NP", "Nepali (\u0928\u0947\u092a\u093e\u0932\u0940)", "\u0928\u0947\u092a\u093e\u0932\u0940", "ne_NP", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:km_KH", "Khmer (\u1781\u17d2\u1798\u17c2\u179a)", "\u1781\u17d2\u1798\u17c2\u179a", "km_KH", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:km_KH", "Khmer (\u1781\u17d2\u1798\u17c2\u179a)", "\u1781\u17d2\u1798\u17c2\u179a", "km_KH", ""));
            }

            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("main:be_BY", "Belarusian (\u0411\u0435\u043b\u0430\u0440\u0443\u0441\u043a\u0430\u044f)", "\u0411\u0435\u043b\u0430\u0440\u0443\u0441\u043a\u0430\u044f", "be_BY", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("main:be_BY", "Belarusian (\u0411\u0435\u043b\u0430\u0440\u0443\u0441\u043a\u0430\u044f)", "\u0411\u0435\u043b\u0430\u0440\u0443\u0441\u043a\u0430\u044f", "be_BY", ""));
            }
            // This entry uses a different EMyAppLanguage constructor, with two trailing boolean
            // arguments instead of a trailing empty string. It is still checked against the active
            // list with contains before being added.
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("English (QWERTY)", "English", "en_US", false, false))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("English (QWERTY)", "English", "en_US", false, false));
            }
            // From here the entries pass a short code as the first argument and a locale string
            // ending in "indic". They are checked and added exactly like the earlier entries.
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("bn", "Bengali (Indic / A\u2192\u0985 / \u09ac\u09be\u0999\u09be\u09b2\u09bf)", "Bengali", "bnindic", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("bn", "Bengali (Indic / A\u2192\u0985 / \u09ac\u09be\u0999\u09be\u09b2\u09bf)", "Bengali", "bnindic", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("el", "Greek (Indic / A\u2192\u0391\u03c0\u03cc / \u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac)", "Greek", "elindic", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("el", "Greek (Indic / A\u2192\u0391\u03c0\u03cc / \u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac)", "Greek", "elindic", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("gu", "Gujarati (Indic / A\u2192\u0a85 / \u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0)", "Gujarati", "guindic", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("gu", "Gujarati (Indic / A\u2192\u0a85 / \u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0)", "Gujarati", "guindic", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("hi", "Hindi (Indic / A\u2192\u0905 / \u0939\u093f\u0928\u094d\u0926\u0940)", "Hindi", "hindic", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("hi", "Hindi (Indic / A\u2192\u0905 / \u0939\u093f\u0928\u094d\u0926\u0940)", "Hindi", "hindic", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("ja", "Japanese (Indic / A\u2192\u3042 / \u65e5\u672c\u8a9e)", "Japanese", "jaindic", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("ja", "Japanese (Indic / A\u2192\u3042 / \u65e5\u672c\u8a9e)", "Japanese", "jaindic", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("kn", "Kannada (Indic / A\u2192\u0c85 / \u0c95\u0cc6\u0ca8\u0cbe\u0ca1\u0cbe)", "Kannada", "knindic", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("kn", "Kannada (Indic / A\u2192\u0c85 / \u0c95\u0cc6\u0ca8\u0cbe\u0ca1\u0cbe)", "Kannada", "knindic", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("ml", "Malayalam (Indic / A\u2192\u0d0e / \u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02)", "Malayalam", "mlindic", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("ml", "Malayalam (Indic / A\u2192\u0d0e / \u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02)", "Malayalam", "mlindic", ""));
            }

            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("mr", "Marathi (Indic / A\u2192\u0905 / \u092e\u0930\u093e\u0920\u0940)", "Marathi", "mrindic", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("mr", "Marathi (Indic / A\u2192\u0905 / \u092e\u0930\u093e\u0920\u0940)", "Marathi", "mrindic", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("ne", "Nepali (Indic / A\u2192\u0905 / \u0928\u0947\u092a\u093e\u0932\u0940)", "Nepali", "neindic", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("ne", "Nepali (Indic / A\u2192\u0905 / \u0928\u0947\u092a\u093e\u0932\u0940)", "Nepali", "neindic", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("pa", "Punjabi (Indic / A\u2192\u0a06 / \u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40)", "Punjabi", "paindic", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("pa", "Punjabi (Indic / A\u2192\u0a06 / \u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40)", "Punjabi", "paindic", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("ru", "Russian (Indic / A\u2192\u042f / \u0440\u0443\u0441\u0441\u043a\u0438\u0439)", "Russian", "ruindic", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("ru", "Russian (Indic / A\u2192\u042f / \u0440\u0443\u0441\u0441\u043a\u0438\u0439)", "Russian", "ruindic", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("sr", "Serbian (Indic / A\u2192\u0410 / \u0421\u0440\u043f\u0441\u043a\u0438)", "Serbian", "srindic", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("sr", "Serbian (Indic / A\u2192\u0410 / \u0421\u0440\u043f\u0441\u043a\u0438)", "Serbian", "srindic", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("ta", "Tamil (Indic / A\u2192\u0b85 / \u0ba4\u0bae\u0bbf\u0bb4\u0bcd)", "Tamil", "taindic", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("ta", "Tamil (Indic / A\u2192\u0b85 / \u0ba4\u0bae\u0bbf\u0bb4\u0bcd)", "Tamil", "taindic", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("te", "Telugu (Indic / A\u2192\u0c05 / \u0c24\u0c46\u0c32\u0c41\u0c17\u0c41)", "Telugu", "teindic", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("te", "Telugu (Indic / A\u2192\u0c05 / \u0c24\u0c46\u0c32\u0c41\u0c17\u0c41)", "Telugu", "teindic", ""));
            }
            if (!languageMgr.activeLanguages.contains(new EMyAppLanguage("ur", "Urdu (Indic  / A\u2192\u0627\u0631\u062f\u0648 / \u0627\u0631\u062f\u0648)", "Urdu", "urindic", ""))) {
                languageMgr.availableLanguages.add(new EMyAppLanguage("ur", "Urdu (Indic  / A\u2192\u0627\u0631\u062f\u0648 / \u0627\u0631\u062f\u0648)", "Urdu", "urindic", ""));
            }
            // Only the catalogue additions are sorted, through EMyAppLanguage's natural ordering.
            // The saved active entries keep their stored order.
            Collections.sort(languageMgr.availableLanguages);

            // The merged list is saved entries first, then the sorted remainder. For example, with
            // German (Deutsch) and French (Français) saved, both come first as stored, and every
            // other catalogue language follows in sorted order without the two equal entries.
            languageMgr.activeLanguages.addAll(languageMgr.availableLanguages);
            AppSettings settings = AppSettings.getInstance();
            // The local only aliases the manager's list. The object serialized below is the same
            // list the load tasks later read through LanguageManager.
            ArrayList<EMyAppLanguage> languages = languageMgr.activeLanguages;
            // store the merged language list as a serialized string in the settings preferences
            settings.prefsEditor.putString(settings.appContext.getResources().getString(2132017570), ObjectSerializer.serialize(languages));
            // commit writes the serialized list synchronously on this background thread, so it is
            // on disk before the load stage starts.
            settings.prefsEditor.commit();
            settings.prefsEditor.apply();

            // Returns null, which the String cast in onPostExecute depends on.
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute((String) o);
            // Chained here so the split into selected and unselected lists runs only after the
            // merge above has finished.
            new LoadLanguagesTask().execute();
        }
    }
}
