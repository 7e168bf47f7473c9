/*
 * Keeps a list of the app's live activities through activity lifecycle callbacks: each created
 * activity is added and each destroyed one removed, so finishAllActivity can finish whatever is
 * still open. Only the one shared instance is used, and the list fills only once that instance is
 * registered with the Application, as Latte.init does.
 */
package com.work.library.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks every live activity of the app (registered by Latte.init) so they can all be closed.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void finishAllActivity() {
        // A copy is iterated so the list can change during the loop without a
        // ConcurrentModificationException; clear() then empties it at once instead of waiting for
        // each destroy callback.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
