/*
 * Lists the languages the Google app's speech recognizer supports and lets the user filter them by
 * typing. onCreate wires views and listeners, reads the saved language code, then sends an ordered
 * broadcast whose receiver fills supportedLanguages, builds a parallel Locale array and creates
 * the static LanguageAdapter. The text watcher and filterLanguages depend on that array, so
 * filtering has no effect until the broadcast answers; afterwards each text change swaps the
 * adapter's list for the matches. Back closes the task and forces the soft keyboard up.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.voice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;

import adapter.LanguageAdapter;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.quarorex.PrefsHelper;

import java.util.ArrayList;
import java.util.Locale;

public class EVoiceTypingLListActivity extends Activity {

    /**
     * Parallel to supportedLanguages: locales[i] is the parsed form of supportedLanguages.get(i),
     * and filterLanguages relies on that index match.
     */
    public Locale[] locales;
    public RelativeLayout searchBar;
    public ArrayList<String> supportedLanguages = new ArrayList<>();
    /**
     * After the broadcast answers, this field, supportedLanguages and the adapter's list can all
     * refer to the same ArrayList object.
     */
    public ArrayList<String> filteredLanguages = new ArrayList<>();
    /**
     * Read from the prefs key lang_pos with en-IN as default, and passed to the adapter.
     */
    public String selectedLanguage;
    /**
     * Static, so it is reset when this activity is created and cleared when the activity that
     * set it is destroyed. It stays null until the broadcast answers.
     */
    public static LanguageAdapter languageAdapter;
    public ImageView backButton;
    public EditText searchInput;
    public ImageView clearButton;
    public ImageView searchToggleButton;
    public ListView languageList;
    public Locale currentLocale;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared first so that text typed before the broadcast answers finds no adapter left by
        // an earlier instance.
        languageAdapter = null;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(Build.VERSION.SDK_INT == 26 ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(2131624054);
        this.prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);

        Intent intent = new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS);
        // Only the Google app's package can answer; the result receiver still runs without it, and
        // then the supported-languages extra is missing.
        intent.setPackage("com.google.android.googlequicksearchbox");

        languageList = findViewById(2131428490);
        backButton = findViewById(2131427332);
        clearButton = findViewById(2131429385);
        searchToggleButton = findViewById(2131428294);
        searchBar = findViewById(R.id.search_bar);

        EAppTextViewMainTitle txt_main_title = findViewById(2131429158);
        txt_main_title.setType(this);


        backButton.setOnClickListener(new BackClickListener());


        filteredLanguages = new ArrayList<>();

        searchInput = findViewById(2131429389);
        Typeface font = Typeface.createFromAsset(getAssets(), "comic.ttf");
        searchInput.setTypeface(font);
        searchInput.setTextSize(18);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Without locales, or with an empty field, the full supportedLanguages list is
                // shown; otherwise the lowercased text is matched by filterLanguages.
                if(editable.length() > 0 && !editable.toString().matches("")&& locales != null){
                    filteredLanguages = filterLanguages(editable.toString().toLowerCase());
                    if(languageAdapter != null) {
                        languageAdapter.languages = filteredLanguages;
                        languageAdapter.notifyDataSetChanged();
                        languageAdapter.notifyDataSetChanged();
                    }
                }else{
                    // Assigns the list itself rather than a copy, so the adapter and both fields
                    // share one ArrayList.
                    filteredLanguages = supportedLanguages;
                    if(languageAdapter != null) {
                        languageAdapter.languages = filteredLanguages;
                        languageAdapter.notifyDataSetChanged();
                        languageAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        searchToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                if (searchBar.getVisibility() == View.VISIBLE) {
                    searchBar.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.setup_slide_out));
                    searchBar.setVisibility(View.GONE);
                } else {
                    searchBar.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.setup_slide_in));
                    searchBar.setVisibility(View.VISIBLE);
                }
            }
        });
        clearButton.setOnClickListener(new ClearClickListener());
        this.selectedLanguage = prefs.getString("lang_pos", "en-IN");
        // Asks the Google app for the languages its speech recognizer supports
        sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Passing true makes this return an empty bundle rather than null when no extras
                // were set, so a missing answer ends in the final else.
                Bundle results = getResultExtras(true);
                if (results == null) {
                    Log.w("TAG", "onReceive: Bundle null");
                } else if (results.containsKey(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES)) {
                    Log.i("TAG", "onReceive: EXTRA_SUPPORTED_LANGUAGES present");
                    supportedLanguages = results.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
                    Log.i("TAG", "onReceive: EXTRA_SUPPORTED_LANGUAGES size:  " + filteredLanguages.size());
                    filteredLanguages = supportedLanguages;
                    locales = new Locale[filteredLanguages.size()];
                    for(int i = 0; i < supportedLanguages.size();i++){
                        // Splits on '-': 'en' gives a language only, 'en-IN' gives language en and
                        // country IN, and 'zh-Hant-TW' keeps 'zh-Hant' as the language with
                        // country 'TW'. Any other part count stores null at that index.
                        String[] twoCodes = supportedLanguages.get(i).split("-");
                        currentLocale = null;

                        if(twoCodes.length == 1){
                            currentLocale = new Locale(""+twoCodes[0]);
                        }else if(twoCodes.length == 2){
                            currentLocale = new Locale(""+twoCodes[0],""+twoCodes[1]);
                        }else if(twoCodes.length == 3){
                            currentLocale = new Locale(""+twoCodes[0]+"-"+twoCodes[1],""+twoCodes[2]);
                        }
                        locales[i] = currentLocale;

                    }
                    // defaultPos ends at the last index whose code is en-IN, or 0 if none;
                    // matches() treats its argument as a regex, which for plain codes like these
                    // acts as an exact whole-string match.
                    int defaultPos = 0;
                    String displaySelectedLangCode = "";
                    for (int i = 0; i < filteredLanguages.size(); i++) {
                        if(filteredLanguages.get(i).matches("en-IN")){
                            defaultPos = i;
                        }
                        if(selectedLanguage.matches(filteredLanguages.get(i))){
                            displaySelectedLangCode = locales[i].getDisplayName();
                        }
                        if(displaySelectedLangCode.equals("") || displaySelectedLangCode.equals(null)){
                            displaySelectedLangCode = "en-IN";
                        }

                    }
                    // The adapter receives the same list object as filteredLanguages; later text
                    // changes replace languageAdapter.languages outright.
                    languageAdapter = new LanguageAdapter(EVoiceTypingLListActivity.this, filteredLanguages,defaultPos,selectedLanguage);
                    languageList.setAdapter(languageAdapter);
                } else {
                    Log.w("TAG", "onReceive: missing EXTRA_SUPPORTED_LANGUAGES");
                }
            }
        }, null, 1234, null, null);
    }

    /**
     * A code matches when the query is a substring of its language name in that language or of its
     * full display name in the default locale, both lowercased. Example: with an English default,
     * 'hin' matches hi-IN through 'Hindi (India)'. The loop runs over supportedLanguages, so
     * locales must already be filled to the same length.
     */
    public ArrayList<String> filterLanguages(String query) {
        ArrayList<String> filteredList = new ArrayList<>();
        for (int i = 0; i < supportedLanguages.size();i++) {
            if (locales[i].getDisplayLanguage(locales[i]).toLowerCase().contains(query.toLowerCase()) ||
                    locales[i].getDisplayName().toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(supportedLanguages.get(i));
            }
        }
        return filteredList;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public class BackClickListener implements View.OnClickListener {
        public BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    public class ClearClickListener implements View.OnClickListener {
        public ClearClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Clearing fires afterTextChanged with an empty field, which brings back the full
            // list.
            searchInput.getText().clear();
        }
    }

    @Override
    public void onBackPressed() {
        // The window is set to keep soft input visible before finishAffinity closes this activity
        // and those below it in the task sharing its affinity; the toggle with SHOW_FORCED then
        // brings the keyboard up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        finishAffinity();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static adapter only when it is the one on this instance's list, so a newer
        // instance that already set its own keeps it.
        if (languageAdapter != null && languageList.getAdapter() == languageAdapter) {
            languageAdapter = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the search field is not left focused when the screen comes
        // back.
        searchInput.clearFocus();
    }


}
