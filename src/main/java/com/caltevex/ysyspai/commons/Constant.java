/*
 * Holds shared constants; the enum names what the user is doing in the recording and dubbing
 * flows.
 */
package com.caltevex.ysyspai.commons;

public class Constant {
    /**
     * 用户当前的操作：空闲、录制视频、给资源配音、重新编辑草稿
     */
    public enum UserActionModel {
        IDEL, VRecord, DubResource, ReEditMyDraft
    }
}
