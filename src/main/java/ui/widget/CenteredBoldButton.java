/*
 * Button whose constructor centres its text, attaches a TouchFeedbackListener for touches and
 * re-applies the current typeface family in bold, so styling happens once at creation.
 */
package ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import app.swipe.TouchFeedbackListener;

public class CenteredBoldButton extends AppCompatButton {
    public CenteredBoldButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER);
        setOnTouchListener(new TouchFeedbackListener());
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
