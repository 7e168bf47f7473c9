package com.work.library.utils;

import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isMobile(String number) {
        return Pattern.matches("^1[3-9]\\d{9}$", number);
    }
}
