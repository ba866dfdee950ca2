// Small working replacement for the recorder SDK's FFMpegUtils: the cover frame, taken with ffmpeg.
package com.yixia.weibo.sdk;

import com.yixia.videoeditor.adapter.UtilityAdapter;

public class FFMpegUtils {
    /** 取视频第一帧缩放到 size（如 480x480）存为图片 */
    public static boolean captureThumbnails(String video, String out, String size) {
        return UtilityAdapter.FFmpegRun("", "ffmpeg -y -i " + video + " -frames:v 1 -s " + size + " " + out) == 0;
    }
}
