/*
 * Shows a short toast from any thread, using the application context.
 */
package com.caltevex.ysyspai.commons;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.caltevex.ysyspai.core.App;

/**
 * 在主线程弹出提示
 */
public class ToastUtil {
    public static void show(final String msg) {
        Runnable r = () -> Toast.makeText(App.instance(), msg, Toast.LENGTH_SHORT).show();
        // Called on the main thread, it shows the toast at once; from any other thread it posts
        // the same runnable to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
