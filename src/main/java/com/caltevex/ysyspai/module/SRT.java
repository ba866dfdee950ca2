/*
 * Immutable subtitle cue; SRTHelper fills the times in milliseconds and findRightSRT treats both
 * ends as inclusive.
 */
package com.caltevex.ysyspai.module;

/**
 * 一条字幕: 开始、结束时间(毫秒)和内容
 */
public class SRT {
    private int beginTime;
    private int endTime;
    private String srtBody;

    public SRT(int beginTime, int endTime, String srtBody) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.srtBody = srtBody;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getSrtBody() {
        return srtBody;
    }
}
