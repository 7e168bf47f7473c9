package com.work.library.storge;

import android.content.Context;
import android.content.SharedPreferences;

import com.work.library.base.Latte;

/**
 * String values kept in the app's shared preferences. An absent key reads as "".
 */
public final class LattePreference {

    private static SharedPreferences getPreference() {
        return Latte.getApplicationContext().getSharedPreferences("latte_profile", Context.MODE_PRIVATE);
    }

    public static void addCustomAppProfile(String key, String value) {
        getPreference().edit().putString(key, value).apply();
    }

    public static String getCustomAppProfile(String key) {
        return getPreference().getString(key, "");
    }
}
