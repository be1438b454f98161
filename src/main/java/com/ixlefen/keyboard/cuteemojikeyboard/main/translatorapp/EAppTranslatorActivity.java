/*
 * Runs a two-language translator screen: text typed into the input field, or picked from speech
 * recognition, goes to a translation server over HTTP, and the reply is shown, copied, shared or
 * spoken. Two spinners pick the languages, and setInLanguage and setOutLanguage turn spinner
 * indices into the inLanguage, outLanguage and inLanguageCode fields. requestTranslation then
 * reads those fields to build the query, and TranslateTask fetches and parses the reply in the
 * background. The positions, the translation count and the rated flag are loaded from
 * SharedPreferences in onCreate and written back in onPause. Full-screen ads are preloaded when
 * speech starts and scheduled after speech ends, following the "TranlatorFull" setting.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.translatorapp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.keyboard.panel.DialogButtonListener;
import app.keyboard.panel.KeyboardDialogListener;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;
import com.jaredrummler.materialspinner.MaterialSpinner;

import base.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

import app.quarorex.PrefsHelper;
import translator.ActionClickListener;
import app.theme2.DismissClickListener;
import translator.SpeakAfterInitListener;
import translator.SpeechCancelListener;
import translator.SpeechResultClickListener;
import translator.TtsSetupListener;

/**
 * Activity whose public fields are the shared state for its anonymous listeners and for the inner
 * TranslateTask. Most of the wiring happens in onCreate, and onResume re-applies the saved spinner
 * positions each time the screen returns.
 */
