// Small working replacement for the recorder SDK's UtilityAdapter: runs an "ffmpeg ..." command string with Debian's /usr/bin/ffmpeg.
package com.yixia.videoeditor.adapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UtilityAdapter {
    /** 命令按空白拆分，第一个词 ffmpeg 换成 /usr/bin/ffmpeg；返回退出码，启动失败返回 -1 */
    public static int FFmpegRun(String tag, String command) {
        List<String> args = new ArrayList<>(Arrays.asList(command.trim().split("\\s+")));
        args.set(0, "/usr/bin/ffmpeg");
        args.addAll(1, Arrays.asList("-nostdin", "-loglevel", "error"));
        try {
            return new ProcessBuilder(args).inheritIO().start().waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
