/*
 * Drives one dubbing session for the resource held in AppContext: download, mute-video extraction,
 * playback with live voice recording, then audio and video synthesis and a looping preview.
 * onCreate prepares the file paths and starts the download, whose success runs
 * ExtractMuteVideoTask; that task loads subtitles and enables the record button. A click posts
 * EVENT_PLAY to a background HandlerThread, which waits for the player to be idle before starting
 * it. The player callbacks then act on mRecordStatus: onPrepared starts MP3 recording, and
 * onCompletion either launches DubTask or replays the preview. Playback state is shared through
 * mPlayerStatus under SYNC_Playing, and mUIHandler polls the position every 200 ms to update the
 * time labels, progress bar and subtitle line.
 */
package com.caltevex.ysyspai.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.cyberplayer.core.BVideoView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.yixia.weibo.sdk.util.DeviceUtils;
import com.yixia.weibo.sdk.util.FileUtils;
import com.caltevex.ysyspai.R;
import com.caltevex.ysyspai.activities.ResourceVideoEditActivity;
import com.caltevex.ysyspai.commons.Constant;
import com.caltevex.ysyspai.commons.LogUtils;
import com.caltevex.ysyspai.commons.RecordPathInfo;
import com.caltevex.ysyspai.commons.SRTHelper;
import com.caltevex.ysyspai.commons.ToastUtil;
import com.caltevex.ysyspai.core.AppContext;
import com.caltevex.ysyspai.core.ResourceDownloadManager;
import com.caltevex.ysyspai.fragments.dialog.MessageDialogFragment;
import com.caltevex.ysyspai.module.RecordStatus;
import com.caltevex.ysyspai.module.ResourceInfo;
import com.caltevex.ysyspai.record.audio.Mp3Recorder;
import com.caltevex.ysyspai.record.vitamio.helper.FFmpegHelper;
import com.caltevex.ysyspai.record.vitamio.ui.BaseActivity;
import com.caltevex.ysyspai.widgets.LoadingView;
import com.caltevex.ysyspai.widgets.SRTScrollView;

import java.io.File;
import java.io.IOException;

public class MediaDubActivity extends BaseActivity implements BVideoView.OnPreparedListener, BVideoView.OnCompletionListener, BVideoView.OnErrorListener, BVideoView.OnInfoListener, BVideoView.OnPlayingBufferCacheListener {
    @Bind(R.id.video_view)
    public BVideoView mVideoView;
    @Bind(R.id.time_total)
    public TextView mDuration;
    @Bind(R.id.time_current)
    public TextView mCurrPostion;
    @Bind(R.id.loadingview)
    public LoadingView mLoadingView;
    @Bind(R.id.record_controller)
    public View mRecordButton;
    @Bind(R.id.media_progress)
    public ProgressBar mProgress;
    @Bind(R.id.srtView)
    public SRTScrollView mSrtView;

    /**
     * True while ExtractMuteVideoTask or DubTask is running; startDub ignores clicks while it is
     * set.
     */
    private boolean starttask = false;
    private ResourceInfo mResourceInfo;
    private RecordPathInfo mRecordPathInfo;
    private SRTHelper mSRTHelper;
    /**
     * Path played by the next EVENT_PLAY: the resource file at first, then the mute video once
     * extraction succeeds, then the output video once synthesis succeeds.
     */
    private String mVideoSource = null;

    private HandlerThread mHandlerThread;
    private EventHandler mEventHandler;
    /**
     * Makes recording start at most once per pass, and makes stopRecording run only after a
     * successful start.
     */
    private boolean startAudioRecord = false;
    /**
     * True only when mute extraction and subtitle loading both succeeded; startDub and DubTask
     * both check it.
     */
    private boolean mExtractMuteVideoResult = false;
    private boolean mSyntheticVideoResult = false;
    /**
     * Current stage of the session; onPrepared and onCompletion branch on it to decide whether to
     * record, synthesize or replay.
     */
    private RecordStatus mRecordStatus = RecordStatus.Idel;
    /**
     * Indexed by each stored status's step, so the step of a status stored here must lie in 0 to
     * 3.
     */
    private RecordStatus[] mRecordStatusHistory = new RecordStatus[4];