public class EAppTranslatorActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Target language for the query's tl parameter. Only setOutLanguage and the output spinner
     * listener assign it, and an index that neither switch lists leaves it unchanged.
     */
    public EAppLanguage outLanguage;
    /**
     * Set from the "ifFromKbd" intent extra, false when the extra is absent. onBackPressed reads
     * it to decide whether to open EAppMainActivity before finishing.
     */
    public boolean fromKeyboard = false;
    /**
     * Source language for the query's sl parameter. Input index 0 maps it to AUTO_DETECT, which
     * the mic flow swaps for a concrete language before listening.
     */
    public EAppLanguage inLanguage;
    public ImageButton swapButton;
    public AdManager adManager;
    public MaterialSpinner inSpinner;
    public MaterialSpinner outSpinner;
    public TextView inLabel;
    public TextView outLabel;
    public TextView inputText;
    public TextView outputText;
    public ImageButton moreButton;
    public ImageButton micButton;
    public ImageButton translateButton;
    /**
     * Created in onCreate only when recognition is available, so it stays null otherwise.
     * onDestroy checks for null before destroying it.
     */
    public SpeechRecognizer speechRecognizer;
    /**
     * Last text handed to translateText, taken either from the input field or from a single
     * recognition result. It is cleared to "" before the result picker opens.
     */
    public String spokenText;
    /**
     * Created in TranslateTask.onPreExecute and dismissed in onPostExecute or by the back key.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds only the most recent engine. A new one replaces it on each speaker tap and after each
     * non-empty translation, and the old one is stopped and shut down first.
     */
    public TextToSpeech tts;
    /**
     * Set true by onReadyForSpeech and by each onRmsChanged, and false after results or after a
     * handled error. onError uses it to decide whether to close the speech panel and report the
     * error, or only log.
     */
    public boolean listening;
    public Vibrator vibrator;
    /**
     * Preferences file named by PrefsHelper. It is shared by showAd, the speech preload code and
     * onPause, all of which write through prefsEditor.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Spinner indices for the input and output lists, defaulting to 10 and 5 on first run. They
     * are saved as "LanguageIn" and "LanguageOut" in onPause.
     */
    public int inPosition;
    public int outPosition;
    /**
     * Incremented once per non-empty translation in onPostExecute and saved as "sorequest" in
     * onPause.
     */
    public int translationCount;
    /**
     * Loaded from "rated" in onCreate and written back under the same key in onPause.
     */
    public boolean rated;
    /**
     * Locale tag passed to the recognizer as its language extra. It is usually
     * inLanguage.toString(), but input positions 6, 13 and 45 use explicit tags instead.
     */
    public String inLanguageCode;
    /**
     * Random value from 0 to 25 drawn in onCreate and drawn again after an empty translation. In
     * the code shown it is only written to a log line.
     */
    public int randomIndex;
    /**
     * Result of SpeechRecognizer.isRecognitionAvailable at creation time. Both the translate and
     * mic buttons fall back to the voice install dialog when it is false.
     */
    public boolean speechAvailable;
    /**
     * Refreshed in every onResume by looking up the speech engine package. When false, each parsed
     * translation reply shows the TTS install dialog.
     */
    public boolean ttsInstalled;
    /**
     * Last non-empty translated text. The share actions send this field, while their emptiness
     * check reads the output view.
     */
    public String translation;
    public String[] inputLanguageNames;
    public String[] outputLanguageNames;
    /**
     * Input-language names for which the mic flow refuses to start. It is compared by name against
     * inputLanguageNames[inPosition].
     */
    public String[] unsupportedLanguages;
    /**
     * Previous input index that was not auto detect, or 4 when there was none. The mic flow
     * switches to it when auto detect is selected, since recognition needs a concrete language.
     */
    public int lastInPosition;
    /**
     * Single toast kept so that showMessage and onPause can cancel the one still on screen before
     * showing another.
     */
    public Toast toast;
    /**
     * Panel shown with slideUp while the recognizer listens and hidden with slideDown on results,
     * errors, cancel or back.
     */
    public FrameLayout speechLayout;
    // The input list starts with "auto detect", so its indices are shifted by one against the output list.
    public View.OnClickListener swapListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Example: input index 11 and output index 9 become input 10 and output 10, so
            // ESTONIAN and ENGLISH trade sides.
            int out = inSpinner.getSelectedIndex();
            int in = outSpinner.getSelectedIndex() + 1;

            // Auto detect at input index 0 has no output counterpart, so the output side falls
            // back to index 3.
            if (out > 0) {
                out--;
            } else {
                out = 3;
            }

            inSpinner.setSelectedIndex(in);
            outSpinner.setSelectedIndex(out);
            // Applies the new indices to the language fields and positions, so that a following
            // translation uses the swapped pair.
            setInLanguage(in);
            setOutLanguage(out);
        }
    };

    /**
     * Schedules one full-screen ad chosen by the "TranlatorFull" setting, which defaults to "none"
     * and then schedules nothing. "admob", "fb" and "adx" always pick one network, while "ad-adx",
     * "both" and "tripple" rotate, keeping the next turn in "TranlatorFullAds1". Example for
     * "both": with the stored flag true, admob is scheduled and false is written, so the next call
     * schedules the Facebook ad and writes true again.
     */
    public static void showAd(EAppTranslatorActivity activity) {
        if(activity.prefs.getString("TranlatorFull","none").equals("admob")){
            activity.adManager.scheduleAdmobShow();

        }else if(activity.prefs.getString("TranlatorFull","none").equals("fb")){
            activity.adManager.scheduleFacebookShow();
        }else if(activity.prefs.getString("TranlatorFull","none").equals("adx")){
            activity.adManager.scheduleAdxShow();
        }else if(activity.prefs.getString("TranlatorFull","none").equals("ad-adx")){

            // The flag defaults to true here, so the first call schedules admob and stores false.
            // The next call sees false, stores true and schedules adx.
            if(!AdManager.rotationFlag(activity.prefs, "TranlatorFullAds1", true)) {
                activity.prefsEditor.putBoolean("TranlatorFullAds1",true);
                activity.adManager.scheduleAdxShow();
            } else {
                activity.prefsEditor.putBoolean("TranlatorFullAds1", false);
                activity.adManager.scheduleAdmobShow();
            }
            // Persists the toggled flag so the alternation carries on across calls and across
            // launches.
            activity.prefsEditor.commit();
            activity.prefsEditor.apply();

        }else if(activity.prefs.getString("TranlatorFull","none").equals("both")){

            if(AdManager.rotationFlag(activity.prefs, "TranlatorFullAds1", true)) {
                activity.prefsEditor.putBoolean("TranlatorFullAds1", false);
                activity.adManager.scheduleAdmobShow();
            }else{
                activity.prefsEditor.putBoolean("TranlatorFullAds1", true);
                activity.adManager.scheduleFacebookShow();
            }
            activity.prefsEditor.commit();
            activity.prefsEditor.apply();

        }else if(activity.prefs.getString("TranlatorFull","none").equals("tripple")){

            // Rotates through admob, adx and facebook on each call
            if(AdManager.rotationTurn(activity.prefs, "TranlatorFullAds1", "admob").equals("admob")) {
                // Each branch stores the turn after it before scheduling, giving admob, then adx,
                // then fb, then admob again. A stored value that is none of the three matches no
                // branch, and nothing is scheduled on that call.
                activity.prefsEditor.putString("TranlatorFullAds1","adx");
                activity.adManager.scheduleAdmobShow();
            }else if(AdManager.rotationTurn(activity.prefs, "TranlatorFullAds1", "admob").equals("adx")){
                activity.prefsEditor.putString("TranlatorFullAds1","fb");
                activity.adManager.scheduleAdxShow();
            }else if(AdManager.rotationTurn(activity.prefs, "TranlatorFullAds1", "admob").equals("fb")){
                activity.prefsEditor.putString("TranlatorFullAds1","admob");
                activity.adManager.scheduleFacebookShow();
            }
            activity.prefsEditor.commit();
            activity.prefsEditor.apply();

        }
    }

    /**
     * Builds, without showing, the microphone-permission dialog. Its positive button carries
     * ActionClickListener code 0 and its other button dismisses. Any exception while building
     * returns null, and every caller shown calls show() inside a try, so a null result ends in
     * that caller's fallback toast.
     */
    public static CFAlertDialog.Builder buildMicPermissionDialog(EAppTranslatorActivity activity) {
        CFAlertDialog.Builder build;
        try {
            build = new CFAlertDialog.Builder(activity)
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT).setTitle("Setting Permissions").setMessage("Please Enable Micro Permission").addButton("Go To Setting", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new ActionClickListener(activity, 0)).addButton("Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, DismissClickListener.INSTANCE);
        } catch (Exception e) {
            build = null;
        }
        return build;
    }

    /**
     * Builds the dialog that asks to install a speech engine, with ActionClickListener code 1 on
     * the positive button. It returns null when building throws. onResume and onPostExecute show
     * it when ttsInstalled is false.
     */
    public final CFAlertDialog.Builder buildTtsInstallDialog() {
        CFAlertDialog.Builder cFAlertDialog;

        try {
            cFAlertDialog = new CFAlertDialog.Builder(EAppTranslatorActivity.this)
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT).setTitle("Install").setMessage("Install Google TTS For Best voice Speaker").addButton("Install Now!", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new ActionClickListener(EAppTranslatorActivity.this, 1)).addButton("Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, DialogButtonListener.DISMISS_TRANSLATOR);
        } catch (Exception e) {
            cFAlertDialog = null;
        }
        return cFAlertDialog;
    }

    /**
     * Builds the voice-input install dialog, with ActionClickListener code 2. It returns null when
     * building throws. It is shown from onCreate and from both buttons when speechAvailable is
     * false.
     */
    public final CFAlertDialog.Builder buildVoiceInstallDialog() {
        CFAlertDialog.Builder cFAlertDialog;

        try {
            cFAlertDialog = new CFAlertDialog.Builder(EAppTranslatorActivity.this)
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT).setTitle("Install").setMessage("Install Google voice For voice Translate").addButton("Install Now!", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new ActionClickListener(EAppTranslatorActivity.this, 2)).addButton("Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, KeyboardDialogListener.DISMISS_TRANSLATOR);
        } catch (Exception e) {
            cFAlertDialog = null;
        }
        return cFAlertDialog;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only API level 26 leaves the orientation unspecified; every other level locks the screen
        // to portrait.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(2131624053);
        EAppTextViewMainTitle e_app_text_view_main_title = this.findViewById(2131429338);
        e_app_text_view_main_title.setType(this);
        // The editor is created once and reused by every later write, and its pending changes land
        // on the next commit.
        this.prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        adManager = new AdManager(getApplicationContext());

        fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);
        this.inSpinner = this.findViewById(2131428376);
        this.outSpinner = this.findViewById(2131428377);
        this.inLabel = this.findViewById(2131429317);
        this.outLabel = this.findViewById(2131429345);
        this.swapButton = this.findViewById(2131428378);
        this.inputLanguageNames = this.getResources().getStringArray(2130903067);
        this.outputLanguageNames = this.getResources().getStringArray(2130903068);
        this.inputText = this.findViewById(2131429223);
        this.outputText = this.findViewById(2131429221);
        ImageButton imageButton = this.findViewById(2131427771);
        this.moreButton = this.findViewById(2131429004);
        this.speechLayout = this.findViewById(2131429386);
        this.micButton = this.findViewById(2131429052);
        this.translateButton = this.findViewById(2131429189);
        this.vibrator = (Vibrator) this.getSystemService(Activity.VIBRATOR_SERVICE);
        // nextInt(26) yields 0 to 25 inclusive, and the + 0 offset leaves that range unchanged.
        this.randomIndex = new Random().nextInt(26 - 0) + 0;
        this.unsupportedLanguages = this.getResources().getStringArray(2130903059);
        // These fall back to 10 and 5 only when the keys have never been saved; after that,
        // onPause keeps them current.
        this.inPosition = this.prefs.getInt("LanguageIn", 10);
        this.outPosition = this.prefs.getInt("LanguageOut", 5);
        this.rated = this.prefs.getBoolean("rated", false);
        this.translationCount = this.prefs.getInt("sorequest", 0);
        // A saved input of 0 (auto detect) is not kept as a last language, so the fallback 4 is
        // used instead.
        this.lastInPosition = this.inPosition > 0 ? this.inPosition : 4;
        this.speechAvailable = false;
        this.listening = false;
        this.ttsInstalled = true;
        // The assignment inside the condition stores the availability result in speechAvailable.
        // When recognition is available, the recognizer is bound to a specific service component
        // parsed from its flattened name. When it is not, the voice install dialog opens as soon
        // as the screen is created.
        if (this.speechAvailable = SpeechRecognizer.isRecognitionAvailable(this.getBaseContext())) {
            this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this, ComponentName.unflattenFromString("com.google.android.googlequicksearchbox/com.google.android.voicesearch.serviceapi.GoogleRecognitionService"));
        } else {
            try {
                this.buildVoiceInstallDialog().show();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went to wrong! Try Again!", Toast.LENGTH_SHORT).show();
            }

        }

        // The name arrays are copied into ArrayLists because MaterialSpinner.setItems takes a
        // list. The same arrays stay in the fields for the mic flow's name lookup.
        ArrayList<String> arrayList = new ArrayList<String>(Arrays.asList(this.inputLanguageNames));
        ArrayList<String> arrayList2 = new ArrayList<String>(Arrays.asList(this.outputLanguageNames));
        // One font loaded from assets is applied to both spinners.
        Typeface textViewTitleFont= Typeface.createFromAsset(getAssets(), "comic.ttf");;

        this.inSpinner.setItems(arrayList);
        this.inSpinner.setTypeface(textViewTitleFont);
        this.outSpinner.setItems(arrayList2);
        this.outSpinner.setTypeface(textViewTitleFont);
        this.swapButton.setOnClickListener(this.swapListener);

        // Translating typed text first needs a network, then needs speechAvailable. When
        // recognition is unavailable, this button shows the voice install dialog instead of
        // translating. On success it gives a 40 ms vibration and sends the input field's text
        // through translateText.
        this.translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (hasNetwork()) {
                    if (speechAvailable) {
                        if (hasNetwork()) {
                            if (inLanguage.equals(EAppLanguage.AUTO_DETECT)) {

                            }

                            try {
                                if (vibrator.hasVibrator()) {
                                    vibrator.vibrate(40);
                                }

                                spokenText = inputText.getText().toString();
                                translateText(spokenText);
                            } catch (Exception e) {
                                // Duration 1 is Toast.LENGTH_LONG; showMessage hands the number
                                // straight to Toast.makeText.
                                showMessage("Something Went to Wrong!", 1);
                            }
                        }
                    } else {
                        try {
                            buildVoiceInstallDialog().show();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Something went to wrong! Try Again!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    showMessage("Check Your Internet Connection!!", 0);
                }

            }
        });

        // Requests RECORD_AUDIO through PermissionRequester with code 1. onAllowed holds the whole
        // speech flow, and onResult shows a toast only when granted is false.
        this.micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionRequester.requestPermissions(1, EAppTranslatorActivity.this, new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onAllowed() {
                        // XOR with true negates the contains result and the outer ! negates it
                        // again, so this branch runs exactly when the selected input name is
                        // listed in unsupportedLanguages.
                        if (!(Arrays.asList(EAppTranslatorActivity.this.unsupportedLanguages).contains(EAppTranslatorActivity.this.inputLanguageNames[EAppTranslatorActivity.this.inPosition]) ^ true)) {
                            Toast.makeText(EAppTranslatorActivity.this.getApplicationContext(),"Sorry! This Language Not Supported!", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Intent intent;
                        // With no active connection the flow stops before any recognizer work,
                        // because both recognition and translation use the network here.
                        if (!hasNetwork()) {
                            showMessage("Check Your Internet Connection!!", 0);
                            return;
                        }

                        if (speechAvailable) {
                            if (hasNetwork()) {
                                // Recognition needs a concrete language, so auto detect is
                                // replaced by lastInPosition before the intent reads
                                // inLanguageCode. Example: with inPosition 0 and lastInPosition 4,
                                // the spinner moves to 4 and inLanguageCode becomes
                                // BURMESE.toString().
                                if (inLanguage.equals(EAppLanguage.AUTO_DETECT)) {
                                    inSpinner.setSelectedIndex(lastInPosition);
                                    setInLanguage(lastInPosition);
                                }

                                try {

                                    if (vibrator.hasVibrator()) {
                                        vibrator.vibrate(40);
                                    }

                                    // The recognition intent asks for the web_search language
                                    // model, at most 5 candidates, and the current inLanguageCode
                                    // as the spoken language.
                                    intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                                    intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "web_search");
                                    intent.putExtra("calling_package", getPackageName());
                                    intent.putExtra("android.speech.extra.MAX_RESULTS", 5);
                                    intent.putExtra("android.speech.extra.LANGUAGE", inLanguageCode);

                                    speechRecognizer.startListening(intent);
                                    speechRecognizer.setRecognitionListener(new RecognitionListener() {
                                        @Override
                                        public void onBeginningOfSpeech() {
                                            Log.d("speechtotext", "onBeginningOfSpeech");
                                        }

                                        @Override
                                        public void onBufferReceived(byte[] buffer) {
                                            Log.d("speechtotext", "onBufferReceiverd");
                                        }

                                        @Override
                                        public void onEndOfSpeech() {
                                        }

                                        @Override
                                        public void onError(int error) {

                                            // showAd runs on every recognizer error, before the
                                            // listening check, so an ad can be scheduled even when
                                            // the panel is not open.
                                            showAd(EAppTranslatorActivity.this);

                                            // Errors that arrive while listening is false only
                                            // write a log line and leave the panel and the message
                                            // alone.
                                            if (listening) {

                                                resetChronometer();
                                                slideDown(speechLayout);
                                                // The insufficient permissions error returns early
                                                // with the microphone permission dialog and never
                                                // reaches the switch below.
                                                if (error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) {

                                                    try {
                                                        EAppTranslatorActivity.buildMicPermissionDialog(EAppTranslatorActivity.this).show();
                                                    } catch (Exception e) {
                                                        try {
                                                            Toast.makeText(getApplicationContext(), "Something Went to Wrong! Try Again!", Toast.LENGTH_SHORT).show();
                                                        } catch (Exception ignored) {
                                                        }
                                                    }

                                                    return;
                                                }

                                                // Maps each recognizer error code to a user message.
                                                // ERROR_CLIENT and ERROR_SPEECH_TIMEOUT share the
                                                // same text, and any code not listed gets the
                                                // default text.
                                                String message = "";
                                                switch (error) {
                                                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                                                        message = "Network timeout";
                                                        break;
                                                    case SpeechRecognizer.ERROR_NETWORK:
                                                        message = "Network Error, Please Check Your Internet";
                                                        break;
                                                    case SpeechRecognizer.ERROR_AUDIO:
                                                        message = "Audio Error, Please Try Again";
                                                        break;
                                                    case SpeechRecognizer.ERROR_SERVER:
                                                        message = "I Can not Connect To Server";
                                                        break;
                                                    case SpeechRecognizer.ERROR_CLIENT:
                                                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                                                        message = "I Can't Hear You, Please Try Again";
                                                        break;
                                                    case SpeechRecognizer.ERROR_NO_MATCH:
                                                        message = "I Don't Understand, Please Try Again";
                                                        break;
                                                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                                                        message = "Recognizer Busy, Please Try Later";
                                                        break;
                                                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                                                        message = "ERROR_INSUFFICIENT_PERMISSIONS\n";
                                                        break;
                                                    default:
                                                        message = "Didn't understand, please try again.";
                                                }

                                                Log.d("speechtotext", "FAILED " + message);
                                                // The message is shown long, and listening is
                                                // cleared so that a second error for the same
                                                // session only logs.
                                                showMessage(message, 1);
                                                listening = false;
                                            } else {
                                                Log.d("speechtotext", "startListening Repeat");
                                            }
                                        }

                                        @Override
                                        public void onEvent(int eventType, Bundle params) {
                                        }

                                        @Override
                                        public void onPartialResults(Bundle partialResults) {
                                        }

                                        @Override
                                        public void onReadyForSpeech(Bundle params) {
                                            Log.d("speechtotext", "onReadyForSpeech");
                                            // Marks the session active and restarts the on-screen
                                            // timer from zero. It then hides the soft keyboard so
                                            // the speech panel is not covered, and slides the
                                            // panel up.
                                            listening = true;
                                            resetChronometer();
                                            ((Chronometer) findViewById(2131429241)).start();
                                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                            View currentFocus = getCurrentFocus();
                                            if (currentFocus == null) {
                                                // hideSoftInputFromWindow needs a view to read a
                                                // window token from, so a new detached view stands
                                                // in when nothing has focus.
                                                currentFocus = new View(EAppTranslatorActivity.this);
                                            }
                                            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                                            slideUp(speechLayout);

                                            showMessage("Let's Speak", 1);

                                            // Preloads the ads that showAd may later schedule for
                                            // the current "TranlatorFull" mode. Rotating modes
                                            // preload every network they can pick, so whichever
                                            // turn comes next has an ad loading.
                                            if (prefs.getString("TranlatorFull", "none").equals("admob")) {
                                                adManager.preloadAdmobFull(EAppTranslatorActivity.this, getApplicationContext());
                                            } else if (prefs.getString("TranlatorFull", "none").equals("fb")) {
                                                adManager.preloadFacebookFull(EAppTranslatorActivity.this, getApplicationContext());
                                            } else if (prefs.getString("TranlatorFull", "none").equals("adx")) {
                                                adManager.preloadAdxFull(EAppTranslatorActivity.this, getApplicationContext());
                                            } else if (prefs.getString("TranlatorFull", "none").equals("ad-adx")) {
                                                adManager.preloadAdmobFull(EAppTranslatorActivity.this, getApplicationContext());
                                                adManager.preloadAdxFull(EAppTranslatorActivity.this, getApplicationContext());
                                            } else if (prefs.getString("TranlatorFull", "none").equals("both")) {
                                                adManager.preloadAdmobFull(EAppTranslatorActivity.this, getApplicationContext());
                                                adManager.preloadFacebookFull(EAppTranslatorActivity.this, getApplicationContext());
                                            } else if (prefs.getString("TranlatorFull", "none").equals("tripple")) {
                                                adManager.preloadAdmobFull(EAppTranslatorActivity.this, getApplicationContext());
                                                adManager.preloadAdxFull(EAppTranslatorActivity.this, getApplicationContext());
                                                adManager.preloadFacebookFull(EAppTranslatorActivity.this, getApplicationContext());
                                            }

                                        }

                                        @Override
                                        public void onResults(Bundle resultsBundle) {
                                            Log.d("speechtotext", "onResults");
                                            resetChronometer();
                                            slideDown(speechLayout);
                                            listening = false;
                                            // "results_recognition" is the key under which
                                            // SpeechRecognizer delivers candidate strings. A
                                            // missing list counts as zero candidates.
                                            ArrayList results = resultsBundle.getStringArrayList("results_recognition");
                                            int count;
                                            if (results != null) {
                                                count = results.size();
                                            } else {
                                                count = 0;
                                            }

                                            // Exactly one candidate is translated at once and
                                            // followed by showAd. Any other count opens the picker
                                            // dialog instead.
                                            if (count == 1) {
                                                spokenText = (String) results.get(0);
                                                translateText(spokenText);
                                                showAd(EAppTranslatorActivity.this);
                                            } else {

                                                // Several candidates: let the user pick one
                                                final Dialog dialog = new Dialog(EAppTranslatorActivity.this);
                                                dialog.setContentView(2131624198);
                                                dialog.setCancelable(true);
                                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                dialog.setCanceledOnTouchOutside(true);
                                                ListView listView = (ListView) dialog.findViewById(2131428495);
                                                // spokenText is cleared while the picker is open;
                                                // SpeechResultClickListener receives the list view
                                                // and the dialog to handle a pick.
                                                spokenText = "";
                                                listView.setAdapter(new ArrayAdapter(dialog.getContext(), 2131624197, 2131429298, results));
                                                listView.setOnItemClickListener(new SpeechResultClickListener(EAppTranslatorActivity.this, listView, dialog));
                                                dialog.setOnCancelListener(new SpeechCancelListener(EAppTranslatorActivity.this));
                                                dialog.show();
                                            }
                                        }

                                        @Override
                                        public void onRmsChanged(float rmsdB) {
                                            // Each level update marks the session as active, so an
                                            // error after sound was heard is treated as a
                                            // listening error and shown.
                                            EAppTranslatorActivity.this.listening = true;
                                            Log.i("speechtotext", "onRmsChanged: " + rmsdB);
                                        }
                                    });
                                    return;
                                } catch (Exception e) {
                                    showMessage("Something Went to Wrong!", 1);
                                    return;
                                }

                            }

                            return;
                        }

                        try {
                            EAppTranslatorActivity.this.buildVoiceInstallDialog().show();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Something went to wrong! Try Again!", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onResult(boolean granted) {
                        if(!granted){
                            Toast.makeText(getApplicationContext(),
                                    "Sorry! Grant the permission!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new String[]{"android.permission.RECORD_AUDIO"});
            }
        });

        // The panel's close control cancels recognition and hides the panel, the same steps
        // onBackPressed takes while the panel is visible.
        this.findViewById(2131427738).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speechRecognizer.cancel();
                slideDown(speechLayout);
            }
        });

        // Mirrors setInLanguage for taps. Each listed index sets inLanguage and inLanguageCode,
        // and any other index leaves both unchanged while still updating the positions. Example:
        // tapping index 6 gives CHINESE_SIMPLIFIED with the tag "cmn-Hans-CN".
        this.inSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner spinner, int position, long id, Object item) {
                switch (position) {
                    case 0:
                        inLanguage = EAppLanguage.AUTO_DETECT;
                        inLanguageCode = EAppLanguage.AUTO_DETECT.toString();
                        break;
                    case 1:
                        inLanguage = EAppLanguage.ARABIC;
                        inLanguageCode = EAppLanguage.ARABIC.toString();
                        break;
                    case 10:
                        inLanguage = EAppLanguage.ENGLISH;
                        inLanguageCode = EAppLanguage.ENGLISH.toString();
                        break;
                    case 15:
                        inLanguage = EAppLanguage.GERMAN;
                        inLanguageCode = EAppLanguage.GERMAN.toString();
                        break;
                    case 2:
                        inLanguage = EAppLanguage.BENGALI;
                        inLanguageCode = EAppLanguage.BENGALI.toString();
                        break;
                    case 20:
                        inLanguage = EAppLanguage.HINDI;
                        inLanguageCode = EAppLanguage.HINDI.toString();
                        break;
                    case 23:
                        inLanguage = EAppLanguage.ITALIAN;
                        inLanguageCode = EAppLanguage.ITALIAN.toString();
                        break;
                    case 24:
                        inLanguage = EAppLanguage.JAPANESE;
                        inLanguageCode = EAppLanguage.JAPANESE.toString();
                        break;
                    case 3:
                        inLanguage = EAppLanguage.BULGARIAN;
                        inLanguageCode = EAppLanguage.BULGARIAN.toString();
                        break;
                    case 37:
                        inLanguage = EAppLanguage.PORTUGUESE;
                        inLanguageCode = EAppLanguage.PORTUGUESE.toString();
                        break;
                    case 4:
                        inLanguage = EAppLanguage.BURMESE;
                        inLanguageCode = EAppLanguage.BURMESE.toString();
                        break;
                    case 40:
                        inLanguage = EAppLanguage.RUSSIAN;
                        inLanguageCode = EAppLanguage.RUSSIAN.toString();
                        break;
                    case 42:
                        inLanguage = EAppLanguage.SLOVENIAN;
                        inLanguageCode = EAppLanguage.SLOVENIAN.toString();
                        break;
                    case 45:
                        inLanguage = EAppLanguage.CHINESE_TRADITIONAL;
                        // This position and positions 6 and 13 use an explicit tag for the
                        // recognizer instead of the enum's toString.
                        inLanguageCode = "cmn-Hant-TW";
                        break;
                    case 46:
                        inLanguage = EAppLanguage.TAMIL;
                        inLanguageCode = EAppLanguage.TAMIL.toString();
                        break;
                    case 47:
                        inLanguage = EAppLanguage.TELUGU;
                        inLanguageCode = EAppLanguage.TELUGU.toString();
                        break;
                    case 48:
                        inLanguage = EAppLanguage.TURKISH;
                        inLanguageCode = EAppLanguage.TURKISH.toString();
                        break;
                    case 5:
                        inLanguage = EAppLanguage.CATALAN;
                        inLanguageCode = EAppLanguage.CATALAN.toString();
                        break;
                    case 6:
                        inLanguage = EAppLanguage.CHINESE_SIMPLIFIED;
                        inLanguageCode = "cmn-Hans-CN";
                        break;
                    case 7:
                        inLanguage = EAppLanguage.CZECH;
                        inLanguageCode = EAppLanguage.CZECH.toString();
                        break;
                    case 8:
                        inLanguage = EAppLanguage.DANISH;
                        inLanguageCode = EAppLanguage.DANISH.toString();
                        break;
                    case 9:
                        inLanguage = EAppLanguage.DUTCH;
                        inLanguageCode = EAppLanguage.DUTCH.toString();
                        break;
                    case 11:
                        inLanguage = EAppLanguage.ESTONIAN;
                        inLanguageCode = EAppLanguage.ESTONIAN.toString();
                        break;
                    case 12:
                        inLanguage = EAppLanguage.FRENCH;
                        inLanguageCode = EAppLanguage.FRENCH.toString();
                        break;
                    case 13:
                        inLanguage = EAppLanguage.FILIPINO;
                        inLanguageCode = "fil-PH";
                        break;
                    case 14:
                        inLanguage = EAppLanguage.FINNISH;
                        inLanguageCode = EAppLanguage.FINNISH.toString();
                        break;
                    case 16:
                        inLanguage = EAppLanguage.GREEK;
                        inLanguageCode = EAppLanguage.GREEK.toString();
                        break;
                    case 17:
                        inLanguage = EAppLanguage.GUJARATI;
                        inLanguageCode = EAppLanguage.GUJARATI.toString();
                        break;
                    case 18:
                        inLanguage = EAppLanguage.HAITIAN_CREOLE;
                        inLanguageCode = EAppLanguage.HAITIAN_CREOLE.toString();
                        break;
                    case 19:
                        inLanguage = EAppLanguage.HEBREW;
                        inLanguageCode = EAppLanguage.HEBREW.toString();
                        break;
                    case 21:
                        inLanguage = EAppLanguage.HUNGARIAN;
                        inLanguageCode = EAppLanguage.HUNGARIAN.toString();
                        break;
                    case 22:
                        inLanguage = EAppLanguage.INDONESIAN;
                        inLanguageCode = EAppLanguage.INDONESIAN.toString();
                        break;
                    case 25:
                        inLanguage = EAppLanguage.KANNADA;
                        inLanguageCode = EAppLanguage.KANNADA.toString();
                        break;
                    case 26:
                        inLanguage = EAppLanguage.KHMER;
                        inLanguageCode = EAppLanguage.KHMER.toString();
                        break;
                    case 27:
                        inLanguage = EAppLanguage.KOREAN;
                        inLanguageCode = EAppLanguage.KOREAN.toString();
                        break;
                    case 28:
                        inLanguage = EAppLanguage.LATVIAN;
                        inLanguageCode = EAppLanguage.LATVIAN.toString();
                        break;
                    case 29:
                        inLanguage = EAppLanguage.LITHUANIAN;
                        inLanguageCode = EAppLanguage.LITHUANIAN.toString();
                        break;
                    case 30:
                        inLanguage = EAppLanguage.MALAY;
                        inLanguageCode = EAppLanguage.MALAY.toString();
                        break;
                    case 31:
                        inLanguage = EAppLanguage.MALAYALAM;
                        inLanguageCode = EAppLanguage.MALAYALAM.toString();
                        break;
                    case 32:
                        inLanguage = EAppLanguage.MARATHI;
                        inLanguageCode = EAppLanguage.MARATHI.toString();
                        break;
                    case 33:
                        inLanguage = EAppLanguage.NEPALI;
                        inLanguageCode = EAppLanguage.NEPALI.toString();
                        break;
                    case 34:
                        inLanguage = EAppLanguage.NORWEGIAN;
                        inLanguageCode = EAppLanguage.NORWEGIAN.toString();
                        break;
                    case 35:
                        inLanguage = EAppLanguage.PERSIAN;
                        inLanguageCode = EAppLanguage.PERSIAN.toString();
                        break;
                    case 36:
                        inLanguage = EAppLanguage.POLISH;
                        inLanguageCode = EAppLanguage.POLISH.toString();
                        break;
                    case 38:
                        inLanguage = EAppLanguage.PUNJABI;
                        inLanguageCode = EAppLanguage.PUNJABI.toString();
                        break;
                    case 39:
                        inLanguage = EAppLanguage.ROMANIAN;
                        inLanguageCode = EAppLanguage.ROMANIAN.toString();
                        break;
                    case 41:
                        inLanguage = EAppLanguage.SLOVAK;
                        inLanguageCode = EAppLanguage.SLOVAK.toString();
                        break;
                    case 43:
                        inLanguage = EAppLanguage.SPANISH;
                        inLanguageCode = EAppLanguage.SPANISH.toString();
                        break;
                    case 44:
                        inLanguage = EAppLanguage.SWEDISH;
                        inLanguageCode = EAppLanguage.SWEDISH.toString();
                        break;
                    case 49:
                        inLanguage = EAppLanguage.THAI;
                        inLanguageCode = EAppLanguage.THAI.toString();
                        break;
                    case 50:
                        inLanguage = EAppLanguage.UKRAINIAN;
                        inLanguageCode = EAppLanguage.UKRAINIAN.toString();
                        break;
                    case 51:
                        inLanguage = EAppLanguage.URDU;
                        inLanguageCode = EAppLanguage.URDU.toString();
                        break;
                    case 52:
                        inLanguage = EAppLanguage.VIETNAMESE;
                        inLanguageCode = EAppLanguage.VIETNAMESE.toString();
                        break;
                }
                Log.d("Language in ", "Position " + position);
                // Records the previous input before overwriting it, so auto detect at 0 is not
                // stored as the last language and 4 is used in its place.
                lastInPosition = inPosition > 0 ? inPosition : 4;
                inPosition = position;
                // The label under the spinner mirrors the spinner's displayed text.
                inLabel.setText(inSpinner.getText());
            }
        });
        // The output list has no auto detect entry, so each output index is one lower than the
        // input index for the same language. Example: output 9 and input 10 are both ENGLISH.
        // Output needs no recognizer tag, so only outLanguage and outPosition change here.
        this.outSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int position, long id, Object item) {
                switch (position) {
                    case 0:
                        outLanguage = EAppLanguage.ARABIC;
                        break;
                    case 10:
                        outLanguage = EAppLanguage.ESTONIAN;
                        break;
                    case 12:
                        outLanguage = EAppLanguage.FILIPINO;
                        break;
                    case 14:
                        outLanguage = EAppLanguage.GERMAN;
                        break;
                    case 19:
                        outLanguage = EAppLanguage.HINDI;
                        break;
                    case 22:
                        outLanguage = EAppLanguage.ITALIAN;
                        break;
                    case 23:
                        outLanguage = EAppLanguage.JAPANESE;
                        break;
                    case 3:
                        outLanguage = EAppLanguage.BURMESE;
                        break;
                    case 42:
                        outLanguage = EAppLanguage.SPANISH;
                        break;
                    case 5:
                        outLanguage = EAppLanguage.CHINESE_SIMPLIFIED;
                        break;
                    case 6:
                        outLanguage = EAppLanguage.CZECH;
                        break;
                    case 1:
                        outLanguage = EAppLanguage.BENGALI;
                        break;
                    case 2:
                        outLanguage = EAppLanguage.BULGARIAN;
                        break;
                    case 4:
                        outLanguage = EAppLanguage.CATALAN;
                        break;
                    case 7:
                        outLanguage = EAppLanguage.DANISH;
                        break;
                    case 8:
                        outLanguage = EAppLanguage.DUTCH;
                        break;
                    case 9:
                        outLanguage = EAppLanguage.ENGLISH;
                        break;
                    case 11:
                        outLanguage = EAppLanguage.FRENCH;
                        break;
                    case 13:
                        outLanguage = EAppLanguage.FINNISH;
                        break;
                    case 15:
                        outLanguage = EAppLanguage.GREEK;
                        break;
                    case 16:
                        outLanguage = EAppLanguage.GUJARATI;
                        break;
                    case 17:
                        outLanguage = EAppLanguage.HAITIAN_CREOLE;
                        break;
                    case 18:
                        outLanguage = EAppLanguage.HEBREW;
                        break;
                    case 20:
                        outLanguage = EAppLanguage.HUNGARIAN;
                        break;
                    case 21:
                        outLanguage = EAppLanguage.INDONESIAN;
                        break;
                    case 24:
                        outLanguage = EAppLanguage.KANNADA;
                        break;
                    case 25:
                        outLanguage = EAppLanguage.KHMER;
                        break;
                    case 26:
                        outLanguage = EAppLanguage.KOREAN;
                        break;
                    case 27:
                        outLanguage = EAppLanguage.LATVIAN;
                        break;
                    case 28:
                        outLanguage = EAppLanguage.LITHUANIAN;
                        break;
                    case 29:
                        outLanguage = EAppLanguage.MALAY;
                        break;
                    case 30:
                        outLanguage = EAppLanguage.MALAYALAM;
                        break;
                    case 31:
                        outLanguage = EAppLanguage.MARATHI;
                        break;
                    case 32:
                        outLanguage = EAppLanguage.NEPALI;
                        break;
                    case 33:
                        outLanguage = EAppLanguage.NORWEGIAN;
                        break;
                    case 34:
                        outLanguage = EAppLanguage.PERSIAN;
                        break;
                    case 35:
                        outLanguage = EAppLanguage.POLISH;
                        break;
                    case 36:
                        outLanguage = EAppLanguage.PORTUGUESE;
                        break;
                    case 37:
                        outLanguage = EAppLanguage.PUNJABI;
                        break;
                    case 38:
                        outLanguage = EAppLanguage.ROMANIAN;
                        break;
                    case 39:
                        outLanguage = EAppLanguage.RUSSIAN;
                        break;
                    case 40:
                        outLanguage = EAppLanguage.SLOVAK;
                        break;
                    case 41:
                        outLanguage = EAppLanguage.SLOVENIAN;
                        break;
                    case 43:
                        outLanguage = EAppLanguage.SWEDISH;
                        break;
                    case 44:
                        outLanguage = EAppLanguage.CHINESE_TRADITIONAL;
                        break;
                    case 45:
                        outLanguage = EAppLanguage.TAMIL;
                        break;
                    case 46:
                        outLanguage = EAppLanguage.TELUGU;
                        break;
                    case 47:
                        outLanguage = EAppLanguage.TURKISH;
                        break;
                    case 48:
                        outLanguage = EAppLanguage.THAI;
                        break;
                    case 49:
                        outLanguage = EAppLanguage.UKRAINIAN;
                        break;
                    case 50:
                        outLanguage = EAppLanguage.URDU;
                        break;
                    case 51:
                        outLanguage = EAppLanguage.VIETNAMESE;
                        break;
                }
                Log.d("Language Out ", "Position " + position);
                // Stored for onPause, and used by onResume to reselect the spinner.
                outPosition = position;
                outLabel.setText(outSpinner.getText());
            }
        });
        // Copies the output view's text to the clipboard under the label "Copy text successfully!"
        // and confirms with a toast. An empty output only shows "No Text!!".
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = outputText.getText().toString();
                Toast toast;
                if (!text.equals("")) {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Copy text successfully!", text));
                    toast = Toast.makeText(getApplicationContext(), "Copy text successfully!", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(getApplicationContext(), "No Text!!", Toast.LENGTH_SHORT);
                }

                toast.show();
            }
        });
        // Builds the overflow popup menu on each tap. One item shares translation through any app
        // that accepts text/plain, another shares it to one named package, and a third clears both
        // text views. Any exception while building or showing the menu is logged and nothing else
        // happens.
        this.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    PopupMenu popupmenu = new PopupMenu(EAppTranslatorActivity.this, moreButton);
                    popupmenu.getMenuInflater().inflate(2131689474, popupmenu.getMenu());
                    popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            if (menuItem.getItemId() == 2131429003) {
                                // Emptiness is judged on the output view, but the text sent is the
                                // translation field.
                                if (!outputText.getText().toString().equals("")) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.SEND");
                                    intent.setType("text/plain");
                                    intent.putExtra("android.intent.extra.TEXT", translation);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getApplicationContext(), "No Text!!", Toast.LENGTH_SHORT).show();
                                    return true;
                                }

                            } else if (menuItem.getItemId() == 2131429005) {
                                boolean whatsappInstalled;
                                try {
                                    // getPackageInfo is called only to see whether the package
                                    // exists; NameNotFoundException means it is not installed.
                                    getPackageManager().getPackageInfo("com.whatsapp", 1);
                                    whatsappInstalled = true;
                                } catch (PackageManager.NameNotFoundException e) {
                                    whatsappInstalled = false;
                                }

                                if (!whatsappInstalled) {
                                    Toast.makeText(getApplicationContext(), "app not found", Toast.LENGTH_SHORT).show();
                                    return true;
                                }

                                if (!outputText.getText().toString().equals("")) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.SEND");
                                    intent.setType("text/plain");
                                    intent.setPackage("com.whatsapp");
                                    intent.putExtra("android.intent.extra.TEXT", translation);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getApplicationContext(), "No Text!!", Toast.LENGTH_SHORT).show();
                                    return true;
                                }
                            } else if (menuItem.getItemId() == 2131427807) {
                                // Only the two views are cleared; the translation field keeps its
                                // last value.
                                inputText.setText("");
                                outputText.setText("");
                            }
                            return true;
                        }
                    });
                    popupmenu.show();
                } catch (Exception e) {
                    Log.i("errr", e.getMessage());
                }

            }
        });


        this.findViewById(2131429055).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh engine is created on every tap after the previous one is shut down. tts
                // keeps only the latest one, and that is the one onDestroy shuts down.
                if (tts != null) {
                    tts.stop();
                    tts.shutdown();
                }
                // The engine gets its setup listener at construction, so no speaking can happen
                // until that listener is called.
                tts = new TextToSpeech(EAppTranslatorActivity.this, new TtsSetupListener(EAppTranslatorActivity.this));
            }
        });
        // Startup runs the same index shift as swapListener on the spinners' current indices and
        // applies it. It then restores the saved positions, because setInLanguage and
        // setOutLanguage overwrite inPosition and outPosition.
        int savedIn = this.inPosition;
        int savedOut = this.outPosition;
        int selectedIndex = inSpinner.getSelectedIndex();
        int in2 = outSpinner.getSelectedIndex() + 1;
        int out2 = selectedIndex > 0 ? selectedIndex - 1 : 3;
        inSpinner.setSelectedIndex(in2);
        outSpinner.setSelectedIndex(out2);

        setInLanguage(in2);
        setOutLanguage(out2);
        this.inPosition = savedIn;
        this.outPosition = savedOut;

        // Reselects the saved positions and copies their texts into the labels. It then re-runs
        // both setters so the language fields, inLanguageCode and lastInPosition match the
        // restored spinners.
        this.outSpinner.setSelectedIndex(outPosition);
        this.inSpinner.setSelectedIndex(inPosition);
        this.inLabel.setText(this.inSpinner.getText());
        this.outLabel.setText(this.outSpinner.getText());
        setInLanguage(this.inPosition);
        setOutLanguage(this.outPosition);
    }

    /**
     * Rechecks on every resume whether the speech engine package is installed and prompts when it
     * is missing. It then re-applies the stored positions to both spinners and language fields
     * before the superclass resume runs.
     */
    @Override
    public void onResume() {
        boolean installed;
        try {
            this.getPackageManager().getPackageInfo("com.google.android.tts", 1);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        this.ttsInstalled = installed;
        if (!installed) {
            try {
                this.buildTtsInstallDialog().show();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went to wrong! Try Again!", Toast.LENGTH_SHORT).show();
            }
        }

        this.outSpinner.setSelectedIndex(this.outPosition);
        this.inSpinner.setSelectedIndex(this.inPosition);
        this.setInLanguage(this.inPosition);
        this.setOutLanguage(this.outPosition);
        Log.d("MainActivity", "onResume");
        super.onResume();
    }

    /**
     * Starts an asynchronous translation from inLanguage to outLanguage, whose toString values
     * fill the sl and tl parameters. The text is URL-encoded as UTF-8 so spaces and reserved
     * characters survive the query, e.g. "a b&c" becomes "a+b%26c". The input field shows the text
     * at once, before any reply. The translation server is the translate_server setting.
     */
    public void requestTranslation(String text) throws UnsupportedEncodingException {
        // execute() queues TranslateTask, so onPreExecute shows the progress dialog and
        // doInBackground performs the GET off the main thread. Appending the enums calls their
        // toString, so sl carries the AUTO_DETECT text while auto detect is selected.
        String encoded = URLEncoder.encode(text, "UTF-8");
        (new TranslateTask()).execute(new String[]{new StringBuilder(getString(R.string.translate_server) + "/translate_a/single?client=gtx&sl=").append(this.inLanguage).append("&tl=").append(this.outLanguage).append("&dt=t&ie=UTF-8&oe=UTF-8&q=").append(encoded).toString()});
        this.inputText.setText(text);
    }

    /**
     * Maps an input-list index to inLanguage and inLanguageCode, then moves inPosition to the
     * index and keeps the old one in lastInPosition. Example: with inPosition 10, setInLanguage(0)
     * gives AUTO_DETECT, lastInPosition 10 and inPosition 0. Both positions move for every index,
     * including unlisted ones.
     */
    public final void setInLanguage(int position) {
        String codeString;
        switch (position) {
            case 0: {
                this.inLanguage = EAppLanguage.AUTO_DETECT;
                codeString = EAppLanguage.AUTO_DETECT.toString();
                break;
            }
            case 1: {
                this.inLanguage = EAppLanguage.ARABIC;
                codeString = EAppLanguage.ARABIC.toString();
                break;
            }
            case 10: {
                this.inLanguage = EAppLanguage.ENGLISH;
                codeString = EAppLanguage.ENGLISH.toString();
                break;
            }
            case 15: {
                this.inLanguage = EAppLanguage.GERMAN;
                codeString = EAppLanguage.GERMAN.toString();
                break;
            }
            case 2: {
                this.inLanguage = EAppLanguage.BENGALI;
                codeString = EAppLanguage.BENGALI.toString();
                break;
            }
            case 20: {
                this.inLanguage = EAppLanguage.HINDI;
                codeString = EAppLanguage.HINDI.toString();
                break;
            }
            case 23: {
                this.inLanguage = EAppLanguage.ITALIAN;
                codeString = EAppLanguage.ITALIAN.toString();
                break;
            }
            case 24: {
                this.inLanguage = EAppLanguage.JAPANESE;
                codeString = EAppLanguage.JAPANESE.toString();
                break;
            }
            case 3: {
                this.inLanguage = EAppLanguage.BULGARIAN;
                codeString = EAppLanguage.BULGARIAN.toString();
                break;
            }
            case 37: {
                this.inLanguage = EAppLanguage.PORTUGUESE;
                codeString = EAppLanguage.PORTUGUESE.toString();
                break;
            }
            case 4: {
                this.inLanguage = EAppLanguage.BURMESE;
                codeString = EAppLanguage.BURMESE.toString();
                break;
            }
            case 40: {
                this.inLanguage = EAppLanguage.RUSSIAN;
                codeString = EAppLanguage.RUSSIAN.toString();
                break;
            }
            case 42: {
                this.inLanguage = EAppLanguage.SLOVENIAN;
                codeString = EAppLanguage.SLOVENIAN.toString();
                break;
            }
            case 45: {
                this.inLanguage = EAppLanguage.CHINESE_TRADITIONAL;
                codeString = "cmn-Hant-TW";
                break;
            }
            case 46: {
                this.inLanguage = EAppLanguage.TAMIL;
                codeString = EAppLanguage.TAMIL.toString();
                break;
            }
            case 47: {
                this.inLanguage = EAppLanguage.TELUGU;
                codeString = EAppLanguage.TELUGU.toString();
                break;
            }
            case 48: {
                this.inLanguage = EAppLanguage.TURKISH;
                codeString = EAppLanguage.TURKISH.toString();
                break;
            }
            case 5: {
                this.inLanguage = EAppLanguage.CATALAN;
                codeString = EAppLanguage.CATALAN.toString();
                break;
            }
            case 6: {
                this.inLanguage = EAppLanguage.CHINESE_SIMPLIFIED;
                codeString = "cmn-Hans-CN";
                break;
            }
            case 7: {
                this.inLanguage = EAppLanguage.CZECH;
                codeString = EAppLanguage.CZECH.toString();
                break;
            }
            case 8: {
                this.inLanguage = EAppLanguage.DANISH;
                codeString = EAppLanguage.DANISH.toString();
                break;
            }
            case 9: {
                this.inLanguage = EAppLanguage.DUTCH;
                codeString = EAppLanguage.DUTCH.toString();
                break;
            }
            case 12:
                this.inLanguage = EAppLanguage.FRENCH;
                codeString = EAppLanguage.FRENCH.toString();
                break;
            case 13:
                this.inLanguage = EAppLanguage.FILIPINO;
                codeString = "fil-PH";
                break;
            case 11:
                this.inLanguage = EAppLanguage.ESTONIAN;
                codeString = EAppLanguage.ESTONIAN.toString();
                break;
            case 16:
                this.inLanguage = EAppLanguage.GREEK;
                codeString = EAppLanguage.GREEK.toString();
                break;
            case 17:
                this.inLanguage = EAppLanguage.GUJARATI;
                codeString = EAppLanguage.GUJARATI.toString();
                break;
            case 18:
                this.inLanguage = EAppLanguage.HAITIAN_CREOLE;
                codeString = EAppLanguage.HAITIAN_CREOLE.toString();
                break;
            case 19:
                this.inLanguage = EAppLanguage.HEBREW;
                codeString = EAppLanguage.HEBREW.toString();
                break;
            case 38:
                this.inLanguage = EAppLanguage.PUNJABI;
                codeString = EAppLanguage.PUNJABI.toString();
                break;
            case 39:
                this.inLanguage = EAppLanguage.ROMANIAN;
                codeString = EAppLanguage.ROMANIAN.toString();
                break;
            case 41:
                this.inLanguage = EAppLanguage.SLOVAK;
                codeString = EAppLanguage.SLOVAK.toString();
                break;
            case 21:
                this.inLanguage = EAppLanguage.HUNGARIAN;
                codeString = EAppLanguage.HUNGARIAN.toString();
                break;
            case 22:
                this.inLanguage = EAppLanguage.INDONESIAN;
                codeString = EAppLanguage.INDONESIAN.toString();
                break;
            case 25:
                this.inLanguage = EAppLanguage.KANNADA;
                codeString = EAppLanguage.KANNADA.toString();
                break;
            case 26:
                this.inLanguage = EAppLanguage.KHMER;
                codeString = EAppLanguage.KHMER.toString();
                break;
            case 27:
                this.inLanguage = EAppLanguage.KOREAN;
                codeString = EAppLanguage.KOREAN.toString();
                break;
            case 28:
                this.inLanguage = EAppLanguage.LATVIAN;
                codeString = EAppLanguage.LATVIAN.toString();
                break;
            case 29:
                this.inLanguage = EAppLanguage.LITHUANIAN;
                codeString = EAppLanguage.LITHUANIAN.toString();
                break;
            case 30:
                this.inLanguage = EAppLanguage.MALAY;
                codeString = EAppLanguage.MALAY.toString();
                break;
            case 31:
                this.inLanguage = EAppLanguage.MALAYALAM;
                codeString = EAppLanguage.MALAYALAM.toString();
                break;
            case 32:
                this.inLanguage = EAppLanguage.MARATHI;
                codeString = EAppLanguage.MARATHI.toString();
                break;
            case 33:
                this.inLanguage = EAppLanguage.NEPALI;
                codeString = EAppLanguage.NEPALI.toString();
                break;
            case 34:
                this.inLanguage = EAppLanguage.NORWEGIAN;
                codeString = EAppLanguage.NORWEGIAN.toString();
                break;
            case 35:
                this.inLanguage = EAppLanguage.PERSIAN;
                codeString = EAppLanguage.PERSIAN.toString();
                break;
            case 36:
                this.inLanguage = EAppLanguage.POLISH;
                codeString = EAppLanguage.POLISH.toString();
                break;
            case 43:
                this.inLanguage = EAppLanguage.SPANISH;
                codeString = EAppLanguage.SPANISH.toString();
                break;
            case 44:
                this.inLanguage = EAppLanguage.SWEDISH;
                codeString = EAppLanguage.SWEDISH.toString();
                break;
            case 49:
                this.inLanguage = EAppLanguage.THAI;
                codeString = EAppLanguage.THAI.toString();
                break;
            case 50:
                this.inLanguage = EAppLanguage.UKRAINIAN;
                codeString = EAppLanguage.UKRAINIAN.toString();
                break;
            case 51:
                this.inLanguage = EAppLanguage.URDU;
                codeString = EAppLanguage.URDU.toString();
                break;
            case 52:
                this.inLanguage = EAppLanguage.VIETNAMESE;
                codeString = EAppLanguage.VIETNAMESE.toString();
                break;
            case 14:
                this.inLanguage = EAppLanguage.FINNISH;
                codeString = EAppLanguage.FINNISH.toString();
                break;
            default:
                // An index outside the table leaves inLanguage and inLanguageCode at their
                // previous values but still updates both positions, so inPosition can name a
                // language the fields do not hold.
                this.lastInPosition = this.inPosition > 0 ? this.inPosition : 4;
                this.inPosition = position;
                return;
        }
        // Listed indices reach here after setting inLanguage. The code string is stored only on
        // this path, which keeps it in step with inLanguage.
        this.inLanguageCode = codeString;
        this.lastInPosition = this.inPosition > 0 ? this.inPosition : 4;
        this.inPosition = position;
    }

    /**
     * Maps an output-list index to outLanguage with no default branch, so an unlisted index leaves
     * outLanguage as it was. outPosition always takes the index, and the call is logged.
     */
    public final void setOutLanguage(int position) {
        switch (position) {
            case 0: {
                this.outLanguage = EAppLanguage.ARABIC;
                break;
            }
            case 10: {
                this.outLanguage = EAppLanguage.ESTONIAN;
                break;
            }
            case 12: {
                this.outLanguage = EAppLanguage.FILIPINO;
                break;
            }
            case 14: {
                this.outLanguage = EAppLanguage.GERMAN;
                break;
            }
            case 19: {
                this.outLanguage = EAppLanguage.HINDI;
                break;
            }
            case 22: {
                this.outLanguage = EAppLanguage.ITALIAN;
                break;
            }
            case 23: {
                this.outLanguage = EAppLanguage.JAPANESE;
                break;
            }
            case 3: {
                this.outLanguage = EAppLanguage.BURMESE;
                break;
            }
            case 42: {
                this.outLanguage = EAppLanguage.SPANISH;
                break;
            }
            case 5: {
                this.outLanguage = EAppLanguage.CHINESE_SIMPLIFIED;
                break;
            }
            case 6: {
                this.outLanguage = EAppLanguage.CZECH;
                break;
            }
            case 20:
                this.outLanguage = EAppLanguage.HUNGARIAN;
                break;
            case 21:
                this.outLanguage = EAppLanguage.INDONESIAN;
                break;
            case 24:
                this.outLanguage = EAppLanguage.KANNADA;
                break;
            case 25:
                this.outLanguage = EAppLanguage.KHMER;
                break;
            case 26:
                this.outLanguage = EAppLanguage.KOREAN;
                break;
            case 27:
                this.outLanguage = EAppLanguage.LATVIAN;
                break;
            case 28:
                this.outLanguage = EAppLanguage.LITHUANIAN;
                break;
            case 29:
                this.outLanguage = EAppLanguage.MALAY;
                break;
            case 30:
                this.outLanguage = EAppLanguage.MALAYALAM;
                break;
            case 31:
                this.outLanguage = EAppLanguage.MARATHI;
                break;
            case 32:
                this.outLanguage = EAppLanguage.NEPALI;
                break;
            case 33:
                this.outLanguage = EAppLanguage.NORWEGIAN;
                break;
            case 34:
                this.outLanguage = EAppLanguage.PERSIAN;
                break;
            case 35:
                this.outLanguage = EAppLanguage.POLISH;
                break;
            case 36:
                this.outLanguage = EAppLanguage.PORTUGUESE;
                break;
            case 37:
                this.outLanguage = EAppLanguage.PUNJABI;
                break;
            case 38:
                this.outLanguage = EAppLanguage.ROMANIAN;
                break;
            case 39:
                this.outLanguage = EAppLanguage.RUSSIAN;
                break;
            case 41:
                this.outLanguage = EAppLanguage.SLOVENIAN;
                break;
            case 43:
                this.outLanguage = EAppLanguage.SWEDISH;
                break;
            case 44:
                this.outLanguage = EAppLanguage.CHINESE_TRADITIONAL;
                break;
            case 45:
                this.outLanguage = EAppLanguage.TAMIL;
                break;
            case 46:
                this.outLanguage = EAppLanguage.TELUGU;
                break;
            case 47:
                this.outLanguage = EAppLanguage.TURKISH;
                break;
            case 48:
                this.outLanguage = EAppLanguage.THAI;
                break;
            case 49:
                this.outLanguage = EAppLanguage.UKRAINIAN;
                break;
            case 50:
                this.outLanguage = EAppLanguage.URDU;
                break;
            case 51:
                this.outLanguage = EAppLanguage.VIETNAMESE;
                break;
            case 4:
                this.outLanguage = EAppLanguage.CATALAN;
                break;
            case 7:
                this.outLanguage = EAppLanguage.DANISH;
                break;
            case 8:
                this.outLanguage = EAppLanguage.DUTCH;
                break;
            case 9:
                this.outLanguage = EAppLanguage.ENGLISH;
                break;
            case 1:
                this.outLanguage = EAppLanguage.BENGALI;
                break;
            case 2:
                this.outLanguage = EAppLanguage.BULGARIAN;
                break;
            case 11:
                this.outLanguage = EAppLanguage.FRENCH;
                break;
            case 13:
                this.outLanguage = EAppLanguage.FINNISH;
                break;
            case 15:
                this.outLanguage = EAppLanguage.GREEK;
                break;
            case 16:
                this.outLanguage = EAppLanguage.GUJARATI;
                break;
            case 17:
                this.outLanguage = EAppLanguage.HAITIAN_CREOLE;
                break;
            case 18:
                this.outLanguage = EAppLanguage.HEBREW;
                break;
            case 40:
                this.outLanguage = EAppLanguage.SLOVAK;
                break;
        }
        Log.d("Language Out ", "Position " + position);
        this.outPosition = position;
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline,
     * as does a network that is not yet connected.
     */
    public boolean hasNetwork() {
        NetworkInfo networkInfo = ((ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Keeps at most one of this screen's toasts on display by cancelling the held one first. An
     * empty message only cancels, and any other message replaces the held toast with a centred
     * one. duration is passed to Toast.makeText, where 0 is short and 1 is long.
     */
    public void showMessage(String message, int duration) {
        Toast current = this.toast;
        if (current != null) {
            current.cancel();
        }

        if (message.equalsIgnoreCase("")) {
            current = this.toast;
            if (current != null) {
                current.cancel();
            }

        } else {
            this.toast = Toast.makeText(this, message, duration);
            this.toast.setGravity(Gravity.CENTER, 0, 0);
            this.toast.show();
        }
    }

    /**
     * Wraps the base context with ViewPumpContextWrapper so that views inflated for this activity
     * pass through ViewPump's inflation interceptors.
     */
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    /**
     * Setting the base to the current elapsed time makes the timer read zero, and stopping it
     * keeps it there until onReadyForSpeech starts it again.
     */
    public void resetChronometer() {
        Chronometer chronometer = (Chronometer) this.findViewById(2131429241);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.stop();
    }

    /**
     * Blank input, including whitespace-only text such as "   ", sends no request. An encoding
     * failure is only printed, and no message is shown.
     */
    public void translateText(String txt) {
        if (!txt.trim().equals("")) {
            try {
                this.requestTranslation(txt);
            } catch (UnsupportedEncodingException exceptionTrnslation) {
                exceptionTrnslation.printStackTrace();
            }
        }

    }

    /**
     * While the speech panel is visible, back cancels recognition and closes the panel but keeps
     * the screen open. Otherwise the screen finishes, and when it was opened from the keyboard it
     * first starts EAppMainActivity in a new task, clearing activities above it.
     */
    @Override
    public void onBackPressed() {


        if (speechLayout.getVisibility() == View.VISIBLE) {
            speechRecognizer.cancel();
            slideDown(speechLayout);
        } else {
            if (fromKeyboard) {
                Intent i = new Intent(this, EAppMainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
            finish();
        }

    }

    /**
     * Releases the current speech engine and the recognizer; both are null-checked because either
     * may never have been created.
     */
    @Override
    public void onDestroy() {
        if (this.tts != null) {
            this.tts.stop();
            this.tts.shutdown();
        }

        if (this.speechRecognizer != null) {
            this.speechRecognizer.destroy();
        }

        Log.d("MainActivity", "onDestroy");
        super.onDestroy();
    }

    /**
     * commit writes the language positions, rated flag and translation count at once, so a later
     * onCreate sees them even if the process stops soon after. Any visible toast is cancelled as
     * the screen leaves.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.prefsEditor.putInt("LanguageIn", this.inPosition);
        this.prefsEditor.putInt("LanguageOut", this.outPosition);
        this.prefsEditor.putBoolean("rated", this.rated);
        this.prefsEditor.putInt("sorequest", this.translationCount);
        this.prefsEditor.commit();
        Log.d("MainActivity", "onPause");
        Toast toast = this.toast;
        if (toast != null) {
            toast.cancel();
        }

    }

    /**
     * The view is set to GONE before the 500 ms downward slide by its own height is started.
     * setFillAfter keeps the end offset after the animation finishes. The listener's callbacks are
     * empty.
     */
    public void slideDown(View view) {
        view.setVisibility(View.GONE);
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float) view.getHeight());
        animation.setDuration(500L);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationStart(Animation anim) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * The view is made visible first, then slides up from one view-height below into place over
     * 500 ms.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, (float) view.getHeight(), 0.0F);
        animation.setDuration(500L);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Raw AsyncTask that takes the request URL as params[0] and returns the reply body as a
     * String. A 200 reply returns its body, any other status returns "", and an exception returns
     * the sentinel ["ERROR"]. onPostExecute turns that string into a translation, a toast or an
     * error message.
     */
    public class TranslateTask extends AsyncTask {
        TranslateTask() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            String url = ((String[]) params)[0];
            StringBuilder builder = new StringBuilder();
            try {
                HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
                // readLine strips line endings, so the joined body has no newlines; that is
                // harmless for JSON.
                if (response.getStatusLine().getStatusCode() == 200) {
                    InputStream content = response.getEntity().getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    content.close();
                } else {
                    Log.d("JSON", "Failed to download file");
                }
            } catch (Exception e) {
                Log.d("readJSONFeed", e.getLocalizedMessage());
                // Sentinel body that onPostExecute compares against to show the resource error
                // toast instead of parsing.
                builder.append("[\"ERROR\"]");
            }
            return builder.toString();
        }

        @Override
        public void onPostExecute(Object result) {
            String response = (String) result;
            try {
                // Only IllegalArgumentException is swallowed here, the case where the dialog's
                // window is no longer attached.
                EAppTranslatorActivity.this.progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
            // An empty body from a non-200 status is not the sentinel; it reaches the JSON parse,
            // which throws, and the catch shows "Error Translating".
            if (response.equals("[\"ERROR\"]")) {
                Toast.makeText(EAppTranslatorActivity.this.getBaseContext(), EAppTranslatorActivity.this.getResources().getString(2132017262), Toast.LENGTH_LONG).show();
            } else {
                try {
                    // The reply is read as an array whose first element is a list of segments,
                    // each holding its translated piece at index 0. The pieces are joined in
                    // order. Example: [[["Hola ","Hello "],["mundo","world"]]] gives "Hola mundo".
                    JSONArray array = new JSONArray(response);
                    String translatedText = "";

                    int i;
                    for (i = 0; i < array.getJSONArray(0).length(); ++i) {
                        translatedText = translatedText + array.getJSONArray(0).getJSONArray(i).getString(0);
                    }

                    Log.d("speechtotext", "onTraslate with server " + EAppTranslatorActivity.this.randomIndex);
                    vibrator.vibrate(100);
                    translation = translatedText;
                    // An empty result shows the error message and draws a new randomIndex in place
                    // of showing output.
                    if (translatedText.length() != 0 && !translation.isEmpty()) {


                        outputText.setText(translatedText);
                        vibrator.vibrate(100);
                        translation = translatedText;

                        // A new engine is created for each translation after the previous one is
                        // shut down; onDestroy shuts down the one held in tts at that moment.
                        if (tts != null) {
                            tts.stop();
                            tts.shutdown();
                        }
                        tts = new TextToSpeech(EAppTranslatorActivity.this, new SpeakAfterInitListener(EAppTranslatorActivity.this));

                        // The only place the count grows, so it tallies non-empty translations,
                        // not requests.
                        translationCount++;

                    } else {
                        showMessage("Error Translating, Please Try Again!", 1);
                        randomIndex = (new Random()).nextInt(26 - 0) + 0;
                    }

                    // Runs after every successfully parsed reply, empty or not, so a missing
                    // speech engine is prompted for again on each translation.
                    if (!ttsInstalled) {
                        buildTtsInstallDialog().show();
                    }

                } catch (Exception jSONException) {
                    Log.d("JSONFeedTask", jSONException.getLocalizedMessage());
                    showMessage("Error Translating, Please Try Again!", 1);
                }

            }
        }

        @Override
        public void onPreExecute() {
            // The dialog is shown before the request starts and is cancelable. The key listener
            // returns true for every key, consuming all of them, and the back key also dismisses
            // the dialog.
            progressDialog = ProgressDialog.show(
                    EAppTranslatorActivity.this, "", "Translating...");
            progressDialog.setCancelable(true);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey (DialogInterface dialogInterface, int keyCode, KeyEvent event){
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        progressDialog.dismiss();
                    }
                    return true;
                }
            });
        }
    }
}
