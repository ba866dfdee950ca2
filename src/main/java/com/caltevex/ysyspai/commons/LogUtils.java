/*
 * Thin wrappers over android.util.Log that always use the single "ysyspai" tag.
 */
package com.caltevex.ysyspai.commons;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtils {
    private static final String TAG = "ysyspai";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Uses String.format rules; a pattern that does not match its arguments throws instead of
     * logging.
     */
    public static void logFmt(String fmt, Object... args) {
        Log.d(TAG, String.format(fmt, args));
    }
}
