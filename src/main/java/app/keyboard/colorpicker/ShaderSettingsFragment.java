/*
 * Edits the keyboard's animated gradient effect. Four buttons choose the shader mode, two choose
 * mirror or repeat tiling, and four seek bars set the remaining numbers. Each choice is written
 * both to static fields of KeyboardThemeFragment and to CustomThemeEditor's state.
 * updateKeyboardView then passes the static fields to the keyboard view. The chosen mode decides
 * which option rows are visible. onCreateView restores the saved values into the controls before
 * returning the view.
 */
package app.keyboard.colorpicker;

import android.content.Context;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;

import app.adapters.KeyboardThemeFragment;
import app.customtheme.CustomThemeEditor;
import app.customtheme.CustomThemeManager;

public class ShaderSettingsFragment extends Fragment {
    public View rootView;
    /**
     * Each option row is a layout holding a title and a control. selectMode shows or hides whole
     * rows, and the titles display the current seek bar value.
     */
    public RelativeLayout transparencyLayout;
    public SeekBar transparencySeekBar;
    public EAppTextViewMainTitle transparencyTitle;
    public RelativeLayout tileModeLayout;
    public ImageView mirrorButton;
    public ImageView repeatButton;
    public RelativeLayout speedLayout;
    public EAppTextViewMainTitle speedTitle;
    public SeekBar speedSeekBar;
    public RelativeLayout colorRangeLayout;
    public EAppTextViewMainTitle colorRangeTitle;
    public SeekBar colorRangeSeekBar;
    public RelativeLayout opacityLayout;
    public EAppTextViewMainTitle opacityTitle;
    public SeekBar opacitySeekBar;
    public ImageView shaderButton1;
    public ImageView shaderButton2;
    public ImageView shaderButton3;
    public ImageView shaderButton4;
    /**
     * Supplies the keyboard view and theme colour ids that updateKeyboardView uses.
     */
    public KeyboardThemeFragment keyboardThemeFragment;

