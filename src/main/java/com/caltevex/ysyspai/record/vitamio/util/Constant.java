/*
 * Three public string constants kept in one class for shared lookup by name.
 */
package com.caltevex.ysyspai.record.vitamio.util;

public class Constant {
    public static final String RECORD_VIDEO_CAPTURE = "capture";
	public static final String RECORD_VIDEO_PATH="path";
    public static final String RECORD_VIDEO_KEY="key";
}
