/*
 * Holds the app's default SharedPreferences; init must run before anything reads it, and calling
 * init again replaces it.
 */
package com.caltevex.ysyspai.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用的默认SharedPreferences
 */
public class AppPreferenceUtils {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
