package com.caltevex.ysyspai.data;

import java.util.List;

/**
 * 服务器返回 {code, message, result}, result 是列表
 */
public class ResultListData<T> {
    /**
     * No setters; fields are filled from the server JSON, so names must match its keys.
     */
    private int code;
    private List<T> result;

    public int getCode() {
        return code;
    }

    public List<T> getResult() {
        return result;
    }
}