    private PLAYER_STATUS mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
    private final Object SYNC_Playing = new Object();
    private Mp3Recorder mMp3Recorder;

    private static final String POWER_LOCK = "VideoViewPlayingActivity";
    /**
     * 电源锁
     */
    private PowerManager.WakeLock mWakeLock = null;
    private boolean mIsHwDecode = false;

    /**
     * EVENT_PLAY is only sent to mEventHandler and UI_EVENT_UPDATE_CURRPOSITION only to
     * mUIHandler.
     */
    private final int EVENT_PLAY = 0;
    private final int UI_EVENT_UPDATE_CURRPOSITION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_dub);
        ButterKnife.bind(this);
        AppContext.instance().userActionModel = Constant.UserActionModel.DubResource;
        mMp3Recorder = new Mp3Recorder();
        // Must run before downloadResource, which hands mRecordPathInfo and mResourceInfo to the
        // download manager.
        prepareResource();
        // Creates mEventHandler, which must exist before any startPlayVideo call.
        initViews();
        mLoadingView.setLoadText("视频处理中...");
        mLoadingView.show();
        downloadResource();
    }

    private void prepareResource() {
        // Needs a non-null currentResourceInfo: getId is called here, before downloadResource's
        // null check.
        mResourceInfo = AppContext.instance().currentResourceInfo;
        mRecordPathInfo = RecordPathInfo.createFromResourceId(mResourceInfo.getId());
        mRecordPathInfo.prepare();
        mVideoSource = mRecordPathInfo.resourceFile;
    }

    private void initViews() {
        // The button stays hidden until ExtractMuteVideoTask succeeds.
        mRecordButton.setVisibility(View.INVISIBLE);
        // The view's height is set to the screen width, giving a square area in portrait.
        mVideoView.getLayoutParams().height = DeviceUtils.getScreenWidth(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnInfoListener(this);
        // Passes 0 when mIsHwDecode is true and 1 otherwise.
        mVideoView.setDecodeMode(mIsHwDecode ? 0 : 1);
        mVideoView.setVideoScalingMode(1);
        mHandlerThread = new HandlerThread("MediaDubThread", Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mEventHandler = new EventHandler(mHandlerThread.getLooper());
    }

    /**
     * Replaces mSRTHelper on each call, and gives the list to mSrtView only when parsing succeeds.
     * mUIHandler later queries the helper while the video plays.
     */
    private boolean loadSubtitle() {
        mSRTHelper = new SRTHelper();
        boolean ret = mSRTHelper.parseSRT(mRecordPathInfo.srtFile);
        if (ret) {
            LogUtils.d("mSRTHelper.getSrtList().size>>>" + mSRTHelper.getSrtList().size());
            mSrtView.setSRTList(mSRTHelper.getSrtList());
        }
        return ret;
    }

    private void startPlayVideo() {
        // Posted to the background thread because EVENT_PLAY may block until the previous playback
        // ends.
        mEventHandler.sendEmptyMessage(EVENT_PLAY);
    }

    @OnClick(R.id.record_controller)
    public void startDub(View view) {
        // Recording does not start here; it starts in onPrepared once the posted playback is ready
        // and the status is Idel.
        if (!starttask) {
            if (mExtractMuteVideoResult) {
                startPlayVideo();
            } else {
                ToastUtil.show("提取静音视频失败或正在提取静音视频中,无法继续下面的配音 :(");
            }
        }
    }

    /**
     * Treats the value as seconds. For example, 3725 gives hh 1, mm 125/60 = 2 and ss 5, shown as
     * "01:02:05"; 125 gives hh 0, so only "02:05" is shown.
     */
    private void updateTextViewWithTimeFormat(TextView view, int second) {
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String strTemp = null;
        if (0 != hh) {
            strTemp = String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            strTemp = String.format("%02d:%02d", mm, ss);
        }
        view.setText(strTemp);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.stopPlayback();
        // Releases the lock only if one exists and is held, so onResume can acquire it again.
        if (null != mWakeLock && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mWakeLock && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onDestroy() {
        super.onDestroy();
        // quit stops the looper, so queued EVENT_PLAY messages are dropped.
        mHandlerThread.quit();
        mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
        // Stops any recording in progress; the call does nothing else when nothing is recording.
        stopAndSaveRecordDub();
    }

    /**
     * Handles only EVENT_PLAY; any other message code is ignored.
     */
    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_PLAY: {
                    // Waits until onCompletion or onError resets the status to PLAYER_IDLE, so a
                    // new playback never starts over a running one. The status is read and set
                    // under SYNC_Playing, so a completion that comes before the wait is not lost.
                    // This blocks the handler thread rather than the UI thread. The wait has no
                    // timeout, so a player that never reports completion or error leaves the
                    // thread blocked.
                    synchronized (SYNC_Playing) {
                        while (PLAYER_STATUS.PLAYER_IDLE != mPlayerStatus) {
                            try {
                                SYNC_Playing.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Set before start(); onPrepared later moves it to PLAYER_PREPARED, and
                        // onCompletion or onError moves it back to PLAYER_IDLE.
                        mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARING;
                    }

                    // mVideoSource is read at play time, so whichever path the latest finished
                    // task set is the one played.
                    mVideoView.setVideoPath(mVideoSource);
                    // 显示缓冲信息
                    mVideoView.showCacheInfo(true);
                    // 开始
                    mVideoView.start();
                }
                break;
            }
        }
    }

    @Override
    public boolean onInfo(int what, int extra) {
        // Every info event is consumed without action.
        switch (what) {

        }
        return true;
    }

    @Override
    public void onPlayingBufferCache(int percent) {
    }


    @Override
    public boolean onError(int what, int extra) {
        // Resets the status and releases a pending EVENT_PLAY wait on the handler thread.
        synchronized (SYNC_Playing) {
            mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
            SYNC_Playing.notify();
        }
        mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
        // A dub cut short by the error is stopped, so the next playback records anew.
        if (mRecordStatus == RecordStatus.RecordDub) {
            stopAndSaveRecordDub();
        }
        return true;
    }

    @Override
    public void onCompletion() {
        // Same reset and notify as onError, so a queued EVENT_PLAY can go ahead.
        synchronized (SYNC_Playing) {
            mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
            SYNC_Playing.notify();
        }
        mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
        //视频配音结束了，开始开始合成最终视频
        if (mRecordStatus == RecordStatus.RecordDub) {
            stopAndSaveRecordDub();
            //合成视频
            new DubTask().execute(mRecordPathInfo.dubFile, mRecordPathInfo.resourceFile, mRecordPathInfo.backgroundFile, mRecordPathInfo.outputResultVideoFile, mRecordPathInfo.resourceDirectory);
        } else if (mRecordStatus == RecordStatus.PreviewResultVideo) {
            startPlayVideo();
        }
    }

    @Override
    public void onPrepared() {
        // Moves the status from PREPARING to PREPARED; the UI polling loop starts here.
        mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARED;
        mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
        //视频开始准备好了，开始配音 好戏开场，快全神贯注
        if (mRecordStatus == RecordStatus.Idel) {
            startRecordDub();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                // Volume keys go to the player and are still passed on to the default handling
                // below.
                mVideoView.dispatchKeyEvent(event);
            }
            break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Moves IDLE to PREPARING in EVENT_PLAY, to PREPARED in onPrepared, and back to IDLE on
     * completion or error.
     */
    private enum PLAYER_STATUS {
        PLAYER_IDLE,
        PLAYER_PREPARING,
        PLAYER_PREPARED;
    }

    private void startRecordDub() {
        // RecordDub is set only after startRecording returns. If it throws, the status stays Idel,
        // so that pass plays without recording and onCompletion takes neither branch.
        try {
            //配音进行中。。
            if (!startAudioRecord) {
                mMp3Recorder.startRecording(mRecordPathInfo.dubFile);
                startAudioRecord = true;
                mRecordStatus = RecordStatus.RecordDub;
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("启动录音失败 :(");
        }
    }

    private void stopAndSaveRecordDub() {
        // When nothing is recording, stopRecording is skipped. The finally block resets the status
        // to Idel even when stopRecording throws.
        try {
            //保存录音，结束配音
            if (startAudioRecord) {
                mMp3Recorder.stopRecording();
            }
            startAudioRecord = false;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mRecordStatus = RecordStatus.Idel;
        }
    }

    private void cancelRecordDub() {
        //不保存录音
        startAudioRecord = false;
        mMp3Recorder.clearRecordingFile();
    }

    @OnClick(R.id.title_back)
    public void onBackPressed(View v) {
        MessageDialogFragment.showDialog("提示", "是否取消录制?", getSupportFragmentManager(), new MessageDialogFragment.DialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Confirming deletes the temporary files before the activity finishes; cancelling
                // does nothing.
                mRecordPathInfo.clearTempFile();
                finish();
            }
        });
    }

    /**
     * Created in a field initializer while the activity is constructed, so it runs on the main
     * thread's looper and may touch views.
     */
    Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UI_EVENT_UPDATE_CURRPOSITION:
                    int currPosition = mVideoView.getCurrentPosition();
                    int duration = mVideoView.getDuration();
                    updateTextViewWithTimeFormat(mCurrPostion, currPosition);
                    updateTextViewWithTimeFormat(mDuration, duration);
                    // The maximum is reset on every tick, so the bar follows the duration once the
                    // player reports it.
                    mProgress.setMax(duration);
                    if (mVideoView.isPlaying()) {
                        mProgress.setProgress(currPosition);
                        // Both values are multiplied by 1000 before lookup, so a position of 12 in
                        // a duration of 60 becomes 12000 of 60000. A result of -1 leaves mSrtView
                        // on its last line.
                        int srtIndex = mSRTHelper.findRightSRT(currPosition * 1000, duration * 1000);
                        if (srtIndex != -1) {
                            mSrtView.setIndex(srtIndex);
                        }
                    }
                    // Reschedules itself every 200 ms until onCompletion, onError or onDestroy
                    // removes the pending message.
                    mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 200);
                    break;
            }
        }
    };

    private class DubTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingView.setLoadText("视频处理中...");
                    mLoadingView.show();
                }
            });
            // Blocks startDub while the merge runs.
            starttask = true;
            mSyntheticVideoResult = false;
            mRecordStatus = RecordStatus.SyntheticVideo;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Removes any mixed audio from an earlier run, so a stale file is not reused.
            FileUtils.deleteFile(mRecordPathInfo.backgroundWithDubFile);
            //params[0]:dub
            //params[1]:resourceVideo
            //params[2]:backgroundAudio
            //params[3]:resultVideo
            boolean result = mExtractMuteVideoResult;
            // Without a mute video there is nothing to combine the audio with, so no FFmpeg work
            // runs.
            if (!result) {
                return false;
            }
            // First mixes the background track with the dub into backgroundWithDubFile, then muxes
            // that with the mute video into the output file. The second step runs only if the
            // first succeeds.
            if (FFmpegHelper.mergeAudio(mRecordPathInfo.backgroundFile, mRecordPathInfo.dubFile, mRecordPathInfo.backgroundWithDubFile)) {
                return FFmpegHelper.mergeAudioAndVideo(mRecordPathInfo.backgroundWithDubFile, mRecordPathInfo.muteVideoFile, mRecordPathInfo.outputResultVideoFile);
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            LogUtils.i("UtilityAdapter.FFmpegRun >>>" + success);
            mSyntheticVideoResult = success;
            // On failure the status stays SyntheticVideo, so the replay below neither records nor
            // loops. On success it becomes PreviewResultVideo, and each completion restarts the
            // result.
            if (!success) {
                ToastUtil.show("failed");
            } else {
                mVideoSource = mRecordPathInfo.outputResultVideoFile;
                mRecordStatus = RecordStatus.PreviewResultVideo;
            }
            starttask = false;
            mRecordStatus.success = mSyntheticVideoResult;
            // Stores the status at its step together with the result just computed.
            mRecordStatusHistory[mRecordStatus.step] = mRecordStatus;
            mLoadingView.setLoadText("视频处理完成");
            mLoadingView.hide();
            startPlayVideo();
        }
    }

    @OnClick(R.id.title_next)
    public void nextstep(View v) {
        // Resets the status so that a later onPrepared in this activity would start recording
        // again.
        mRecordStatus = RecordStatus.Idel;
        startActivity(new Intent(this, ResourceVideoEditActivity.class));
    }

    private void downloadResource() {
        // With no resource, the loading view shown in onCreate stays visible and extraction never
        // starts.
        if (mResourceInfo != null) {
            mLoadingView.setLoadText("正在加载资源文件...");
            mLoadingView.show();
            ResourceDownloadManager resourceDownloadManager = new ResourceDownloadManager(this, mRecordPathInfo, mResourceInfo);
            resourceDownloadManager.downloadResource(new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    mLoadingView.setLoadText("资源文件加载完毕");
                    // Extraction starts only after the download succeeds; on failure the record
                    // button stays hidden.
                    new ExtractMuteVideoTask().execute(mRecordPathInfo.resourceFile, mRecordPathInfo.resourceDirectory);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    mLoadingView.setLoadText("加载资源文件失败");
                    mLoadingView.hide();
                }
            });
        }
    }

    private class ExtractMuteVideoTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mRecordButton.setVisibility(View.INVISIBLE);
            starttask = true;
            mExtractMuteVideoResult = false;
            mRecordStatus = RecordStatus.ExtractMuteVideo;
            mLoadingView.setLoadText("开始提取静音视频...");
            mLoadingView.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Deletes any earlier dub recording before the new mute video is made.
            FileUtils.deleteFile(mRecordPathInfo.dubFile);
            //params[0] resource file
            //params[1] resourceDirectory file
            boolean result = FFmpegHelper.extractMuteVideo(mRecordPathInfo.resourceFile, mRecordPathInfo.muteVideoFile);
            if (result) {
                // Switches playback to the mute video only on success; on failure the resource
                // file remains the source.
                mVideoSource = mRecordPathInfo.muteVideoFile;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            LogUtils.i("UtilityAdapter.FFmpegRun ExtractMuteVideoTask >>>" + success);
            if (!success) {
                ToastUtil.show("提取静音视频失败 :(");
                mRecordButton.setVisibility(View.INVISIBLE);
                mExtractMuteVideoResult = false;
            } else {
                mRecordButton.setVisibility(View.VISIBLE);
                // Missing subtitles leave mExtractMuteVideoResult false, so startDub refuses to
                // play; the code below still clears starttask and hides the loading view.
                if (!loadSubtitle()) {
                    ToastUtil.show("丢失字幕文件 :(");
                } else {
                    ToastUtil.show("提取静音视频成功,您现在可以点击配音按钮开始为该视频配音啦 :)");
                    mExtractMuteVideoResult = true;
                }
            }
            starttask = false;
            // Records the result under the ExtractMuteVideo step. The status then returns to Idel,
            // so the first playback's onPrepared starts recording.
            mRecordStatus.success = mExtractMuteVideoResult;
            mRecordStatusHistory[mRecordStatus.step] = mRecordStatus;
            mRecordStatus = RecordStatus.Idel;
            mLoadingView.setLoadText("提取静音视频完毕");
            mLoadingView.hide();
        }
    }
}
