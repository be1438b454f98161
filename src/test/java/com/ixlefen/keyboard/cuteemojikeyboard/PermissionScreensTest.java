/*
 * Checks that the storage and record-audio screens ask for their permissions and then close. Each
 * screen runs through Start.run, whose act step grants the requested permissions to the
 * application. It then calls onRequestPermissionsResult with a results array that is left at
 * PERMISSION_GRANTED, which is 0. Afterwards both permissions are checked on the application
 * itself.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ixlefen.keyboard.cuteemojikeyboard.permission.EAppRecordAudioPermission;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.EAppStoragePermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keyboard's permission screens: the user allows in their dialog, the system grants, the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {
    @Test
    public void permissionScreensAskAndCloseOnceAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Activity> screen : java.util.Arrays.asList(EAppStoragePermissionActivity.class, EAppRecordAudioPermission.class)) {
            // Two steps allow the screen plus one activity it may start; get(0) is the permission
            // screen itself.
            Activity shown = Start.run(new Intent(app, screen), 2).get(0);
            assertTrue(screen.getSimpleName(), shown.isFinishing());
        }
        // Grants are held by the application, so they outlast the screens that asked for them.
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES));
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.RECORD_AUDIO));
    }
}
