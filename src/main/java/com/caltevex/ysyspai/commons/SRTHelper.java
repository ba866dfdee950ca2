/*
 * Parses a SubRip subtitle file into SRT cues with times in milliseconds. parseSRT fills the list,
 * getSrtList exposes it, and findRightSRT maps a playback position to a cue index. The parser
 * keeps the last time line seen and collects text until a blank line or the end of the file closes
 * the cue.
 */
package com.caltevex.ysyspai.commons;

import com.caltevex.ysyspai.module.SRT;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 读取SubRip(.srt)字幕
 */
public class SRTHelper {
    /**
     * Accepts a comma or dot before the millisecond digits and any number of digits per field;
     * groups 1 to 4 hold the start time and groups 5 to 8 the end time.
     */
    private static final Pattern TIME = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    private final List<SRT> srtList = new ArrayList<>();

    public boolean parseSRT(String path) {
        // Each call replaces earlier results, including when the file cannot be read.
        srtList.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
            Matcher time = null;
            StringBuilder body = new StringBuilder();
            String line;
            // The loop runs once more after the last line with a null line treated as empty, so a
            // final cue with no trailing blank line is still added.
            do {
                line = reader.readLine();
                // Strips a UTF-8 byte order mark, which would otherwise stay at the start of the
                // first line.
                String text = line == null ? "" : line.replace("\uFEFF", "").trim();
                Matcher m = TIME.matcher(text);
                if (m.find()) {
                    time = m;
                } else if (!text.isEmpty()) {
                    // Text before any time line, such as the cue's number, is dropped; body lines
                    // are joined with single spaces.
                    if (time != null) body.append(body.length() > 0 ? " " : "").append(text);
                } else if (time != null) {
                    // 空行或文件结束：一条字幕结束
                    srtList.add(new SRT(toMs(time, 1), toMs(time, 5), body.toString()));
                    time = null;
                    body.setLength(0);
                }
            } while (line != null);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Returns false when nothing was parsed, even if the file was read without error.
        return !srtList.isEmpty();
    }

    private static int toMs(Matcher m, int g) {
        // Example: 00:01:02,500 gives ((0*60+1)*60+2)*1000+500 = 62500.
        return ((Integer.parseInt(m.group(g)) * 60 + Integer.parseInt(m.group(g + 1))) * 60
                + Integer.parseInt(m.group(g + 2))) * 1000 + Integer.parseInt(m.group(g + 3));
    }

    /**
     * Returns the live list, which the next parseSRT clears.
     */
    public List<SRT> getSrtList() {
        return srtList;
    }

    /**
     * 当前播放位置所在的字幕行，不在任何一行时返回-1
     */
    public int findRightSRT(int positionMs, int durationMs) {
        // Start and end times are inclusive, and the first matching cue wins; it is a linear scan.
        if (positionMs > durationMs) return -1;
        for (int i = 0; i < srtList.size(); i++) {
            SRT srt = srtList.get(i);
            if (positionMs >= srt.getBeginTime() && positionMs <= srt.getEndTime()) {
                return i;
            }
        }
        return -1;
    }
}
