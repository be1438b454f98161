/*
 * Popup window for a row of themed tabs over the keyboard view, inflated from a layout with an
 * anchor, a tab container and three text views found by id. highlight restyles every tab in the
 * container: the one whose tag equals the given tab's tag gets full text colour, the pressed state
 * and itemBackground, and the others get half the alpha, no pressed state and itemBackgroundCopy.
 * Text size comes from getKeyHeight, read once in the constructor.
 */
package app.keyboard.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.settings.AppSettings;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;

/**
 * Popup whose tabs sit in itemContainer inside the themed_tab_popup layout.
 */
public class ThemedTabPopup extends PopupWindow {

    public interface ThemedTabListener {
        /**
         * Called with the tag of the item the finger was released on.
         */
        void onTextSelected(String text);
    }

    public final View anchor;

    public final View contentLayout;

    public final EMyKeyboardView keyboardView;

    public final LinearLayout itemContainer;

    public final TextView thirdItem;

    public final TextView secondItem;

    public final TextView firstItem;

    public final int textSize;

    public final int[] location = new int[2];

    public ThemedTabListener listener;

    public Drawable itemBackground;

    public Drawable itemBackgroundCopy;

    /**
     * With alpha 255, highlighted tabs draw at 255 and the others at 127.
     */
    public int textColor = Color.RED;

    /**
     * Float pixel size of the 5sdp dimension; highlight subtracts it twice from the drawable width
     * before truncating.
     */
    public float padding;

    public float topEdge;

    /**
     * Sets the drawable size in highlight: itemSize 40 and padding 10 give bounds of 140 by 40.
     */
    public int itemSize;

    public float bottomEdge;

    public float middleEdge;

    public int selectedTab;

    public ThemedTabPopup(Context context, EMyKeyboardView keyboardView) {
        super();

        View banner = View.inflate(context, R.layout.themed_tab_popup, null);
        setContentView(banner);

        padding = context.getResources().getDimension(R.dimen._5sdp);

        banner = getContentView();
        this.keyboardView = keyboardView;
        contentLayout = banner;
        anchor = banner.findViewById(R.id.anchor);
        itemContainer = banner.findViewById(R.id.tab_container);
        thirdItem = banner.findViewById(R.id.txt_header);
        secondItem = banner.findViewById(R.id.txt_language);
        firstItem = banner.findViewById(R.id.txt_hint);

        context.getResources().getStringArray(R.array.prefs_hint_sound);

        textSize = AppSettings.getInstance().getKeyHeight();
    }

    /**
     * Before calling, both background drawables must be set, and every child of itemContainer must
     * be a TextView with a non-null tag. Matching uses tag equals, so repeated tags highlight
     * several tabs.
     */
    public final void highlight(TextView tab) {
        float alpha = Color.alpha(this.textColor); // text opacity
        int red = Color.red(this.textColor);
        int green = Color.green(this.textColor);
        int blue = Color.blue(this.textColor);

        this.itemBackgroundCopy.setBounds(0, 0, (int) (this.itemSize * 4 - padding * 2), this.itemSize);
        // Each drawable is one shared instance, so every tab given it draws the same object with
        // these bounds.
        this.itemBackground.setBounds(0, 0, (int) (this.itemSize * 4 - padding * 2), this.itemSize);

        for (int i = 0; i < this.itemContainer.getChildCount(); i++) {
            TextView item = (TextView) (this.itemContainer.getChildAt(i));
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            // Set alpha value to text
            if (item.getTag().equals(tab.getTag())) {
                // Selected (highlight) tab
                float selectedAlpha = alpha;
                item.setTextColor(Color.argb((int) selectedAlpha, red, green, blue));
                item.setBackground(this.itemBackground);
                item.setPressed(true);
            } else {
                // Not selected tabs
                float selectedAlpha = alpha * 0.5f; // 50%
                item.setTextColor(Color.argb((int) selectedAlpha, red, green, blue));
                item.setBackground(this.itemBackgroundCopy);
                item.setPressed(false);
            }
            // Cleared after setBackground, since setting a background can apply the drawable's own
            // padding to the view.
            item.setPadding(0, 0, 0, 0);
        }
    }

}
