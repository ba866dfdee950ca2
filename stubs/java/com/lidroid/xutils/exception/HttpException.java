// Small working replacement for xUtils' HttpException: a failed request (an HTTP error status, or the I/O error as cause).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    /**
     * The status code is only in the message; xUtils' HttpException also keeps it for
     * getExceptionCode.
     */
    public HttpException(String msg) {
        super(msg);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
