package internal;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layer added to the window's content view that holds the key previews and long-press popups,
 * so they can draw outside the keyboard. Children are positioned with window coordinates.
 */
public class PreviewPlacerView extends RelativeLayout {
    public final int[] keyboardViewOrigin = new int[2];
    public int keyboardViewWidth;
    public int keyboardViewHeight;

    public PreviewPlacerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setHardwareAcceleratedDrawingEnabled(boolean enabled) {
        if (!enabled) return;
        setLayerType(LAYER_TYPE_HARDWARE, new Paint());
    }

    /**
     * Records where the keyboard view is in the window and its size.
     */
    public void setKeyboardViewGeometry(int[] originCoords, int width, int height) {
        keyboardViewOrigin[0] = originCoords[0];
        keyboardViewOrigin[1] = originCoords[1];
        keyboardViewWidth = width;
        keyboardViewHeight = height;
    }
}
