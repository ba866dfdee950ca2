/*
 * Records one video clip and hands it on to preview. onCreate creates a MediaObject named by the
 * current time in the SDK's video cache folder, shares it on AppContext and wraps it in a
 * MediaRecorder. The record button toggles on mRecording. The first tap starts recording. The
 * second tap disables the button, runs stopRecord on an IO thread and, back on the main thread,
 * opens MediaPreviewActivity on success or shows a toast on failure. This screen then finishes
 * either way.
 */
package com.caltevex.ysyspai.record.vitamio.ui.record;

import android.os.Bundle;
import android.widget.TextView;

import com.yixia.weibo.sdk.VCamera;
import com.yixia.weibo.sdk.camera.MediaRecorder;
import com.yixia.weibo.sdk.model.MediaObject;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.commons.ToastUtil;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.record.vitamio.ui.BaseActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 录制视频: 点一下开始, 再点一下停止, 然后进入预览。
 */
public class MediaRecorderActivity extends BaseActivity {
    private MediaObject mMediaObject;
    private MediaRecorder mMediaRecorder;
    private boolean mRecording = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_recorder);
        mMediaObject = new MediaObject(String.valueOf(System.currentTimeMillis()), VCamera.getVideoCachePath());
        // Shared on AppContext as soon as it exists; the preview screen later overwrites it with
        // its own decoded copy.
        AppContext.instance().mediaObject = mMediaObject;
        mMediaRecorder = new MediaRecorder(mMediaObject);

        findViewById(R.id.titleLeft).setOnClickListener(v -> finish());
        TextView recordButton = (TextView) findViewById(R.id.record_button);
        recordButton.setOnClickListener(v -> {
            // mRecording is only ever set to true, so every tap after the first takes the stop
            // path; disabling the button keeps a third tap from calling stopRecord again.
            if (!mRecording) {
                mRecording = true;
                mMediaRecorder.startRecord();
                recordButton.setText("停止");
                return;
            }
            recordButton.setEnabled(false);
            recordButton.setText("视频处理中...");
            // stopRecord runs on an IO scheduler thread, and only its boolean result comes back to
            // the main thread, where activities are started and toasts are shown.
            Observable.fromCallable(mMediaRecorder::stopRecord)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ok -> {
                        if (ok) {
                            startActivity(MediaPreviewActivity.newIntent(this, mMediaObject, false));
                        } else {
                            ToastUtil.show("录制失败 :(");
                        }
                        // Runs after either branch, so a failed recording returns the user to the
                        // previous screen instead of leaving a disabled button.
                        finish();
                    });
        });
    }
}
