// Small working replacement for the recorder SDK's StringUtils: the string helpers the app calls.
package com.yixia.weibo.sdk.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
