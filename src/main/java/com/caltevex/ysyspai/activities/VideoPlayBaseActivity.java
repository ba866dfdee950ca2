/*
 * Shared player screen. Subclasses supply view ids through the provide methods, and
 * initVideoAboutViews resolves them and attaches the player, click and seek listeners. startPlay
 * loads mVideoSource; onPrepared then sizes the seek bar and starts a self-reposting refresh on
 * mUIHandler. Completion, errors, pause and destroy stop that refresh. The play button cycles
 * between start, pause and resume, and its selected state shows playback.
 */
package com.caltevex.ysyspai.activities;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;

/**
 * 播放 mVideoSource 的界面基类: 子类给出播放器、进度条、时间、播放按钮和控制栏的 id,
 * 绑定好自己的控件后调用 initVideoAboutViews(), 有了 mVideoSource 后调用 startPlay()
 */
public abstract class VideoPlayBaseActivity extends FragmentActivity implements
        BVideoView.OnPreparedListener, BVideoView.OnCompletionListener, BVideoView.OnErrorListener {

    /**
     * Must be set by the subclass before startPlay or the first play-button tap.
     */
    protected String mVideoSource;
    protected BVideoView mVideoView;
    private SeekBar mSeekBar;
    private TextView mDuration;
    private TextView mCurrentPosition;
    private View mPlayButton;
    private View mVideoController;
    /**
     * Tells a paused video, which resumes in place, from one not yet started or already finished,
     * which startPlay reloads.
     */
    private boolean mPaused = false;

    /**
     * Created with the activity on the main thread, so the refresh runnable runs there and may
     * touch views.
     */
    private final Handler mUIHandler = new Handler();
    // 每 500ms 刷新一次进度
    private final Runnable mUpdatePosition = new Runnable() {
        @Override
        public void run() {
            int position = mVideoView.getCurrentPosition();
            mSeekBar.setProgress(position);
            mCurrentPosition.setText(formatTime(position));
            // Reposts itself; the loop ends only when removeCallbacks is called in stopUpdate,
            // onDestroy or when a drag starts.
            mUIHandler.postDelayed(this, 500);
        }
    };

    protected abstract int provideSeekBar();

    protected abstract int provideDurationTextView();

    protected abstract int provideCurrentPositionTextView();

    protected abstract int providePlayButton();

    protected abstract int provideVideoController();

    protected abstract int provideVideoView();

    protected abstract void initViews();

    /**
     * Call after setContentView, because every id is looked up with findViewById; the fields stay
     * null until this has run.
     */
    protected void initVideoAboutViews() {
        mVideoView = (BVideoView) findViewById(provideVideoView());
        mSeekBar = (SeekBar) findViewById(provideSeekBar());
        mDuration = (TextView) findViewById(provideDurationTextView());
        mCurrentPosition = (TextView) findViewById(provideCurrentPositionTextView());
        mPlayButton = findViewById(providePlayButton());
        mVideoController = findViewById(provideVideoController());

        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        // 点视频显示/隐藏控制栏
        mVideoView.setOnClickListener(v -> mVideoController.setVisibility(
                mVideoController.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // If playing, pause; if paused, resume; otherwise, meaning never started or finished,
        // reload through startPlay. For example, after completion mPaused is false, so a tap
        // restarts from the beginning.
        mPlayButton.setOnClickListener(v -> {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
                mPaused = true;
            } else if (mPaused) {
                mVideoView.resume();
                mPaused = false;
            } else {
                startPlay();
            }
            // Selected means playing; after a pause mPaused is true, so the button is deselected.
            mPlayButton.setSelected(!mPaused);
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the refresh while dragging so the timer does not pull the thumb back under
                // the finger.
                mUIHandler.removeCallbacks(mUpdatePosition);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The progress uses the same units as getDuration, since setMax received that
                // value; the refresh restarts after the seek.
                mVideoView.seekTo(seekBar.getProgress());
                mUIHandler.post(mUpdatePosition);
            }
        });
    }

    /**
     * Loads the source from scratch each time, so playback starts at the beginning.
     */
    protected void startPlay() {
        mPaused = false;
        mVideoView.setVideoPath(mVideoSource);
        mVideoView.start();
        mPlayButton.setSelected(true);
    }

    // 播放器的回调可能不在主线程
    @Override
    public void onPrepared() {
        // Reads the duration only once the player is prepared, so the seek bar's maximum matches
        // the video before the refresh loop starts.
        runOnUiThread(() -> {
            int duration = mVideoView.getDuration();
            mSeekBar.setMax(duration);
            mDuration.setText(formatTime(duration));
            mUIHandler.post(mUpdatePosition);
        });
    }

    @Override
    public void onCompletion() {
        runOnUiThread(this::stopUpdate);
    }

    @Override
    public boolean onError(int what, int extra) {
        runOnUiThread(this::stopUpdate);
        // Returning true reports the error as handled by this activity.
        return true;
    }

    private void stopUpdate() {
        mUIHandler.removeCallbacks(mUpdatePosition);
        mPlayButton.setSelected(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mVideoView can still be null if the activity pauses before initVideoAboutViews ran.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            mPaused = true;
            mPlayButton.setSelected(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending refresh so the runnable does not call the player after it has been
        // stopped.
        mUIHandler.removeCallbacks(mUpdatePosition);
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    // 秒 -> mm:ss
    private static String formatTime(int second) {
        // Example: 125 gives 2 and 5, which format as "02:05"; minutes are not capped at 59, so
        // 3600 gives "60:00".
        return String.format("%02d:%02d", second / 60, second % 60);
    }
}
