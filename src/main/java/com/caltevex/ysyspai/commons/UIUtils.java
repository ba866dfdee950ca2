package com.caltevex.ysyspai.commons;

import android.content.Context;

/**
 * Adding 0.5 rounds to the nearest pixel; for example, 10dp at density 1.5 gives 15.5, which
 * becomes 15.
 */
public class UIUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
