package emojipanel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import app.emoji.ui.EmojiPaletteView;
import app.emoji.ui.EmojiVariantSource;
import app.emoji.ui.PopupPositionUpdater;
import app.emoji.ui.RecentEmojiManager;
import app.emoji.ui.RecentEmojiSource;
import app.emoji.ui.VariantEmojiManager;
import app.touch.EmojiBackspaceClickListener;
import app.touch.EmojiImageBinder;
import app.touch.EmojiSelectListener;

import com.ixlefen.keyboard.cuteemojikeyboard.emoji.EAppEEmojiImageView;
import com.ixlefen.keyboard.cuteemojikeyboard.emoji.emoji.EAppEEmoji;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the emoji palette inside rootView, panelHeight pixels high. Taps on emojis and on the
 * palette's backspace key go to emojiClickListener and deleteClickListener, read at the time of
 * the tap.
 */
public class EmojiPanel {
    /**
     * Shared by every panel; applied each time a panel is shown.
     */
    public static int panelHeight;

    public final Context context;
    public final View rootView;
    public final RecentEmojiSource recentSource;
    public final EmojiVariantSource variantSource;
    public final int backgroundColor;
    public final int iconColor;
    public final int dividerColor;
    public final ViewPager.PageTransformer pageTransformer;
    public EmojiImageBinder emojiClickListener;
    public EmojiBackspaceClickListener deleteClickListener;
    public EmojiPaletteView paletteView;
    private PopupWindow variantPopup;

    /**
     * Null sources are replaced by the preference-backed managers.
     */
    public EmojiPanel(Context context, View rootView, int height, RecentEmojiSource recentSource,
            EmojiVariantSource variantSource, int backgroundColor, int iconColor, int dividerColor,
            int selectedIconColor, ViewPager.PageTransformer pageTransformer) {
        this.context = context;
        this.rootView = rootView;
        panelHeight = height;
        this.recentSource = recentSource != null ? recentSource : new RecentEmojiManager(context);
        this.variantSource = variantSource != null ? variantSource : new VariantEmojiManager(context);
        this.backgroundColor = backgroundColor;
        this.iconColor = iconColor;
        this.dividerColor = dividerColor;
        this.pageTransformer = pageTransformer;
    }

    public boolean isShowing() {
        return paletteView != null && paletteView.getParent() != null;
    }

    public void show() {
        if (isShowing()) {
            paletteView.getLayoutParams().height = panelHeight;
            paletteView.requestLayout();
            return;
        }
        if (paletteView == null) {
            final EmojiImageBinder clickForwarder = new EmojiImageBinder() {
                @Override
                public void bindEmoji(EAppEEmojiImageView view, EAppEEmoji emoji) {
                    recentSource.addEmoji(emoji);
                    if (emojiClickListener != null) {
                        emojiClickListener.bindEmoji(view, emoji);
                    }
                }
            };
            // a long press on an emoji that has skin tones offers them in a row above it
            EmojiSelectListener variantChooser = new EmojiSelectListener() {
                @Override
                public void onEmojiSelected(EAppEEmojiImageView view, EAppEEmoji emoji) {
                    EAppEEmoji base = emoji.getBase();
                    if (base.variants.isEmpty()) {
                        return;
                    }
                    LinearLayout row = new LinearLayout(context);
                    if (variantPopup != null) {
                        variantPopup.dismiss();
                    }
                    final PopupWindow popup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, view.getHeight());
                    popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    popup.setOutsideTouchable(true);
                    variantPopup = popup;
                    List<EAppEEmoji> choices = new ArrayList<>(base.variants);
                    choices.add(0, base);
                    for (EAppEEmoji choice : choices) {
                        EAppEEmojiImageView cell = new EAppEEmojiImageView(context);
                        cell.setEmoji(choice);
                        cell.setOnEmojiClickListener(new EmojiImageBinder() {
                            @Override
                            public void bindEmoji(EAppEEmojiImageView picked, EAppEEmoji variant) {
                                popup.dismiss();
                                clickForwarder.bindEmoji(picked, variant);
                            }
                        });
                        row.addView(cell, new LinearLayout.LayoutParams(view.getWidth(), view.getHeight()));
                    }
                    int[] at = new int[2];
                    view.getLocationOnScreen(at);
                    Point anchor = new Point(at[0], at[1] - view.getHeight());
                    popup.showAtLocation(view, Gravity.NO_GRAVITY, anchor.x, anchor.y);
                    row.post(new PopupPositionUpdater(popup, anchor));
                }
            };
            paletteView = new EmojiPaletteView(context, clickForwarder, variantChooser, recentSource, variantSource,
                    backgroundColor, iconColor, dividerColor, pageTransformer);
            paletteView.setOnEmojiBackspaceClickListener(new EmojiBackspaceClickListener() {
                @Override
                public void onDeleteClick(View view) {
                    if (deleteClickListener != null) {
                        deleteClickListener.onDeleteClick(view);
                    }
                }
            });
        }
        ((ViewGroup) rootView).addView(paletteView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelHeight));
        rootView.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        if (variantPopup != null) {
            variantPopup.dismiss();
            variantPopup = null;
        }
        if (isShowing()) {
            ((ViewGroup) paletteView.getParent()).removeView(paletteView);
        }
    }
}
