/*
 * Reads the list.json asset as UTF-8 and returns it as a single string.
 */
package com.work.jdwork.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CommonUtils {

    /**
     * 读取 assets/list.json 的全部文本；读取出错时返回已读到的部分。
     */
    public static String readTextFromAssets(Context context) {
        StringBuilder buffer = new StringBuilder();
        try {
            InputStreamReader isr = new InputStreamReader(context.getAssets()
                    .open("list.json"), "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line;
            // readLine drops line breaks, so lines are joined with no separator; "a\nb" becomes
            // "ab".
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
            isr.close();
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }
}
