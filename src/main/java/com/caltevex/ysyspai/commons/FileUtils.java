/*
 * Makes a written file known to the Android media store.
 */
package com.caltevex.ysyspai.commons;

import android.content.Context;
import android.media.MediaScannerConnection;

public class FileUtils {
    /**
     * 通知媒体库扫描文件，相册里才能看到
     */
    public static void fileScan(Context context, String path) {
        // Null MIME type and callback: the type is guessed from the file extension, and completion
        // is not reported.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
