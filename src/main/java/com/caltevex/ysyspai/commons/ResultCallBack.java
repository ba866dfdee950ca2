/*
 * Generic asynchronous result: a success value of any type, or an error code with a message.
 */
package com.caltevex.ysyspai.commons;

public interface ResultCallBack {
    void onSuccess(Object o);

    void onError(int code, String message);
}
