// Stand-in for Baidu's BVideoView player: a black View that plays nothing but keeps the player's clock; start() reports prepared, the position (seconds) runs on the main looper's clock for the media's real length (ffprobe), then completion.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Unlike the Baidu player, this view decodes and shows nothing, only a black background; it runs
 * ffprobe for the length and keeps time on the main looper.
 */
public class BVideoView extends View {
    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnPreparedListener mOnPrepared;
    private OnCompletionListener mOnCompletion;
    private OnErrorListener mOnError;
    private String mPath;
    private volatile long mDurationMs, mPositionMs, mStartedAt;
    private volatile boolean mPlaying;
    private final Runnable mEnd = () -> {
        mPlaying = false;
        mPositionMs = mDurationMs;
        if (mOnCompletion != null) mOnCompletion.onCompletion();
    };

    public BVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public static void setAKSK(String ak, String sk) {
    }

    /**
     * Decode mode, scaling mode and cache info are ignored here, though the Baidu player applies
     * them.
     */
    public void setDecodeMode(int mode) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void showCacheInfo(boolean show) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        mOnPrepared = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        mOnCompletion = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        mOnError = l;
    }

    // 不会有 info 事件
    public void setOnInfoListener(OnInfoListener l) {
    }

    public void setVideoPath(String path) {
        mPath = path;
    }

    /** 从头播放 mPath：读出时长后在主线程报告 prepared 并开始走时；读不出则报告 error */
    public void start() {
        stopPlayback();
        // start() runs ffprobe on the calling thread and waits for it, while the Baidu player
        // prepares in the background.
        long duration = probeDurationMs(mPath);
        mHandler.post(() -> {
            if (duration < 0) {
                if (mOnError != null) mOnError.onError(1, 0);
                return;
            }
            mDurationMs = duration;
            if (mOnPrepared != null) mOnPrepared.onPrepared();
            resume();
        });
    }

    public void pause() {
        if (mPlaying) {
            mPositionMs = positionMs();
            mPlaying = false;
            mHandler.removeCallbacks(mEnd);
        }
    }

    public void resume() {
        if (!mPlaying) {
            mStartedAt = SystemClock.uptimeMillis() - mPositionMs;
            mPlaying = true;
            mHandler.postDelayed(mEnd, mDurationMs - mPositionMs);
        }
    }

    public void seekTo(int seconds) {
        boolean playing = mPlaying;
        pause();
        mPositionMs = Math.min(seconds * 1000L, mDurationMs);
        if (playing) resume();
    }

    public void stopPlayback() {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mPositionMs = 0;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /** 当前位置，秒 */
    public int getCurrentPosition() {
        return (int) (positionMs() / 1000);
    }

    /** 时长，秒 */
    public int getDuration() {
        return (int) Math.round(mDurationMs / 1000.0);
    }

    private long positionMs() {
        return mPlaying ? Math.min(SystemClock.uptimeMillis() - mStartedAt, mDurationMs) : mPositionMs;
    }

    // ffprobe 读本地文件或 http 地址的时长，失败返回 -1
    private static long probeDurationMs(String path) {
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
            String line = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
            return p.waitFor() == 0 && line != null ? (long) (Double.parseDouble(line.trim()) * 1000) : -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
