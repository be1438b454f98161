package keyboard;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import internal.KeyDrawParams;

/**
 * A view showing one Keyboard. Subclasses draw the keys and handle touches; this holds the
 * keyboard and the parameters for drawing key labels.
 */
public class KeyboardView extends View {
    private final KeyDrawParams keyDrawParams = new KeyDrawParams();
    private Keyboard keyboard;

    public KeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
        invalidate();
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    public KeyDrawParams getKeyDrawParams() {
        return keyDrawParams;
    }

    /**
     * Offset added to touch Y before finding keys; these keyboards need none.
     */
    public int getVerticalCorrection() {
        return 0;
    }

    public void setHardwareAcceleratedDrawingEnabled(boolean enabled) {
        if (!enabled) return;
        setLayerType(LAYER_TYPE_HARDWARE, new Paint());
    }
}
