/*
 * Popup window holding a horizontally scrolling strip of language tabs over the keyboard view. The
 * constructor inflates the layout, sizes the window from dimension resources and looks up the
 * anchor, scroll view and tab container. createItemView builds a styled tab for the caller to add,
 * getSelectedView picks the first tab whose centre lies at or past the scroll offset, and
 * updateSelection dims every tab to half opacity before restoring full colour on that one. Colour
 * and typeface are public fields to set before tabs are created.
 */
package app.keyboard.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.applanguages.EMyAppLanguage;

import java.util.ArrayList;
import java.util.List;

public class LanguageTabPopup extends PopupWindow
{
    public interface LanguageTabListener {
        void onLanguageSelected(EMyAppLanguage language);

        /**
         * Called for the trailing item, which carries no language.
         */
        void onMoreLanguagesSelected();
    }

    public final View anchor;

    public final View contentLayout;

    /**
     * X of the last move while the finger drags over the open strip, 0 when none.
     */
    public float lastTouchX;

    public final EMyKeyboardView keyboardView;

    public final HorizontalScrollView scrollView;

    public final LinearLayout itemContainer;

    public final int maxTabWidth;

    public final int textSize;

    public final int[] location = new int[2];

    /**
     * Read only when a tab is created, so a later change does not restyle existing tabs.
     */
    public Typeface typeface;

    public LanguageTabListener listener;

    /**
     * Base colour for tabs; updateSelection keeps its alpha on the selected tab and halves it on
     * the rest, so 255 becomes 127.
     */
    public int textColor = Color.RED;

    public float tabPadding;

    public final List<EMyAppLanguage> languages = new ArrayList<>();

    public LanguageTabPopup(Context context, EMyKeyboardView keyboardView)
            {
                super();
                View banner = View.inflate(context, R.layout.language_tab_popup, null);
                setContentView(banner);
                setWidth(context.getResources().getDimensionPixelSize(R.dimen._200sdp)); // Set the width in pixels
                setHeight(context.getResources().getDimensionPixelSize(R.dimen._50sdp)); // Set the height in pixels


            banner = getContentView();
                this.keyboardView = keyboardView;
                contentLayout = banner;
                anchor = banner.findViewById(R.id.anchor);
                scrollView = banner.findViewById(R.id.sv_container);
                itemContainer = banner.findViewById(R.id.sv_child);
                // maxTabWidth caps each tab created by createItemView. textSize is a pixel size used by
                // createItemView and updateSelection.
                maxTabWidth = context.getResources().getDimensionPixelSize(R.dimen._152sdp);
                textSize = context.getResources().getDimensionPixelSize(R.dimen._19sdp);
                context.getResources().getDimensionPixelSize(R.dimen._45sdp);

        }

    /**
     * Every child must be a TextView. Example: scrollX 100 with tabs at x 0 width 80 and x 80
     * width 60 gives centres 40 and 110, so the second tab is returned; if no centre reaches
     * scrollX, the middle child is returned instead.
     */
    public final TextView getSelectedView() {
        int tabX = this.scrollView.getScrollX();
        for (int i = 0; i < this.itemContainer.getChildCount(); i++) {
            TextView tab = (TextView) this.itemContainer.getChildAt(i);
            float leftX = tab.getX() + tab.getWidth() / 2;
            if (leftX >= tabX) {
                return tab;
            }
        }
        return (TextView) this.itemContainer.getChildAt(this.itemContainer.getChildCount() / 2);
    }

    /**
     * The dimming pass must run before the selected tab is restyled, or it would overwrite the
     * full colour; textSize is reapplied to each tab as well.
     */
    public void updateSelection() {
            // Set color to all items
            float alpha = Color.alpha(this.textColor); // text opacity
            int red = Color.red(this.textColor);
            int green = Color.green(this.textColor);
            int blue = Color.blue(this.textColor);
            int i;
            for (i = 0; i < this.itemContainer.getChildCount(); i++) {
                TextView item = (TextView) (this.itemContainer.getChildAt(i));
                item.setTextColor(Color.argb((int) (alpha * 0.5f), red, green, blue));
                item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                    }

                    // Reset selected
                    TextView selectedTab = this.getSelectedView();
                    selectedTab.setTextColor(Color.argb(Color.alpha(this.textColor), Color.red(this.textColor), Color.green(this.textColor), Color.blue(this.textColor)));
                    selectedTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        }


    public final TextView createItemView(String content, boolean first) {
        // Get the current DisplayMetrics object for the context
        DisplayMetrics metrics = this.keyboardView.getContext().getResources().getDisplayMetrics();
// Calculate 12dp in pixels
        int _12dp = (int)(12 * metrics.density + 0.5f);
// Calculate 30dp in pixels
        int _30dp = (int)(30 * metrics.density + 0.5f);
        // dp values are rounded to pixels: at density 2.75, 12dp gives 33 px and 30dp gives 83 px;
        // only the first tab gets the wider right padding.
        int right = first ? _30dp : _12dp;
        TextView tab = new TextView(this.keyboardView.getContext());
        tab.setText(content);
        tab.setMaxWidth(this.maxTabWidth);
        tab.setPadding(_12dp, 0, right, 0);
        tab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(this.textColor);
        // Every new tab starts in the full textColor; dimming happens only when updateSelection
        // runs.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        tab.setTypeface(this.typeface);

        // The tab is returned without being added to itemContainer; the caller adds it.
        return tab;
    }
}
