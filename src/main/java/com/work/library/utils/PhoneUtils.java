/*
 * Starts a call intent from the application context, which needs FLAG_ACTIVITY_NEW_TASK because no
 * activity is starting it.
 */
package com.work.library.utils;

import android.content.Intent;
import android.net.Uri;

import com.work.library.base.Latte;

public class PhoneUtils {

    /**
     * Calls the number directly; needs the CALL_PHONE permission.
     */
    public static void call(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Latte.getApplicationContext().startActivity(intent);
    }
}
