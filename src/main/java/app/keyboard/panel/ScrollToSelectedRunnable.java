/*
 * Runnable that scrolls the language popup so the tab tagged with the current language sits in the
 * middle of the strip; it reads measured widths, so it must run after the tabs have been measured.
 */
package app.keyboard.panel;

import android.widget.TextView;

import app.language.LanguageManager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.applanguages.EMyAppLanguage;

// Centres the current language in the strip, then restyles the tabs
public class ScrollToSelectedRunnable implements Runnable {
    public final LanguageTabPopup popup;

    public ScrollToSelectedRunnable(LanguageTabPopup popup) {
        this.popup = popup;
    }


    @Override
    public void run() {
        EMyAppLanguage language = LanguageManager.getInstance().getCurrentLanguage();
        int i = 0;
        int selectedIndex = 0;
        int childIndex;
        float scrollX = 0.0f;
        // Tags are compared with equals, so each tab needs a non-null tag; with no match, index 0
        // is used.
        for (childIndex = 0; childIndex < this.popup.itemContainer.getChildCount(); childIndex++) {
            if (((TextView) this.popup.itemContainer.getChildAt(childIndex)).getTag().equals(language)) {
                selectedIndex = childIndex;
                break;
            }
        }
        while (i < selectedIndex) {
            scrollX += (float) this.popup.itemContainer.getChildAt(i).getMeasuredWidth();
            i++;
        }
        // Example: tabs of 100 and 120 before an 80-wide selected tab in a 300-wide view give 220
        // + (80 - 300) / 2 = 110; negative results are clamped to 0.
        scrollX += (float) ((this.popup.itemContainer.getChildAt(selectedIndex).getMeasuredWidth() - this.popup.scrollView.getMeasuredWidth()) / 2);
        if (scrollX < 0.0f) {
            scrollX = 0.0f;
        }
        this.popup.scrollView.setScrollX((int) scrollX);
        // Restyling comes after the scroll, because getSelectedView reads the new scroll position.
        this.popup.updateSelection();
    }
}
