package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's start: Robolectric creates the Application from the manifest, starts the launcher activity
 * (or the class given as -Dstart=...), runs the main looper so the app's own flow goes on, and prints
 * each activity that shows with the texts on its screen, on a phone-sized screen. Run: mvn -q test -Dtest=Start
 * [-Dstart=Class] [-Dshots=DIR]; with shots, each screen printed is drawn into DIR/&lt;name&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            String start = System.getProperty("start", "");
            Intent intent;
            if (start.equals("LatinIME")) {
                setUpDevice(app);
                EditText editor = editor();
                View input = startKeyboard(editor).inputController.inputView;
                System.out.println("Keyboard: " + LatinIME.class.getName() + ", texts: " + texts(input));
                shot("LatinIME", editor, input);
                return;
            } else if (start.isEmpty()) {
                intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            } else {
                intent = new Intent().setClassName(app, start.contains(".") ? start : findClass(app, start));
            }
            run(intent, Integer.getInteger("steps", 16));
        } finally {
            server.stop();
        }
    }

    static Application hosted;

    /** What the user taps to go on, by id name or by text, in turn. */
    static final List<String> WAYS_ON = Arrays.asList("getStarted_btn", "Next", "Done", "storage_btn", "iv_continue",
            "prevIcon", "close_button_038c", "nextIcon", "close_icon", "Close");

    /**
     * Starts the activity of the intent, then each activity that the app starts in turn, at most steps of them. While
     * nothing new starts, the user acts on the screen on top: picks from the input-method picker, allows what the app
     * asks for, or taps the way on (WAYS_ON). System screens are the host's: there the user enables the keyboard.
     */
    static List<Activity> run(Intent intent, int steps) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (hosted != app) {
            hosted = app; // the system creates the manifest's content providers when the app starts
            for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create();
            }
        }
        InputMethodManager imm = app.getSystemService(InputMethodManager.class);
        shadowOf(imm).setInputMethodInfoList(Collections.singletonList(keyboard(app)));
        List<Activity> shown = new ArrayList<>();
        List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
        Set<Object> done = new HashSet<>();
        while (intent != null && steps > 0) {
            if (intent.getComponent() == null) {
                System.out.println("System: " + intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData()));
                if (Settings.ACTION_INPUT_METHOD_SETTINGS.equals(intent.getAction())) {
                    enableKeyboard(app, false);
                }
            } else {
                steps--;
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                    // the system clears the older instance and all above it
                    for (int i = 0; i < shown.size(); i++) {
                        if (cls.isInstance(shown.get(i)) && !shown.get(i).isFinishing()) {
                            shown.subList(i, shown.size()).forEach(Activity::finish);
                        }
                    }
                }
                controllers.add(Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true));
                shown.add(controllers.get(controllers.size() - 1).get());
            }
            Intent next = null;
            for (int i = 1; i <= (steps > 0 ? 200 : 40) && next == null; i++) {
                idle(1);
                for (ActivityController<? extends Activity> c : controllers) {
                    if (c.get().isFinishing() && !c.get().isDestroyed()) {
                        c.pause().stop().destroy(); // the system ends finished activities
                    }
                }
                next = shadowOf(app).getNextStartedActivity();
                if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    next = null; // the system's permission dialog: the user answers it below
                }
                if (next == null && i % 10 == 0) {
                    act(app, top(shown), done);
                }
            }
            if (intent.getComponent() != null) {
                Activity activity = shown.get(shown.size() - 1);
                System.out.println("Activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
                System.out.println("  texts: " + texts(activity.getWindow().getDecorView()));
                shot(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            }
            intent = next;
        }
        return shown;
    }

    /** Lets the app run for rounds of a quarter second each: the main looper's work, and its threads' (network, files). */
    static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    /**
     * A device where the app was set up: storage allowed, the keyboard enabled and chosen, then the launcher run
     * (splash, copy data, home). Gives the screens shown.
     */
    static List<Activity> setUpDevice(Application app) throws Exception {
        // the manifest's normal permissions are granted at install; storage was allowed
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.READ_MEDIA_IMAGES);
        enableKeyboard(app, true);
        // the device's networks, named as a device names them: mobile data connected, Wi-Fi off
        ConnectivityManager networks = app.getSystemService(ConnectivityManager.class);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(networks).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(networks).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(networks).setActiveNetworkInfo(mobile);
        return run(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 3);
    }

    /** With -Dshots=DIR: the windows of the views, each where it lies on the screen, drawn into DIR/name.png. */
    static void shot(String name, View... windows) throws IOException {
        String dir = System.getProperty("shots");
        if (dir == null) {
            return;
        }
        android.util.DisplayMetrics screen = windows[0].getResources().getDisplayMetrics();
        Bitmap picture = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        for (View window : windows) {
            View root = window.getRootView();
            // the host lays no window out by its gravity: one at the bottom (the keyboard's) is drawn there
            boolean bottom = (((WindowManager.LayoutParams) root.getLayoutParams()).gravity & Gravity.BOTTOM) == Gravity.BOTTOM;
            Bitmap drawn = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(drawn));
            canvas.drawBitmap(drawn, 0, bottom ? screen.heightPixels - root.getHeight() : 0, null);
        }
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The first view in the tree under v that matches, or null. */
    static View find(View v, Predicate<View> matches) {
        if (matches.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), matches);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** An editor on the screen, focused. */
    static EditText editor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        EditText editor = new EditText(activity);
        activity.setContentView(editor);
        editor.requestFocus();
        return editor;
    }

    /**
     * What the system does when an editor takes focus with the app's keyboard chosen: it creates the service, takes its
     * input view, starts input on the editor's connection and shows the keyboard window.
     */
    static LatinIME startKeyboard(EditText editor) {
        LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
        View input = ime.onCreateInputView();
        ime.setInputView(input);
        // the keyboard's window: the input view at the bottom of the screen, over the editor's window
        ((ViewGroup) input.getParent()).removeView(input);
        WindowManager.LayoutParams window = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, 0, 0);
        window.gravity = Gravity.BOTTOM;
        window.token = editor.getWindowToken();
        ((Activity) editor.getContext()).getWindowManager().addView(input, window);
        EditorInfo info = new EditorInfo();
        InputConnection connection = editor.onCreateInputConnection(info);
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, ime, "doStartInput",
                ClassParameter.from(InputConnection.class, connection), ClassParameter.from(EditorInfo.class, info),
                ClassParameter.from(boolean.class, false));
        ime.onStartInputView(info, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ime;
    }

    /** The user's finger on keys of the keyboard view, one after the other: a touch at each key's middle. */
    static void press(EMyKeyboardView keys, int... codes) {
        for (int code : codes) {
            keyboard.Key key = keys.getKeyboard().getKey(code);
            touch(keys, key.x + key.width / 2f, key.y + key.height / 2f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /**
     * The user's finger down, then up, at (x, y) in the view: a touch on the view's window where the view lies in it,
     * so that the window hands it to whatever is drawn there.
     */
    static void touch(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the click that the view posts on the finger's lift
    }

    /** The app's keyboard as the host lists it: the LatinIME service of its manifest. */
    static InputMethodInfo keyboard(Application app) {
        return new InputMethodInfo(app.getPackageName(), LatinIME.class.getName(), "LatinIME", null);
    }

    /** The user enables the app's keyboard in the system settings, and chooses it too if asked. */
    static void enableKeyboard(Application app, boolean choose) {
        InputMethodInfo info = keyboard(app);
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(Collections.singletonList(info));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, info.getId());
        if (choose) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, info.getId());
        }
    }

    static Activity top(List<Activity> shown) {
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!shown.get(i).isFinishing() && !shown.get(i).isDestroyed()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** One user action on the screen on top; done holds what was answered or tapped, so taps go round the ways on. */
    static void act(Application app, Activity top, Set<Object> done) {
        if (HostInputMethods.pickerShown) {
            HostInputMethods.pickerShown = false;
            enableKeyboard(app, true);
            System.out.println("System: input method picker, the app's keyboard chosen");
            if (top != null) {
                top.onWindowFocusChanged(true);
            }
            return;
        }
        if (top == null) {
            return;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request != null && done.add(request)) {
            System.out.println("System: permission asked, allowed: " + Arrays.toString(request.requestedPermissions));
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return;
        }
        List<View> ways = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            waysOn(dialog.getWindow().getDecorView(), ways);
        }
        waysOn(top.getWindow().getDecorView(), ways);
        ways.removeAll(done);
        if (ways.isEmpty()) {
            done.removeIf(View.class::isInstance);
            return;
        }
        done.add(ways.get(0));
        ways.get(0).performClick();
    }

    static void waysOn(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
        if (v.isClickable() && (WAYS_ON.contains(name)
                || v instanceof TextView && WAYS_ON.contains(((TextView) v).getText().toString()))) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                waysOn(((ViewGroup) v).getChildAt(i), out);
            }
        }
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
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (a.name.endsWith("." + simpleName)) {
                return a.name;
            }
        }
        throw new IllegalArgumentException("no activity " + simpleName);
    }
}
