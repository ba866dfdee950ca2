/*
 * Starts file downloads through a new xUtils HttpUtils for each request and logs each one.
 */
package com.caltevex.ysyspai.network.download;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.caltevex.ysyspai.commons.LogUtils;

import java.io.File;

/**
 * 通过xUtils的HttpUtils下载文件
 */
public class DownloadManager {
    public void addNewDownload(String url, String fileName, String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callback) {
        LogUtils.logFmt("download %s [%s] -> %s", fileName, url, target);
        // The file is written to target; progress and the result go to callback.
        new HttpUtils().download(url, target, callback);
    }
}
