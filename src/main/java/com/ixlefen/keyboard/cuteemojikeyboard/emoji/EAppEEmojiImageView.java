package com.ixlefen.keyboard.cuteemojikeyboard.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.emoji.ui.EmojiDrawableLoader;
import app.touch.EmojiImageBinder;
import app.touch.EmojiSelectListener;

import com.ixlefen.keyboard.cuteemojikeyboard.emoji.emoji.EAppEEmoji;

/**
 * A square cell showing one emoji. Its drawable loads off the UI thread; a tap goes to the click
 * listener and a long press to the select listener, each with this view and its emoji.
 */
public class EAppEEmojiImageView extends AppCompatImageView {
    public EAppEEmoji currentEmoji;
    public EmojiImageBinder clickListener;
    public EmojiSelectListener longClickListener;
    public EmojiDrawableLoader imageLoadingTask;

    public EAppEEmojiImageView(Context context) {
        this(context, null);
    }

    public EAppEEmojiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }

    public void setEmoji(EAppEEmoji emoji) {
        if (emoji.equals(currentEmoji)) {
            return;
        }
        setImageDrawable(null);
        currentEmoji = emoji;
        if (imageLoadingTask != null) {
            imageLoadingTask.cancel(true);
        }
        imageLoadingTask = new EmojiDrawableLoader(this);
        imageLoadingTask.execute(emoji);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.bindEmoji(EAppEEmojiImageView.this, currentEmoji);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener == null) {
                    return false;
                }
                longClickListener.onEmojiSelected(EAppEEmojiImageView.this, currentEmoji);
                return true;
            }
        });
    }

    public void setOnEmojiClickListener(EmojiImageBinder listener) {
        this.clickListener = listener;
    }

    public void setOnEmojiLongClickListener(EmojiSelectListener listener) {
        this.longClickListener = listener;
    }
}
