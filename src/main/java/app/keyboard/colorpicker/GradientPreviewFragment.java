/*
 * Shows the current gradient colours as a rounded left-to-right strip above a six-column grid of
 * colours. It can also push the same colours, together with the shared gradient settings, into the
 * live keyboard preview. The colours come from DefaultColors for keyboard.themeIds, and
 * ColorAdapter is given this fragment along with those ids.
 */
package app.keyboard.colorpicker;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;

import app.colorpalette.ColorAdapter;
import app.adapters.KeyboardThemeFragment;
import util.DefaultColors;
import theme.KeyboardTheme;

public class GradientPreviewFragment extends Fragment {
    public View rootView;
    public RecyclerView colorRecyclerView;
    public View gradientPreview;

    public Context context;

    public KeyboardThemeFragment keyboard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(2131624188, container, false);
        ((EAppTextViewMainTitle) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.gradientTextView)).setType(getActivity());
        this.colorRecyclerView = (RecyclerView) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.colorRecyclerView);
        this.gradientPreview = this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.gradientPreview2);
        // Six columns, vertical.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6, RecyclerView.VERTICAL, false);
        this.colorRecyclerView.setLayoutManager(layoutManager);
        ColorAdapter adapter = new ColorAdapter(this, this.context, keyboard.themeIds);
        this.colorRecyclerView.setAdapter(adapter);
        applyGradient(false);
        return this.rootView;
    }

    /**
     * Always redraws the strip. When notify is true, it also copies the static settings from
     * KeyboardThemeFragment into the keyboard view's theme and repaints it. onCreateView passes
     * false, so opening the screen leaves the keyboard alone.
     */
    public void applyGradient(boolean notify) {
        int[] iArr = DefaultColors.getColors(this.keyboard.themeIds);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, iArr);
        gradientDrawable.setCornerRadius(40.0f);
        this.gradientPreview.setBackground(gradientDrawable);
        if (notify) {
            EMyKeyboardView keyboardView = this.keyboard.keyboardView;
            int keyboardAlpha = KeyboardThemeFragment.keyboardAlpha;
            Shader.TileMode tileMode = KeyboardThemeFragment.gradientTileMode;
            int keyTextSize = KeyboardThemeFragment.keyTextSize;
            int hintTextSize = KeyboardThemeFragment.hintTextSize;
            int cornerRadius = KeyboardThemeFragment.cornerRadius;
            // drop cached gradients so they are rebuilt on the next draw
            keyboardView.linearGradient = null;
            keyboardView.radialGradient = null;
            keyboardView.sweepGradient = null;
            KeyboardTheme keyboardTheme = keyboardView.keyboardTheme;
            // The static fields map by position: keyboardAlpha becomes gradientType, keyTextSize
            // becomes gradientSpeed, hintTextSize becomes gradientScale and cornerRadius becomes
            // gradientAngle. This is the same order ShaderSettingsFragment passes to
            // setGradientParams.
            keyboardTheme.gradientType = keyboardAlpha;
            keyboardTheme.gradientTileMode = tileMode;
            keyboardTheme.gradientSpeed = keyTextSize;
            keyboardTheme.gradientScale = hintTextSize;
            keyboardTheme.gradientAngle = cornerRadius;
            // invalidate schedules a redraw that uses these colours, with the gradients cleared
            // above.
            keyboardView.gradientColors = iArr;
            keyboardView.invalidate();
        }
    }

    /**
     * keyboard must be set before onCreateView, which reads its themeIds. The context is the one
     * handed to ColorAdapter.
     */
    public GradientPreviewFragment(KeyboardThemeFragment keyboardThemeFragment, Context context) {
        this.context = context;
        keyboard = keyboardThemeFragment;
    }
}
