package com.work.library.base;

import android.app.Application;
import android.content.Context;

import com.work.library.manager.AppManager;

/**
 * Holds the application context; init also starts the activity tracking of AppManager.
 */
public final class Latte {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        ((Application) sContext).registerActivityLifecycleCallbacks(AppManager.getInstance());
    }

    public static Context getApplicationContext() {
        return sContext;
    }
}
