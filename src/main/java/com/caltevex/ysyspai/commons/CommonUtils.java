/*
 * Small display helpers: number text with a fallback, the current time as a string, and a check
 * that external storage is mounted.
 */
package com.caltevex.ysyspai.commons;

import android.os.Environment;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {
    /**
     * 数字显示：空为0，其余原样
     */
    public static String checkNumberText(String number) {
        // null, "" and the literal text "null" all become "0"; for example, "12" is returned as it
        // is.
        if (TextUtils.isEmpty(number) || "null".equals(number)) {
            return "0";
        }
        return number;
    }

    public static String nowDataString() {
        // Same pattern that RelativeDateFormat parses, so its output can be passed to that class.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 检测SD卡是否存在
     */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
