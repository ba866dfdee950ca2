/*
 * Downloads the three files a recording needs, the source video, the background audio and the
 * subtitle, into paths from RecordPathInfo through the shared DownloadService manager. Each
 * download's success or failure counts down one latch. A background thread waits on that latch and
 * then posts onSuccess(null) to the UI thread if no download failed. Each failure is passed
 * straight to the caller's callback and sets a shared flag. The context must be an Activity,
 * because completion is delivered through runOnUiThread.
 */
package com.caltevex.ysyspai.core;

import android.app.Activity;
import android.content.Context;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.caltevex.ysyspai.commons.RecordPathInfo;
import com.caltevex.ysyspai.commons.ToastUtil;
import com.caltevex.ysyspai.module.ResourceInfo;
import com.caltevex.ysyspai.network.apiclient.ApiClient;
import com.caltevex.ysyspai.network.download.DownloadManager;
import com.caltevex.ysyspai.network.download.DownloadService;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class ResourceDownloadManager {

    private Context context;
    private DownloadManager downloadManager;
    private RecordPathInfo mRecordPathInfo;
    private ResourceInfo mResourceInfo;
    private RequestCallBack<File> mRequestCallBack;
    /**
     * The count of 3 matches the three downloads queued in downloadResource; adding or removing
     * one means changing this number too.
     */
    private final CountDownLatch countDownLatch;
    /**
     * Set by any download's onFailure and read by the waiting thread once the latch opens.
     */
    private boolean failed;

    public ResourceDownloadManager(Context context, RecordPathInfo recordPathInfo, ResourceInfo resourceInfo) {
        this.context = context;
        downloadManager = DownloadService.getDownloadManager(context);
        this.mRecordPathInfo = recordPathInfo;
        this.mResourceInfo = resourceInfo;
        countDownLatch = new CountDownLatch(3);
    }

    /**
     * Example: video succeeds, audio fails, subtitle succeeds; the latch goes 3, 2, 1, 0, the
     * caller gets onFailure once and never gets onSuccess because failed is true.
     */
    public void downloadResource(RequestCallBack<File> requestCallBack) {
        try {
            mRequestCallBack = requestCallBack;
            downloadResourceVideo();
            downloadBackgroundAudio();
            downloadSRTFile();
            // Waiting runs on its own thread so await does not block the UI thread; it blocks
            // until all three downloads have reported.
            new Thread(() -> {
                try {
                    countDownLatch.await();
                    if (requestCallBack != null && !failed) {
                        ((Activity) context).runOnUiThread(() -> {
                            requestCallBack.onSuccess(null);
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();

        } catch (Exception e) {
            // A DbException while queuing ends up here; downloads queued before it have started
            // and later ones are not queued.
            e.printStackTrace();
        }
    }

    public void downloadResourceVideo() throws DbException {
        // Queues the source video from the resource's originfile URL into resourceFile, reporting
        // to this instance's latch rather than to the caller.
        downloadManager.addNewDownload(ApiClient.getInstance(context).buildResourceUrl(mResourceInfo.getOriginfile()), "resource.mp4", mRecordPathInfo.resourceFile, false, false, new RequestCallBack<File>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // Only counts down; the caller hears about success once through the waiting
                // thread.
                countDownLatch.countDown();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Shows a toast, forwards the error to the caller, marks failure, then counts down
                // so the waiting thread still wakes.
                ToastUtil.show("源视频下载失败");
                if (mRequestCallBack != null) {
                    mRequestCallBack.onFailure(error, msg);
                }
                failed = true;
                countDownLatch.countDown();
            }
        });
    }

    public void downloadBackgroundAudio() throws DbException {
        // Queues the background audio from the backgroundaudio URL into backgroundFile, reporting
        // the same way as the video download.
        downloadManager.addNewDownload(ApiClient.getInstance(context).buildResourceUrl(mResourceInfo.getBackgroundaudio()), "background.mp3", mRecordPathInfo.backgroundFile, false, false, new RequestCallBack<File>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                countDownLatch.countDown();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show("背景音乐下载失败");
                if (mRequestCallBack != null) {
                    mRequestCallBack.onFailure(error, msg);
                }
                failed = true;
                countDownLatch.countDown();
            }
        });
    }


    public void downloadSRTFile() throws DbException {
        // Queues the subtitle from the subtitle URL into srtFile; its result counts toward the
        // same latch.
        downloadManager.addNewDownload(ApiClient.getInstance(context).buildResourceUrl(mResourceInfo.getSubtitle()), "subtitle.srt", mRecordPathInfo.srtFile, false, false, new RequestCallBack<File>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                countDownLatch.countDown();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show("台词下载失败");
                if (mRequestCallBack != null) {
                    mRequestCallBack.onFailure(error, msg);
                }
                failed = true;
                // Counting down on failure too ensures the latch reaches zero once every download
                // has reported, whatever the outcome.
                countDownLatch.countDown();
            }
        });
    }
}
