package com.work.jdwork;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;
import com.work.library.storge.LattePreference;
import com.work.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-in server, starting the app past its first run, tabs, texts, taps, and waiting. */
public class TestSupport {
    private static HttpServer server;

    /** Starts the stand-in server once and points the app's setting at it. */
    public static synchronized void startServer() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("jdwork.server", "http://127.0.0.1:" + server.getAddress().getPort());
        }
    }

    /** The launcher after the guide was seen once, as on every start after the first. */
    public static MainActivity startMain() {
        return startMainController().get();
    }

    /** {@link #startMain}, keeping the controller so the screen can be destroyed later. */
    public static ActivityController<MainActivity> startMainController() {
        LattePreference.addCustomAppProfile("already_install", "1");
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Opens the screen that {@code from} started last, as Android would. */
    public static <T extends Activity> T next(Activity from) {
        return TestSupport.<T>nextController(from).get();
    }

    /** {@link #next}, keeping the controller so the screen can be paused, resumed, destroyed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> nextController(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Selects tab {@code index} of the launcher's tab bar. */
    public static void selectTab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(index).select();
    }

    /** Selects tab {@code index} and returns the one fragment then shown. */
    public static Fragment tab(MainActivity main, int index) {
        selectTab(main, index);
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                assertNull(shown);
                shown = f;
            }
        }
        if (shown == null) {
            throw new AssertionError("no tab shown");
        }
        return shown;
    }

    /** The text of the TextView {@code id} under {@code root}. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView {@code id} on the screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types {@code text} into the field {@code id}, replacing what it held. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a button of the confirm dialog shown last; the dialog hands the tap on through the looper. */
    public static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(0);
    }

    /** A finger on the screen pulls the view's content down by 300 dp from near its top and lets go. */
    public static void pull(View layout) {
        idle(0);
        int[] at = new int[2];
        layout.getLocationInWindow(at);
        float top = at[1] + 10;
        touch(layout.getRootView(), top, top + 30, top + 300 * layout.getResources().getDisplayMetrics().density);
    }

    /** A finger goes down at height {@code from}, moves to each of {@code moves} a second apart, and lifts. */
    public static void touch(View view, float from, float... moves) {
        long down = SystemClock.uptimeMillis();
        long t = down;
        view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, 20, from, 0));
        float y = from;
        for (float move : moves) {
            t += 1000;
            y = move;
            view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, 20, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, t + 1000, MotionEvent.ACTION_UP, 20, y, 0));
    }

    /** Runs the main looper's tasks due within {@code millis}, e.g. the code's postDelayed calls. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets real network replies arrive on the main looper until {@code done} holds (10 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
