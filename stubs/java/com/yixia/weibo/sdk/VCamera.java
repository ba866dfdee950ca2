// Stand-in for the recorder SDK's VCamera: keeps the video cache folder; the other set-up calls accept their values.
package com.yixia.weibo.sdk;

import android.content.Context;

public class VCamera {
    private static String videoCachePath;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static String getVideoCachePath() {
        return videoCachePath;
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void initialize(Context context) {
    }
}
