/*
 * Starts MainActivity through setup under Robolectric and, if it started another activity, builds
 * that one from the recorded intent. It then prints the shown screen's simple class name and every
 * non-empty text in its view tree. It asserts nothing; the printed output is the check.
 */
package com.work.jdwork;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Launches the launcher activity as a user's first start does and prints the texts it shows. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
    @Test
    public void launch() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity shown = main;
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next != null) {
            // Robolectric only records startActivity intents, so the next activity has to be built
            // explicitly.
            shown = Robolectric.buildActivity(classOf(next), next).setup().get();
        }
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        print(shown.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The class comes from the intent's component, so an intent without an explicit
            // component fails here.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks the tree depth-first, so texts print in layout order.
     */
    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
