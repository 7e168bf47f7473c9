/*
 * Sets up the Latte library and Hawk key-value storage once, at application start-up, before any
 * activity runs.
 */
package com.work.jdwork;

import android.app.Application;

import com.orhanobut.hawk.Hawk;
import com.work.library.base.Latte;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Latte.init(this);
        Hawk.init(this).build();
    }
}
