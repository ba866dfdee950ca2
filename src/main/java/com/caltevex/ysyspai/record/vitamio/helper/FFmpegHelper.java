/*
 * Wraps ffmpeg jobs that split, mix and rejoin media files. Each method builds one command string
 * from its path arguments, runs it through UtilityAdapter.FFmpegRun, and returns true only when
 * the run returns 0. The methods can be chained: strip audio from a video, strip video from it,
 * mix two audio tracks, then mux audio and video back together.
 */
package com.caltevex.ysyspai.record.vitamio.helper;

import com.yixia.videoeditor.adapter.UtilityAdapter;

public class FFmpegHelper {

    public static boolean extractAudio(String inVideo, String outAudio) {
        // The -y flag lets ffmpeg overwrite an existing output file without prompting.
        StringBuffer cmd = new StringBuffer("ffmpeg -y");
        // Copies the audio stream without re-encoding and drops the video with -vn.
        cmd.append(" -i " + inVideo + " -acodec copy -vn ");
        cmd.append(outAudio);

        int res = UtilityAdapter.FFmpegRun("", cmd.toString());
        return res == 0;
    }

    public static boolean extractMuteVideo(String inVideo, String outVideo) {
        StringBuffer cmd = new StringBuffer("ffmpeg -y");
        cmd.append(" -i ");
        cmd.append(inVideo);
        cmd.append(" -vcodec copy -an ");
        cmd.append(outVideo);
        int ret = UtilityAdapter.FFmpegRun("", cmd.toString());

        return ret == 0;
    }

    public static boolean mergeAudio(String backgroundAudio, String dubAudio, String backgroundWithDubFile) {
        StringBuffer cmd = new StringBuffer("ffmpeg -y");
        cmd.append(" -i ");
        cmd.append(backgroundAudio);
        cmd.append(" -i ");
        cmd.append(dubAudio);
        // With duration=first, the mixed output lasts as long as the first input, the
        // backgroundAudio file.
        cmd.append(" -filter_complex amix=inputs=2:duration=first ");
        // Re-encodes the mix to mono at 8000 Hz and 12.2 kbit/s.
        cmd.append(" -ab 12.2k -ac 1 -ar 8000 ");
        // Allows ffmpeg encoders that are marked experimental.
        cmd.append(" -strict -2 ");
        cmd.append(backgroundWithDubFile);
        int ret = UtilityAdapter.FFmpegRun("", cmd.toString());
        return ret == 0;
    }

    public static boolean mergeAudioAndVideo(String backgroundWithDubFile, String onlyvideoFile, String resultVideo) {
        StringBuffer cmd = new StringBuffer("ffmpeg -y");
        cmd.append(" -i ");
        cmd.append(backgroundWithDubFile);
        cmd.append(" -i ");
        cmd.append(onlyvideoFile);
        // Copies both streams and converts ADTS AAC headers into the form MP4 containers expect.
        cmd.append(" -acodec copy -vcodec copy -bsf:a aac_adtstoasc ");
        cmd.append(resultVideo);

        int ret = UtilityAdapter.FFmpegRun("", cmd.toString());
        return ret == 0;
    }
}
