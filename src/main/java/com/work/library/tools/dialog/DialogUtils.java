package com.work.library.tools.dialog;

public class DialogUtils {

    /**
     * Theme for a plain centred dialog without a title bar.
     */
    public static int getStyle() {
        return android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar;
    }
}
