/*
 * Generic server reply carrying a code, a message and a typed result.
 */
package com.caltevex.ysyspai.data;

/**
 * 服务器返回 {code, message, result}
 */
public class ResultData<T> {
    /**
     * There are getters only, so values come from whatever parses the response.
     */
    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
