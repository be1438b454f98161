package helpers;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EMyKeyboardApplication;

import java.io.File;
import java.io.IOException;

import boost.TemperatureConverter;

/**
 * File deletion helpers, and the device temperature that the coolers show.
 */
public class FileUtils2 {

    /**
     * Deletes a file, or a directory with everything under it.
     */
    public static void deleteRecursive(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        file.delete();
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    /**
     * The device's temperature as the battery broadcast reports it, in tenths of a degree Celsius.
     */
    public static TemperatureConverter getCpuTemperature() throws IOException {
        Intent battery = EMyKeyboardApplication.appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            throw new IOException("no battery broadcast");
        }
        return new TemperatureConverter(battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f);
    }
}
