// Small working replacement for the recorder SDK's FileUtils: the file helpers the app calls.
package com.yixia.weibo.sdk.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    public static String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
