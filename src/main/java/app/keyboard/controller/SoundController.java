/*
 * Plays key click sounds and haptic feedback for each key press. onCreate registers a ringer-mode
 * receiver, gets the audio and vibrator services, builds a one-stream SoundPool, and registers
 * weakly for settings and sound-source changes. refreshSettings caches the haptic flag, vibrate
 * duration, volume and silentMode from AppSettings, and loadSound turns AppStateHolder's current
 * sound into soundId. Both run at every onStartInputView, and performKeyFeedback then uses these
 * cached values for each key.
 */
package app.keyboard.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.settings.AppSettings;
import app.keyboard.main.KeyboardService;
import app.keyboard.model.TouchTracker;
import app.keyboard.pointer.PointerQueue;
import app.sound.AppStateHolder;
import app.sound.SoundSource;
import inputlogic.InputLogic;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SoundController extends BaseController implements AppSettings.PreferenceListener, AppStateHolder.StateListener {
    public AudioManager audioManager;
    public Vibrator vibrator;
    public long vibrateDuration;
    public boolean hapticEnabled;
    public float volume;
    public SoundPool soundPool;
    public RingerModeReceiver ringerReceiver;
    public boolean silentMode;
    /**
     * Starts true so the first loadSound call loads even when it is not forced. Every caller shown
     * passes true anyway.
     */
    public boolean needsReload = true;
    /**
     * <ul>
     * <li>{@code null}: play sound using {@link AudioManager}
     * <li>{@code -100}: do not play any sound
     * <li><i>otherwise</i>: id of the loaded sound to play using {@link SoundPool}
     * </ul>
     */
    public Integer soundId = null;

    @Override
    public void onCreate() {
        ringerReceiver = new RingerModeReceiver();
        service.registerReceiver(ringerReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
        audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE);
        // With at most one stream, starting a new click may stop the one still playing.
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .setMaxStreams(1)
                .build();
        // Both registries hold weak references, so onDestroy has nothing to unregister there.
        AppSettings.getInstance().layoutLoader.refs.add(new WeakReference<>(this));
        AppStateHolder.getInstance().listeners.refs.add(new WeakReference<>(this));
    }

    @Override
    public void onDestroy() {
        // Releases the pool and unregisters the receiver that onCreate registered, so onCreate
        // must have run first.
        soundPool.release();
        service.unregisterReceiver(ringerReceiver);
    }

    public SoundController(KeyboardService service) {
        super(service);
    }

    /**
     * True only when the audio service exists, AppSettings.useSystemLanguage is set and the ringer
     * is in normal mode. The result is stored in silentMode, which must be true for any click to
     * play.
     */
    public final boolean isRingerSilent() {
        return audioManager != null && AppSettings.getInstance().useSystemLanguage && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * SoundPool.load returns an id at once while decoding continues in the background. If loading
     * throws, the catch retries once by path unless the source is the default.
     */
    public final void loadSound(boolean forceReload) {
        if (!needsReload && !forceReload)
            return;
        SoundSource sound = AppStateHolder.getInstance().currentSound;
        if (sound.isNoSound()) {
            soundId = -100;
        } else {
            try {
                if (sound.path.equals("raw"))
                    soundId = soundPool.load(service, sound.resId, 1);
                else if (sound.isDefault())
                    soundId = null;
                else
                    soundId = soundPool.load(sound.path, 1);
            } catch (Exception e) {
                soundId = sound.isDefault() ? null : soundPool.load(sound.path, 1);
            }
        }
        needsReload = false;
    }

    @Override
    public void performKeyFeedback(int keyCode, int repeatCount, boolean isRangeIncrement) {
        EMyKeyboardView keyboardView = service.inputController.getKeyboardView();
        if (keyboardView != null) {
            boolean abort = false;
            // Feedback is suppressed while the more-keys panel is open or while any tracked
            // pointer is dragging. The pointer list is scanned under its own lock, up to
            // queue.size entries.
            if (keyboardView.isShowingMoreKeysPanel()) {
                abort = true;
            } else {
                TouchTracker tracker = keyboardView.touchTracker;
                if (tracker != null) {
                    PointerQueue queue = tracker.pointerQueue;
                    synchronized (queue.pointers) {
                        ArrayList<PointerQueue.Pointer> pointers = queue.pointers;
                        int count = queue.size;
                        for (int i = 0; i < count; i++) {
                            if (pointers.get(i).isDragging()) {
                                abort = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (abort)
                return;
        }

        // A repeated delete with the cursor past position 0, or any even repeat count, returns
        // here. Odd repeats of other keys also end with no feedback, because everything below
        // needs repeatCount == 0.
        if (repeatCount > 0 && ((keyCode == -5 && InputLogic.current.getCursorPosition() > 0) || repeatCount % 2 == 0))
            return;

        if (repeatCount == 0) {
            if (hapticEnabled) {
                // A non-negative duration vibrates the device for that many milliseconds. A
                // negative one falls back to the view's key-press haptic, which ignores the global
                // haptic setting.
                if (vibrateDuration >= 0) {
                    if (vibrator != null) {
                        vibrator.vibrate(vibrateDuration);
                    }
                } else if (keyboardView != null) {
                    keyboardView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                }
            }

            // The -100 sentinel mutes the sound, but vibration has already run above.
            if (soundId != null && soundId == -100)
                return;
            if (audioManager != null && silentMode) {
                if (soundId == null) {
                    // With no loaded sound, the system click is chosen by key code: -5 plays
                    // delete, 10 plays return, 32 plays space, and anything else plays the
                    // standard click.
                    audioManager.playSoundEffect(
                            keyCode == -5 ? AudioManager.FX_KEYPRESS_DELETE :
                                    keyCode == 10 ? AudioManager.FX_KEYPRESS_RETURN :
                                            keyCode == 32 ? AudioManager.FX_KEYPRESS_SPACEBAR :
                                                    AudioManager.FX_KEYPRESS_STANDARD, volume);
                } else {
                    // Equal left and right volume, priority 0, no looping, normal playback rate.
                    soundPool.play(soundId, volume, volume, 0, 0, 1.0f);
                }
            }
        }
    }

    /**
     * vibrateDuration comes from getFontSize and volume from getScale. Both are cached here and
     * only updated on refresh.
     */
    public final void refreshSettings() {
        final AppSettings settings = AppSettings.getInstance();
        hapticEnabled = settings.vibrateOnKey;
        vibrateDuration = settings.getFontSize();
        silentMode = isRingerSilent();
        volume = settings.getScale();
    }

    @Override
    public void onPreferenceChanged(int whatChanged) {
        // Only these four preference keys refresh the cached values. Any other key is ignored.
        switch (whatChanged) {
            case R.string.setting_keyboard_scale_key:
            case R.string.setting_display_language_key:
            case R.string.setting_font_size_key:
            case R.string.setting_vibrate_on_key:
                refreshSettings();
                break;
        }
    }

    @Override
    public void onSoundChanged(SoundSource soundSource, int resId) {
        loadSound(true);
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        refreshSettings();
        loadSound(true);
    }

    public class RingerModeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-evaluates the cached gate as soon as the ringer mode changes, without waiting for
            // the next input session.
            if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                silentMode = isRingerSilent();
            }
        }
    }
}
