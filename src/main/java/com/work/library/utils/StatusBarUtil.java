/*
 * Sets the status bar colour and the icon tone of an activity's window.
 */
package com.work.library.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // This flag lets the window draw the bar background; without it setStatusBarColor has no
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Dark status bar icons, for a light status bar colour.
     */
    public static void statusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORs the flag into the current flags so other system UI settings stay in place.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