    public ShaderSettingsFragment(KeyboardThemeFragment keyboardThemeFragment, Context context) {
        this.keyboardThemeFragment = keyboardThemeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(2131624187, container, false);
        RelativeLayout shaderLayout = (RelativeLayout) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.shaderLayout);
        this.shaderButton1 = (ImageView) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.shader_btn1);
        this.shaderButton2 = (ImageView) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.shader_btn2);
        this.shaderButton3 = (ImageView) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.shader_btn3);
        this.shaderButton4 = (ImageView) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.shader_btn4);
        this.shaderButton1.setOnClickListener(new FirstOptionClickListener(this));
        this.shaderButton2.setOnClickListener(new SecondOptionClickListener(this));
        this.shaderButton3.setOnClickListener(new ThirdOptionClickListener(this));
        this.shaderButton4.setOnClickListener(new FourthOptionClickListener(this));
        this.transparencyLayout = (RelativeLayout) this.rootView.findViewById(2131428849);
        this.transparencySeekBar = (SeekBar) this.rootView.findViewById(2131428945);
        this.transparencyTitle = (EAppTextViewMainTitle) this.rootView.findViewById(2131429325);
        // Listeners are attached before setProgress. Restoring a saved value that differs from the
        // bar's current value therefore calls the listener with fromUser false, as if the user had
        // moved it.
        this.transparencySeekBar.setOnSeekBarChangeListener(new SizeSeekBarListener(this));
        CustomThemeEditor.getInstance();
        this.transparencySeekBar.setProgress(CustomThemeManager.getInstance().getTopTransparency());
        this.tileModeLayout = (RelativeLayout) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.gradientLayout);
        this.mirrorButton = (ImageView) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.gradientImage1);
        this.repeatButton = (ImageView) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.gradientImage2);
        this.mirrorButton.setOnClickListener(new FifthOptionClickListener(this));
        this.repeatButton.setOnClickListener(new PresetClickListener(this));
        this.speedLayout = (RelativeLayout) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.textSizeLayout);
        this.speedSeekBar = (SeekBar) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.textSizeSeekBar);
        this.speedTitle = (EAppTextViewMainTitle) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.textSizeTextView);
        this.speedSeekBar.setOnSeekBarChangeListener(new ProgressListener(this));
        CustomThemeEditor.getInstance();
        // The speed, colour range and opacity bars start from the manager's saved LED effect
        // speed, colour range and angle.
        this.speedSeekBar.setProgress(CustomThemeManager.getInstance().getLedEffectSpeed());
        this.colorRangeLayout = (RelativeLayout) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.hintSizeLayout);
        this.colorRangeSeekBar = (SeekBar) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.hintSizeSeekBar);
        this.colorRangeTitle = (EAppTextViewMainTitle) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.hintSizeTextView);
        this.colorRangeSeekBar.setOnSeekBarChangeListener(new SecondSeekListener(this));
        CustomThemeEditor.getInstance();
        this.colorRangeSeekBar.setProgress(CustomThemeManager.getInstance().getLedEffectColorRange());
        this.opacityLayout = (RelativeLayout) this.rootView.findViewById(2131428833);
        this.opacitySeekBar = (SeekBar) this.rootView.findViewById(2131428935);
        this.opacityTitle = (EAppTextViewMainTitle) this.rootView.findViewById(2131429315);
        this.opacitySeekBar.setOnSeekBarChangeListener(new ValueSeekListener(this));
        CustomThemeEditor.getInstance();
        // The opacity bar holds the effect angle; ValueSeekListener stores it as cornerRadius.
        this.opacitySeekBar.setProgress(CustomThemeManager.getInstance().getLedEffectAngle());
        // Anything other than MIRROR, such as CLAMP or null, selects the repeat button and stores
        // REPEAT.
        if (KeyboardThemeFragment.gradientTileMode != Shader.TileMode.MIRROR) {
            selectTileMode(com.ixlefen.keyboard.cuteemojikeyboard.R.id.gradientImage2);
        } else {
            selectTileMode(com.ixlefen.keyboard.cuteemojikeyboard.R.id.gradientImage1);
        }
        // Restores the mode from keyboardAlpha. A value outside 0 to 3 selects no button and
        // leaves the rows as inflated. selectTileMode and selectMode each end with
        // updateKeyboardView, so the keyboard is refreshed twice here.
        switch (KeyboardThemeFragment.keyboardAlpha) {
            case 0:
                selectMode(com.ixlefen.keyboard.cuteemojikeyboard.R.id.shader_btn1);
                break;
            case 1:
                selectMode(com.ixlefen.keyboard.cuteemojikeyboard.R.id.shader_btn2);
                break;
            case 2:
                selectMode(com.ixlefen.keyboard.cuteemojikeyboard.R.id.shader_btn3);
                break;
            case 3:
                selectMode(com.ixlefen.keyboard.cuteemojikeyboard.R.id.shader_btn4);
                break;
        }
        return this.rootView;
    }

    public void updateKeyboardView() {
        // Passes mode, tile mode, speed, colour range and angle, in that order, with the theme
        // colour ids. Every control change on this screen ends here.
        this.keyboardThemeFragment.keyboardView.setGradientParams(KeyboardThemeFragment.keyboardAlpha, KeyboardThemeFragment.gradientTileMode, KeyboardThemeFragment.keyTextSize, KeyboardThemeFragment.hintTextSize, KeyboardThemeFragment.cornerRadius, this.keyboardThemeFragment.themeIds);
    }

    /**
     * Marks only the matching button as selected, stores its mode as a number from 0 to 3 in both
     * places, and shows the rows that mode uses.
     */
    public void selectMode(int viewId) {
        int[] iArr = new int[]{R.id.shader_btn1, R.id.shader_btn2, R.id.shader_btn3, R.id.shader_btn4};
        for (int index = 0; index < 4; index++) {
            if (viewId == iArr[index]) {
                this.rootView.findViewById(iArr[index]).setSelected(true);
            } else {
                this.rootView.findViewById(iArr[index]).setSelected(false);
            }
        }
        // Mode 1 shows every row except colour range. Mode 0 hides them all. Mode 2 shows
        // transparency, speed and colour range. Mode 3 shows only transparency and speed. An id
        // outside the list deselects every button and changes nothing else before the refresh.
        switch (viewId) {
            case R.id.shader_btn2:
                KeyboardThemeFragment.keyboardAlpha = 1;
                CustomThemeEditor.getInstance().state.ledEffectType = 1;
                this.transparencyLayout.setVisibility(View.VISIBLE);
                this.tileModeLayout.setVisibility(View.VISIBLE);
                this.speedLayout.setVisibility(View.VISIBLE);
                this.colorRangeLayout.setVisibility(View.GONE);
                this.opacityLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.shader_btn1:
                KeyboardThemeFragment.keyboardAlpha = 0;
                CustomThemeEditor.getInstance().state.ledEffectType = 0;
                this.transparencyLayout.setVisibility(View.GONE);
                this.tileModeLayout.setVisibility(View.GONE);
                this.speedLayout.setVisibility(View.GONE);
                this.colorRangeLayout.setVisibility(View.GONE);
                this.opacityLayout.setVisibility(View.GONE);
                break;
            case R.id.shader_btn3:
                KeyboardThemeFragment.keyboardAlpha = 2;
                CustomThemeEditor.getInstance().state.ledEffectType = 2;
                this.transparencyLayout.setVisibility(View.VISIBLE);
                this.tileModeLayout.setVisibility(View.GONE);
                this.speedLayout.setVisibility(View.VISIBLE);
                this.colorRangeLayout.setVisibility(View.VISIBLE);
                this.opacityLayout.setVisibility(View.GONE);
                break;
            case R.id.shader_btn4:
                KeyboardThemeFragment.keyboardAlpha = 3;
                CustomThemeEditor.getInstance().state.ledEffectType = 3;
                this.transparencyLayout.setVisibility(View.VISIBLE);
                this.tileModeLayout.setVisibility(View.GONE);
                this.speedLayout.setVisibility(View.VISIBLE);
                this.colorRangeLayout.setVisibility(View.GONE);
                this.opacityLayout.setVisibility(View.GONE);
                break;
        }
        updateKeyboardView();
    }

    /**
     * Follows the same pattern for the two tiling buttons: the first stores MIRROR and the second
     * stores REPEAT, both in the static field and in the editor state.
     */
    public void selectTileMode(int viewId) {
        int[] iArr = new int[]{com.ixlefen.keyboard.cuteemojikeyboard.R.id.gradientImage1, com.ixlefen.keyboard.cuteemojikeyboard.R.id.gradientImage2};
        for (int index = 0; index < 2; index++) {
            if (viewId == iArr[index]) {
                this.rootView.findViewById(iArr[index]).setSelected(true);
            } else {
                this.rootView.findViewById(iArr[index]).setSelected(false);
            }
        }
        switch (viewId) {
            case com.ixlefen.keyboard.cuteemojikeyboard.R.id.gradientImage1:
                KeyboardThemeFragment.gradientTileMode = Shader.TileMode.MIRROR;
                CustomThemeEditor.getInstance().state.ledEffectMode = Shader.TileMode.MIRROR;
                break;
            case com.ixlefen.keyboard.cuteemojikeyboard.R.id.gradientImage2 /*2131428281*/:
                KeyboardThemeFragment.gradientTileMode = Shader.TileMode.REPEAT;
                CustomThemeEditor.getInstance().state.ledEffectMode = Shader.TileMode.REPEAT;
                break;
        }
        updateKeyboardView();
    }
}
