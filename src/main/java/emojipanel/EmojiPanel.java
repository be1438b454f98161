package emojipanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.emoji.ui.EmojiPaletteView;
import app.emoji.ui.EmojiVariantSource;
import app.emoji.ui.RecentEmojiManager;
import app.emoji.ui.RecentEmojiSource;
import app.emoji.ui.VariantEmojiManager;
import app.touch.EmojiBackspaceClickListener;
import app.touch.EmojiImageBinder;

import com.ixlefen.keyboard.cuteemojikeyboard.emoji.EAppEEmojiImageView;
import com.ixlefen.keyboard.cuteemojikeyboard.emoji.emoji.EAppEEmoji;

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
            EmojiImageBinder clickForwarder = new EmojiImageBinder() {
                @Override
                public void bindEmoji(EAppEEmojiImageView view, EAppEEmoji emoji) {
                    if (emojiClickListener != null) {
                        emojiClickListener.bindEmoji(view, emoji);
                    }
                }
            };
            paletteView = new EmojiPaletteView(context, clickForwarder, null, recentSource, variantSource,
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
        if (isShowing()) {
            ((ViewGroup) paletteView.getParent()).removeView(paletteView);
        }
    }
}
