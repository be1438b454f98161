package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's start: Robolectric creates the Application from the manifest, starts the launcher activity
 * (or the class given as -Dstart=...), runs the main looper so the app's own flow goes on, and prints
 * each activity that shows with the texts on its screen. Run: mvn -q test -Dtest=Start [-Dstart=Class]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            String start = System.getProperty("start", "");
            Intent intent;
            if (start.isEmpty()) {
                intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            } else {
                intent = new Intent().setClassName(app, start.contains(".") ? start : findClass(app, start));
            }
            run(intent, 8);
        } finally {
            server.stop();
        }
    }

    /** Starts the activity of the intent, then each activity that it starts in turn, at most steps of them. */
    static List<Activity> run(Intent intent, int steps) throws Exception {
        List<Activity> shown = new ArrayList<>();
        while (intent != null && steps-- > 0) {
            ComponentName c = intent.getComponent();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shown.add(activity);
            Intent next = null;
            for (int i = 0; i < 40 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(25);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            System.out.println("Activity: " + cls.getName() + (activity.isFinishing() ? " (finishing)" : ""));
            System.out.println("  texts: " + texts(activity.getWindow().getDecorView()));
            intent = next;
        }
        return shown;
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    static String findClass(Application app, String simpleName) throws Exception {
        for (android.content.pm.ActivityInfo a : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
            if (a.name.endsWith("." + simpleName)) {
                return a.name;
            }
        }
        throw new IllegalArgumentException("no activity " + simpleName);
    }
}
