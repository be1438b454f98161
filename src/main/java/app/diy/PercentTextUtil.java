/*
 * Shows a number followed by a suffix, so 40 and "%" display "40%".
 */
package app.diy;

import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewSubTitle;

public final class PercentTextUtil {
    public static void setPercentText(int value, String suffix, EAppTextViewSubTitle textView) {
        textView.setText(value + suffix);
    }
}
