// Stands in for SoulPermission: opens this app's page in the system settings.
package com.qw.soul.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.work.library.base.Latte;

/**
 * Single shared instance whose goPermissionSettings opens this app's system settings page from the
 * application context.
 */
public class SoulPermission {

    private static final SoulPermission INSTANCE = new SoulPermission();

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    public void goPermissionSettings() {
        Context context = Latte.getApplicationContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
