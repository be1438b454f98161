/*
 * Checks, by reflection, that every static int in each nested R class resolves to a resource of
 * the same type and name. Each id is looked up through the application's Resources, and the name
 * returned is compared with the class and field name.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each id that R holds names the resource of that type and name in the compiled resources. */
@RunWith(RobolectricTestRunner.class)
public class RTest {
    @Test
    public void eachRFieldNamesTheResourceAtItsId() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            if (type.getSimpleName().equals("StyleableAttrs")) {
                continue;
            }
            for (Field f : type.getDeclaredFields()) {
                // Only static int fields are checked, so int[] arrays and any instance fields are
                // left out.
                if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                // For example, R.id.main_settings must resolve to
                // "com.ixlefen.keyboard.cuteemojikeyboard:id/main_settings".
                String expected = "com.ixlefen.keyboard.cuteemojikeyboard:" + type.getSimpleName() + "/" + f.getName();
                // getInt(null) works because the field is static; an id with no resource makes
                // getResourceName throw rather than return.
                assertEquals(expected, res.getResourceName(f.getInt(null)));
            }
        }
    }
}
