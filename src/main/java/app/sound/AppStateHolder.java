package app.sound;

import android.content.Context;

import app.quarorex.PrefsHelper;
import app.util4.WeakIterable;

import java.io.File;
import java.util.List;

/**
 * Holds the key click sound the keyboard plays and tells the registered listeners when it
 * changes.
 */
public class AppStateHolder {

    public interface StateListener {
        void onSoundChanged(SoundSource soundSource, int resId);
    }

    public static AppStateHolder instance;

    /**
     * Throws until something assigns instance; the constructor does not set it.
     */
    public static AppStateHolder getInstance() {
        if (instance == null) throw new IllegalStateException();
        return instance;
    }

    public final Context context;
    public SoundSource currentSound = SoundSource.DEFAULT;
    public List<SoundSource> soundList;
    public final WeakIterable<StateListener> listeners = new WeakIterable<>();

    public AppStateHolder(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Makes source the current sound; resId is kept on it for "raw" sources and passed on to the
     * listeners.
     */
    public void setSound(SoundSource source, int resId) {
        source.resId = resId;
        currentSound = source;
        for (StateListener listener : listeners) {
            listener.onSoundChanged(source, resId);
        }
    }

    /**
     * Plays the file from now on and stores it as the chosen sound, so it is restored later from
     * "curr_sound".
     */
    public void applyFile(File file, int resId) {
        PrefsHelper.putString2(context, "curr_sound", file.getAbsolutePath());
        PrefsHelper.putString2(context, "soundfrom", "sdcard");
        setSound(new SoundSource(file.getAbsolutePath()), resId);
    }

    /**
     * Plays the file without storing it, for sounds restored from what is already stored.
     */
    public void setSoundFile(File file, int resId) {
        setSound(new SoundSource(file.getAbsolutePath()), resId);
    }
}
