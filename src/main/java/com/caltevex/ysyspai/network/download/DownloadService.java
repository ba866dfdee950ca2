/*
 * Hands out one shared DownloadManager, creating it on first use.
 */
package com.caltevex.ysyspai.network.download;

import android.content.Context;

/**
 * 提供全局唯一的下载管理器
 */
public class DownloadService {
    private static DownloadManager downloadManager;

    /**
     * Synchronized, so concurrent first calls still produce a single instance.
     */
    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }
}
