package com.work.jdwork;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.work.library.storge.LattePreference;
import com.work.stub.StubServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-in server, starting the app past its first run, and waiting. */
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
        LattePreference.addCustomAppProfile("already_install", "1");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the screen that {@code from} started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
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
