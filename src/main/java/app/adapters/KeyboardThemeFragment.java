/*
 * Hosts the custom keyboard theme editor: a live preview keyboard above an eight-page pager of
 * editing panels, kept in step with a chip navigation bar. onCreateView wires the pager, bar and
 * preview views, applies the theme built from CustomThemeEditor's state, loads LED gradient
 * settings into static fields and preloads full-screen ads chosen by the "SimpleThemeFull"
 * preference. Each page fragment receives this fragment, so it can call applyTheme to redraw the
 * preview after an edit. The edit ends through saveTheme, which stores the preview into a slot, or
 * discardChanges, which reselects the previously saved slot; both finish the activity and call
 * refreshAds to schedule one ad.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Shader;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.customtheme.AppThemeProvider;
import app.customtheme.CustomThemeEditor;
import app.customtheme.CustomThemeManager;
import app.quarorex.PrefsHelper;
import app.keyboard.colorpicker.BgColorFragment;
import app.keyboard.colorpicker.ColorPickerFragment;
import app.keyboard.colorpicker.FontColorFragment;
import app.keyboard.colorpicker.GifBackgroundFragment;
import app.keyboard.colorpicker.GradientPreviewFragment;
import app.keyboard.colorpicker.KeyColorFragment;
import app.keyboard.colorpicker.ShaderSettingsFragment;
import app.keyboard.colorpicker.ThemeColorFragment;
import app.keyboard.controller.SubtypeUtils;
import app.keyboard.panel.Bounds;
import theme.KeyboardTheme;
import app.keyboard.views.EditorConfig;
import app.language.LanguageManager;
import app.settings.AppSettings;

import com.android.inputmethod.latin.RichInputMethodSubtype;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.EAppCustomActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardContainer;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyNumbersView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMySuggestionStripView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.applanguages.EMyAppLanguage;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class KeyboardThemeFragment extends Fragment implements ViewPager.OnPageChangeListener {

    public EMyKeyboardContainer keyboardContainer;
    public ViewPager pager;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public View rootView;
    public EMyKeyboardView keyboardView;
    public EMyNumbersView numbersView;
    public ChipNavigationBar navigationBar;
    public LinearLayout container;
    public EMySuggestionStripView suggestionStrip;
    public AdManager adManager;
    /**
     * These fields are static, so every instance and every page fragment share one copy;
     * onCreateView overwrites them each time the view is built.
     */
    public static int keyTextSize = 20;
    public static int hintTextSize = 50;
    public static int cornerRadius;
    public static int keyboardHeight;
    public static int keyboardWidth;
    public static int keyRowSpacing;
    public static int keyHeight;
    public static int keyWidth;
    public static int keyboardAlpha;
    public static Shader.TileMode gradientTileMode = Shader.TileMode.MIRROR;
    /**
     * Color list from CustomThemeManager.getRgbColors, passed as the last gradient parameter to
     * the preview.
     */
    public ArrayList<Integer> themeIds;
    /**
     * Its support fragment manager backs the pager adapter, and its isFromKeyboard flag decides
     * whether save and discard start the main activity.
     */
    public EAppCustomActivity hostActivity;

    /**
     * Constructor of the class.
     */
    public KeyboardThemeFragment(EAppCustomActivity activity) {
        super();

        this.hostActivity = activity;
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {

        pager.setCurrentItem(arg0);
        switch (arg0) {
            case 0:
                navigationBar.setItemSelected(R.id.nav_color, true, true);
                navigationBar.setItemEnabled(R.id.nav_color, true);
                break;
            case 1:
                navigationBar.setItemSelected(R.id.nav_bg, true, true);
                navigationBar.setItemEnabled(R.id.nav_bg, true);
                break;
            case 2:
                navigationBar.setItemSelected(R.id.nav_font, true, true);
                navigationBar.setItemEnabled(R.id.nav_font, true);
                break;
            case 3:
                navigationBar.setItemSelected(R.id.nav_key, true, true);
                navigationBar.setItemEnabled(R.id.nav_key, true);
                break;
            case 4:
                navigationBar.setItemSelected(R.id.nav_swip, true, true);
                navigationBar.setItemEnabled(R.id.nav_swip, true);
                break;
            case 5:
                navigationBar.setItemSelected(R.id.nav_sound, true, true);
                navigationBar.setItemEnabled(R.id.nav_sound, true);
                break;
            case 6:
                navigationBar.setItemSelected(R.id.nav_led, true, true);
                navigationBar.setItemEnabled(R.id.nav_led, true);
                break;
            case 7:
                navigationBar.setItemSelected(R.id.nav_gradient, true, true);
                navigationBar.setItemEnabled(R.id.nav_gradient, true);
                break;
            default:
                navigationBar.setItemSelected(R.id.nav_color, true, true);
                navigationBar.setItemEnabled(R.id.nav_color, true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Preferences are loaded first because the ad preload at the end of this method and
        // refreshAds both use prefs and prefsEditor.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        prefsEditor = prefs.edit();

        Context context = getActivity().getApplicationContext();

        adManager = new AdManager(context);
        rootView = inflater.inflate(R.layout.fragment_theme_editor, container, false);
        pager = rootView.findViewById(R.id.pager_theme);

        // The adapter builds its pages through the host activity's support fragment manager; the
        // listener registered next drives onPageSelected.
        pager.setAdapter(new ThemePageAdapter(hostActivity.getSupportFragmentManager()));
        pager.addOnPageChangeListener(this);

        navigationBar = rootView.findViewById(R.id.navigation_bar);
        // Page 0 is shown first, so the bar starts on its matching item.
        navigationBar.setItemSelected(R.id.nav_color, true, true);
        navigationBar.setItemEnabled(R.id.nav_color, true);
        // Tapping an item moves the pager, and onPageSelected then reselects the same item; an id
        // with no case leaves the page where it is.
        navigationBar.setOnItemSelectedListener(id -> {
            switch (id) {
                case R.id.nav_sound:
                    pager.setCurrentItem(5);
                    break;
                case R.id.nav_swip:
                    pager.setCurrentItem(4);
                    break;
                case R.id.nav_color:
                    pager.setCurrentItem(0);
                    break;
                case R.id.nav_key:
                    pager.setCurrentItem(3);
                    break;
                case R.id.nav_font:
                    pager.setCurrentItem(2);
                    break;
                case R.id.nav_led:
                    pager.setCurrentItem(6);
                    break;
                case R.id.nav_bg:
                    pager.setCurrentItem(1);
                    break;
                case R.id.nav_gradient:
                    pager.setCurrentItem(7);
                    break;
            }
        });
        this.container = rootView.findViewById(R.id.theme_view);
        suggestionStrip = rootView.findViewById(R.id.preview_strip);
        keyboardContainer = rootView.findViewById(R.id.main_keyboard_frame);

        numbersView = rootView.findViewById(R.id.preview_symbols);

        keyboardView = rootView.findViewById(R.id.preview);
        Object subtypeRef = RichInputMethodSubtype.DUMMY_NO_LANGUAGE_SUBTYPE;
        getActivity();
        // The preview keyboard is laid out for the current input subtype before its text sizes are
        // set from the dimensions stored in AppSettings.
        keyboardView.setKeyboardLayoutParams(new EditorConfig(null,
                new RichInputMethodSubtype(SubtypeUtils.getCurrentSubtype()), 0, false, false, false,
                null));

        EMyKeyboardView mKeyboardView = keyboardView;
        Bounds bounds = new Bounds(AppSettings.getInstance().getKeyboardHeight(), AppSettings.getInstance().getKeyHeight(), AppSettings.getInstance().getHalfKeyboardHeight(), AppSettings.getInstance().getKeyWidth());
        mKeyboardView.setKeyboardTextSizes(bounds);
        // Only the letter keyboard shows in the preview; the numbers view still receives the theme
        // below but stays hidden.
        numbersView.setVisibility(View.GONE);

        List<EMyAppLanguage> myLanguages = LanguageManager.getInstance().getLanguages();

        keyboardView.setLanguages(myLanguages, 0);


        // All four views first take the currently active theme; applyTheme then replaces it on the
        // keyboard, strip and container with the theme built from the editor's unsaved state, so
        // only the numbers view keeps the active one.
        KeyboardTheme theme = ThemeManager.getInstance().getCurrentTheme();
        keyboardContainer.setKeyboardTheme(theme);
        keyboardView.setKeyboardTheme(theme);
        suggestionStrip.setKeyboardTheme(theme);
        numbersView.setKeyboardTheme(theme);
        applyTheme();


        keyboardView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // The statics take values whose names differ from their sources: the five size fields copy
        // the editor's index fields, while keyboardAlpha, keyTextSize, hintTextSize, cornerRadius
        // and gradientTileMode hold the LED effect type, speed, color range, angle and mode.
        CustomThemeEditor editor = CustomThemeEditor.getInstance();
        keyboardWidth = editor.backgroundIndex;
        keyboardHeight = editor.keyLabelColorIndex;
        keyRowSpacing = editor.keyColorIndex;
        keyHeight = editor.keyShapeIndex;
        keyWidth = editor.funcKeyLabelColorIndex;
        keyboardAlpha = CustomThemeManager.getInstance().getLedEffectType();
        keyTextSize = CustomThemeManager.getInstance().getLedEffectSpeed();
        hintTextSize = CustomThemeManager.getInstance().getLedEffectColorRange();
        cornerRadius = CustomThemeManager.getInstance().getLedEffectAngle();
        gradientTileMode = CustomThemeManager.getInstance().getLedEffectMode();
        themeIds = CustomThemeManager.getInstance().getRgbColors();

        // Passes the LED settings to the preview in the order type, mode, speed, color range,
        // angle, colors.
        keyboardView.setGradientParams(keyboardAlpha, gradientTileMode, keyTextSize, hintTextSize, cornerRadius, themeIds);


        // The preference picks which full-screen ads to preload: one network, a pair, or all
        // three; the default "none" or any unmatched value preloads nothing. refreshAds reads the
        // same preference later to choose which preloaded ad to schedule.
        if (prefs.getString("SimpleThemeFull", "none").equals("admob")) {
            adManager.preloadAdmobFull(getActivity(), getActivity().getApplicationContext());
        } else if (prefs.getString("SimpleThemeFull", "none").equals("fb")) {
            adManager.preloadFacebookFull(getActivity(), getActivity().getApplicationContext());
        } else if (prefs.getString("SimpleThemeFull", "none").equals("adx")) {
            adManager.preloadAdxFull(getActivity(), getActivity().getApplicationContext());
        } else if (prefs.getString("SimpleThemeFull", "none").equals("ad-adx")) {
            adManager.preloadAdmobFull(getActivity(), getActivity().getApplicationContext());
            adManager.preloadAdxFull(getActivity(), getActivity().getApplicationContext());
        } else if (prefs.getString("SimpleThemeFull", "none").equals("both")) {
            adManager.preloadAdmobFull(getActivity(), getActivity().getApplicationContext());
            adManager.preloadFacebookFull(getActivity(), getActivity().getApplicationContext());
        } else if (prefs.getString("SimpleThemeFull", "none").equals("tripple")) {
            adManager.preloadAdmobFull(getActivity(), getActivity().getApplicationContext());
            adManager.preloadAdxFull(getActivity(), getActivity().getApplicationContext());
            adManager.preloadFacebookFull(getActivity(), getActivity().getApplicationContext());
        }

        return rootView;
    }

    /**
     * Eight fixed pages, each given this fragment and the context so its edits can reach the
     * preview; the position order here must match both switches that tie pages to navigation
     * items.
     */
    public class ThemePageAdapter extends FragmentPagerAdapter {
 public ThemePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 8;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {

                case 1:
                    return new GifBackgroundFragment(KeyboardThemeFragment.this, getContext());
                case 0:
                    return new ColorPickerFragment(KeyboardThemeFragment.this, getContext());
                case 2:
                    return new FontColorFragment(KeyboardThemeFragment.this, getContext());
                case 3:
                    return new KeyColorFragment(KeyboardThemeFragment.this, getContext());
                case 4:
                    return new ThemeColorFragment(KeyboardThemeFragment.this, getContext());
                case 5:
                    return new BgColorFragment(KeyboardThemeFragment.this, getContext());
                case 6:
                    return new ShaderSettingsFragment(KeyboardThemeFragment.this, getContext());
                case 7:
                    return new GradientPreviewFragment(KeyboardThemeFragment.this, getContext());
                // Out-of-range positions fall back to the color picker, the same page as position
                // 0.
                default:
                    return new ColorPickerFragment(KeyboardThemeFragment.this, getContext());

            }
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles are empty, so the pager itself supplies no page labels.
            return "";
        }

    }

    /**
     * Rebuilds the preview from CustomThemeEditor's current state: the state goes through
     * AppThemeProvider.createTheme and resolve, the result goes to the keyboard, strip and
     * container, and the container background takes the config's background color. It needs
     * onCreateView to have run, since it uses those view fields.
     */
    public void applyTheme() {
        ThemeConfig config = CustomThemeEditor.getInstance().state;
        KeyboardTheme theme = AppThemeProvider.createTheme(getContext(), config).resolve();

        // Apply to the keyboard components
        keyboardView.setKeyboardTheme(theme);
        suggestionStrip.setKeyboardTheme(theme);
        keyboardContainer.setKeyboardTheme(theme);

        // Container background
        container.setBackgroundColor(config.background.color);

    }

    /**
     * Abandons the edit: reselects the slot recorded in savedSlot, then sets both slot markers to
     * -1 so no edit is in progress. When the editor was opened from the keyboard, the main
     * activity is started with NEW_TASK and CLEAR_TOP before this one finishes.
     */
    public void discardChanges() {
        CustomThemeEditor editor = CustomThemeEditor.getInstance();
        CustomThemeManager.getInstance().selectSlot(editor.savedSlot);

        editor.editingSlot = -1;
        editor.savedSlot = -1;
        refreshAds();
        if (EAppCustomActivity.isFromKeyboard) {
            Intent intent = new Intent(getActivity(), EAppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


        }

        getActivity().finish();
    }

    public void saveTheme() {
        // The three external flags are set to false before the theme is stored.
        PrefsHelper.putBoolean2(getContext(), "isFontExternal", false);
        PrefsHelper.putBoolean2(getContext(), "isSoundExternal", false);
        PrefsHelper.putBoolean2(getContext(), "isSwipeColorExternal", false);
        CustomThemeEditor editor = CustomThemeEditor.getInstance();
        // The container is the view captured as the slot preview, so the background applyTheme set
        // on it becomes part of the saved image.
        LinearLayout preview = container;

        // editingSlot -1 marks a new theme, written to the last slot index: with 6 slots it goes
        // to index 5. Otherwise the slot under edit is overwritten and both markers are reset; the
        // new-theme branch leaves the markers as they are.
        if (editor.editingSlot == -1) {
            // Saving a brand new theme
            int emptySlot = CustomThemeManager.getInstance().slots.size() - 1;
            editor.saveSlotPreview(preview, emptySlot);
            editor.commitPreview();
        } else {
            // Overwriting an existing theme
            editor.saveSlotPreview(preview, editor.editingSlot);
            editor.commitPreview();
            editor.savedSlot = -1;
            editor.editingSlot = -1;
        }

        // The caller receives RESULT_OK with the extra_theme value, set before the activity
        // finishes.
        Intent intent = new Intent();
        intent.putExtra("extra_theme", 999999999);
        getActivity().setResult(Activity.RESULT_OK, intent);
        if (EAppCustomActivity.isFromKeyboard) {
            Intent intent1 = new Intent(getActivity(), EAppMainActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);


        }

        getActivity().finish();


        // finish only requests closing, so this call still runs and schedules an ad after the
        // activity starts to finish.
        refreshAds();

    }

    /**
     * Schedules one full-screen ad per call, matching what onCreateView preloaded. Single-network
     * modes always schedule that network. Two-network modes alternate on the SimpleThemeFullAds1
     * flag: when rotationFlag returns true, the first network is scheduled and false stored, so
     * the next call schedules the second and stores true again.
     */
    public final void refreshAds() {
        if (prefs.getString("SimpleThemeFull", "none").equals("admob")) {
            adManager.scheduleAdmobShow();
        } else if (prefs.getString("SimpleThemeFull", "none").equals("fb")) {
            adManager.scheduleFacebookShow();
        } else if (prefs.getString("SimpleThemeFull", "none").equals("adx")) {
            adManager.scheduleAdxShow();
        } else if (prefs.getString("SimpleThemeFull", "none").equals("ad-adx")) {
            if (AdManager.rotationFlag(prefs, "SimpleThemeFullAds1", true)) {
                prefsEditor.putBoolean("SimpleThemeFullAds1", false);
                adManager.scheduleAdmobShow();
            } else {
                prefsEditor.putBoolean("SimpleThemeFullAds1", true);
                adManager.scheduleAdxShow();
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else if (prefs.getString("SimpleThemeFull", "none").equals("both")) {
            if (AdManager.rotationFlag(prefs, "SimpleThemeFullAds1", true)) {
                prefsEditor.putBoolean("SimpleThemeFullAds1", false);
                adManager.scheduleAdmobShow();
            } else {
                prefsEditor.putBoolean("SimpleThemeFullAds1", true);
                adManager.scheduleFacebookShow();
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else if (prefs.getString("SimpleThemeFull", "none").equals("tripple")) {
            // The three-network mode rotates a stored name through three values: each matched name
            // schedules its network and stores the next one, and the third wraps back to the
            // first. A stored value matching none of them schedules nothing and stores nothing
            // new.
            if (AdManager.rotationTurn(prefs, "SimpleThemeFullAds1", "admob").equals("admob")) {
                prefsEditor.putString("SimpleThemeFullAds1", "adx");
                adManager.scheduleAdmobShow();
            } else if (AdManager.rotationTurn(prefs, "SimpleThemeFullAds1", "admob").equals("adx")) {
                prefsEditor.putString("SimpleThemeFullAds1", "fb");
                adManager.scheduleAdxShow();
            } else if (AdManager.rotationTurn(prefs, "SimpleThemeFullAds1", "admob").equals("fb")) {
                prefsEditor.putString("SimpleThemeFullAds1", "admob");
                adManager.scheduleFacebookShow();
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }
    }
}
