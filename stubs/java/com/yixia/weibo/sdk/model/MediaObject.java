// Small working replacement for the yixia recorder SDK's MediaObject: one recording (its parts and
// output folder), kept as JSON by gson in the drafts.
package com.yixia.weibo.sdk.model;

import java.io.File;
import java.util.LinkedList;

public class MediaObject {
    public String mKey;
    public String mOutputDirectory;
    public LinkedList<MediaPart> mMediaList = new LinkedList<>();
    /** 当前片段, 不存入json */
    public transient MediaPart mCurrentPart;

    public MediaObject(String key, String outputDirectory) {
        mKey = key;
        mOutputDirectory = outputDirectory;
    }

    /** 新建一个片段并作为当前片段 */
    public MediaPart buildMediaPart() {
        mCurrentPart = new MediaPart();
        mMediaList.add(mCurrentPart);
        return mCurrentPart;
    }

    public MediaPart getLastPart() {
        return mMediaList.isEmpty() ? null : mMediaList.getLast();
    }

    public String getOutputVideoPath() {
        return new File(mOutputDirectory, mKey + ".mp4").getPath();
    }

    /** 从json恢复后, 确保输出目录存在 */
    public static void preparedMediaObject(MediaObject mediaObject) {
        new File(mediaObject.mOutputDirectory).mkdirs();
    }

    public static class MediaPart {
        /** 开始/结束时间, 毫秒 */
        public long startTime;
        public long endTime;
    }
}
