/*
 * Runnable that sets the application's mainProcessChecked flag; once it has run, queued
 * country-check tasks no longer call initSettings.
 */
package app.settings;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EMyKeyboardApplication;

public class ApplicationReadyTask implements Runnable {

    public final EMyKeyboardApplication application;

    public ApplicationReadyTask(final EMyKeyboardApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        application.mainProcessChecked = true;
    }
}
