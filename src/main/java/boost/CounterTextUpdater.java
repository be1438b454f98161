/*
 * Formats each animated float for the counter view, using its decimalFormat when one is set and
 * String.valueOf otherwise, then appends the suffix if set. For example, 42.5 with suffix "%" and
 * no format shows 42.5%.
 */
package boost;

import android.animation.ValueAnimator;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appboost.EAppCounterTextView;

public class CounterTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final EAppCounterTextView counterView;
    
    public CounterTextUpdater(EAppCounterTextView counterView) {
        this.counterView = counterView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        final float animatedValue = (float) valueAnimator.getAnimatedValue();
        final String formattedValue = counterView.decimalFormat != null ? counterView.decimalFormat.format(animatedValue) : String.valueOf(animatedValue);
        counterView.setText(formattedValue + ((counterView.suffix != null) ? counterView.suffix : ""));
    }
}
