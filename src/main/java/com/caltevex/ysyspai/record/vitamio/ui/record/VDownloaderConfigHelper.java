/*
 * Holds mutable static settings for a downloader: a content authority, a package name, and the
 * notification class, icon and text.
 */
package com.caltevex.ysyspai.record.vitamio.ui.record;

import com.caltevex.ysyspai.R;

public final class VDownloaderConfigHelper {

    public static String AUTHORITY = "com.yixia.videoeditor.vdownloader";

    /**
     * Starts null, and the title and text fields below have no initializer, so they are null until
     * assigned.
     */
    public static Class<?> NOTIFICATION_CLASS = null;

    public static int NOTIFICATION_ICON = R.drawable.ic_launcher;

    public static String NOTIFICATION_CONTENT_TITLE;

    public static String NOTIFICATION_CONTENT_TEXT;

    public static String PACKAGE_NAME = "com.yixia.videoeditor";
}
