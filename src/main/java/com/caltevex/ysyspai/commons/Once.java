/*
 * One-shot flags stored in the private "once" SharedPreferences file, so they survive restarts;
 * the first show of a key calls onOnce and every later show calls onNotOnce.
 */
package com.caltevex.ysyspai.commons;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 每个key在本机只回调一次onOnce，之后都是onNotOnce
 */
public class Once {
    private final SharedPreferences prefs;

    public Once(Context context) {
        prefs = context.getSharedPreferences("once", Context.MODE_PRIVATE);
    }

    public void show(String key, OnceCallback callback) {
        if (prefs.getBoolean(key, false)) {
            callback.onNotOnce();
        } else {
            // The key is marked before the callback runs, so a show for the same key from inside
            // onOnce already gets onNotOnce; apply writes to disk in the background.
            prefs.edit().putBoolean(key, true).apply();
            callback.onOnce();
        }
    }

    public interface OnceCallback {
        void onOnce();

        void onNotOnce();
    }
}
