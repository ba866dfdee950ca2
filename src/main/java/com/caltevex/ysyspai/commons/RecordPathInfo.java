/*
 * Fixed file layout for one dubbing job. createFromResourceId fills every path under a folder
 * named after the resource. copyFromVRecord fills only the output video and its folder for a
 * recorded clip. prepare creates the folder before files are written, and clearTempFile removes
 * the intermediate files afterwards.
 */
package com.caltevex.ysyspai.commons;

import java.io.File;

/**
 * 一次配音用到的文件，每个资源一个文件夹
 */
public class RecordPathInfo {
    public String resourceDirectory;
    public String resourceFile;          // 下载的源视频
    public String backgroundFile;        // 下载的背景音乐
    public String srtFile;               // 下载的字幕
    public String dubFile;               // 录制的配音(mp3)
    public String muteVideoFile;         // 去掉声音的视频
    public String backgroundWithDubFile; // 背景音乐和配音混合(aac)
    public String outputResultVideoFile; // 最终合成的视频

    /**
     * Only builds paths and creates nothing on disk. For example, id "42" gives
     * <external>/ysyspai/resource/42/resource.mp4, background.mp3, subtitle.srt, dub.mp3,
     * mute.mp4, background_dub.aac and output.mp4.
     */
    public static RecordPathInfo createFromResourceId(String resourceId) {
        RecordPathInfo info = new RecordPathInfo();
        File dir = new File(PathUtil.getInstance().getResourcePath(), resourceId);
        info.resourceDirectory = dir.getAbsolutePath();
        info.resourceFile = new File(dir, "resource.mp4").getAbsolutePath();
        info.backgroundFile = new File(dir, "background.mp3").getAbsolutePath();
        info.srtFile = new File(dir, "subtitle.srt").getAbsolutePath();
        info.dubFile = new File(dir, "dub.mp3").getAbsolutePath();
        info.muteVideoFile = new File(dir, "mute.mp4").getAbsolutePath();
        info.backgroundWithDubFile = new File(dir, "background_dub.aac").getAbsolutePath();
        info.outputResultVideoFile = new File(dir, "output.mp4").getAbsolutePath();
        return info;
    }

    /**
     * 录制的视频：成品就是录好的视频，封面等放在它所在的文件夹
     */
    public static RecordPathInfo copyFromVRecord(String videoPath) {
        // All other paths stay null, which is why clearTempFile skips null entries.
        RecordPathInfo info = new RecordPathInfo();
        info.outputResultVideoFile = videoPath;
        info.resourceDirectory = new File(videoPath).getParent();
        return info;
    }

    /**
     * Call before any file in resourceDirectory is written; it throws if resourceDirectory is
     * null.
     */
    public void prepare() {
        new File(resourceDirectory).mkdirs();
    }

    /**
     * 删除配音过程中的临时文件
     */
    public void clearTempFile() {
        // Only the three intermediate files are deleted; downloaded sources, subtitles and the
        // output video are kept.
        for (String path : new String[]{dubFile, muteVideoFile, backgroundWithDubFile}) {
            if (path != null) new File(path).delete();
        }
    }
}
