/*
 * Application entry point: it stores itself for static access and initialises AppContext.
 */
package com.caltevex.ysyspai.core;

import android.app.Application;
import android.util.DisplayMetrics;

public class App extends Application {
    private static App sInstance;

    // 屏幕尺寸, MainActivity 填充
    public DisplayMetrics outMetrics = new DisplayMetrics();

    public static App instance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before AppContext init so that code reached from init can already use
        // App.instance().
        sInstance = this;
        AppContext.instance().init(this);
    }
}
