/*
 * A text view that wraps any text it is given in a SpannableStringBuilder before display and turns
 * null into empty text. The constructor and both emoji size setters end by re-setting the current
 * text, so it passes through that override again.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

public class EAppMyEmojiTextView extends AppCompatTextView {

    public final void setEmojiSizeRes(int res) {
        getResources().getDimensionPixelSize(res);
        setText(getText());
    }

    public final void setEmojiSize(int pixels) {
        setText(getText());
    }

    public EAppMyEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // The font height is descent minus ascent; ascent is negative, so for example ascent -30
        // and descent 8 give 38. This serves as the fallback when the styled attribute is read.
        float defaultEmojiSize = fontMetrics.descent - fontMetrics.ascent;

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.StyleableAttrs.ChipAttrs);
            try {
                typedArray.getDimension(0, defaultEmojiSize);
            } finally {
                // Recycling in finally returns the typed array even if reading the attribute
                // throws.
                typedArray.recycle();
            }
        }

        setText(getText());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null is replaced by empty text so that the builder always receives a non-null sequence.
        if(text == null) text = "";
        Spannable span = new SpannableStringBuilder(text);
        super.setText(span, type);
    }
}
