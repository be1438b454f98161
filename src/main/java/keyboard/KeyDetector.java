package keyboard;

/**
 * Finds the key under a touch. Touch coordinates are shifted by the correction given with the
 * keyboard (the view's padding) before the lookup.
 */
public class KeyDetector {
    private final int keyHysteresisDistanceSquared;
    private final int keyHysteresisDistanceForSlidingModifierSquared;
    private Keyboard keyboard;
    private int correctionX;
    private int correctionY;

    /**
     * A finger sliding off a key keeps it until it is farther than the hysteresis distance from
     * the key's edge; the second distance applies when sliding off shift or the symbol key.
     */
    public KeyDetector(float keyHysteresisDistance, float keyHysteresisDistanceForSlidingModifier) {
        keyHysteresisDistanceSquared = (int) (keyHysteresisDistance * keyHysteresisDistance);
        keyHysteresisDistanceForSlidingModifierSquared =
                (int) (keyHysteresisDistanceForSlidingModifier * keyHysteresisDistanceForSlidingModifier);
    }

    public void setKeyboard(Keyboard keyboard, float correctionX, float correctionY) {
        if (keyboard == null) throw new NullPointerException();
        this.keyboard = keyboard;
        this.correctionX = (int) correctionX;
        this.correctionY = (int) correctionY;
    }

    public int getTouchX(int x) {
        return x + correctionX;
    }

    public int getTouchY(int y) {
        return y + correctionY;
    }

    public int getKeyHysteresisDistanceSquared(boolean isSlidingFromModifier) {
        return isSlidingFromModifier ? keyHysteresisDistanceForSlidingModifierSquared : keyHysteresisDistanceSquared;
    }

    /**
     * The key containing the point, else the nearest key; null without a keyboard or keys.
     */
    public Key detectHitKey(int x, int y) {
        if (keyboard == null) return null;
        final int touchX = getTouchX(x);
        final int touchY = getTouchY(y);
        Key nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (Key key : keyboard.keys) {
            if (key instanceof Key.Spacer) continue;
            if (key.isOnKey(touchX, touchY)) return key;
            int distance = key.squaredDistanceToEdge(touchX, touchY);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = key;
            }
        }
        return nearest;
    }
}
