// Stand-in for the yixia recorder SDK's camera recorder: no camera; it holds the time between start
// and stop, then writes a test-pattern video with a tone that long into the MediaObject's output
// path with Debian's ffmpeg.
package com.yixia.weibo.sdk.camera;

import android.os.SystemClock;

import com.yixia.videoeditor.adapter.UtilityAdapter;
import com.yixia.weibo.sdk.model.MediaObject;

import java.util.Locale;

public class MediaRecorder {
    private final MediaObject mMediaObject;

    public MediaRecorder(MediaObject mediaObject) {
        mMediaObject = mediaObject;
    }

    /** 开始录制一个新片段 */
    public void startRecord() {
        mMediaObject.buildMediaPart().startTime = SystemClock.uptimeMillis();
    }

    /** 停止录制并写出视频, 成功返回true (耗时, 不要在主线程调用) */
    public boolean stopRecord() {
        MediaObject.MediaPart part = mMediaObject.mCurrentPart;
        part.endTime = SystemClock.uptimeMillis();
        String cmd = String.format(Locale.US, "ffmpeg -y -f lavfi -i testsrc2=size=480x480:rate=15"
                + " -f lavfi -i sine=frequency=440 -t %.3f -c:v libx264 -pix_fmt yuv420p -c:a aac %s",
                (part.endTime - part.startTime) / 1000f, mMediaObject.getOutputVideoPath());
        return UtilityAdapter.FFmpegRun("", cmd) == 0;
    }
}
