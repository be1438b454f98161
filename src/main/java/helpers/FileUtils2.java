package helpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import boost.TemperatureConverter;

/**
 * File deletion helpers, and the CPU temperature read from the kernel's thermal zone.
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
     * The zone reports millidegrees on most devices and whole degrees on some; values above 1000
     * are taken as millidegrees.
     */
    public static TemperatureConverter getCpuTemperature() throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone0/temp"));
        try {
            float value = Float.parseFloat(reader.readLine().trim());
            return new TemperatureConverter(value > 1000 ? value / 1000f : value);
        } finally {
            reader.close();
        }
    }
}
