package app.ads;

/**
 * Told whether a requested reward ad loaded: true just before it is shown, false when the load
 * failed.
 */
public interface RewardCallback {
    void onResult(boolean success);
}
