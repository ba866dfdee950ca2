/*
 * Not an exception type itself: a static check that reports whether a caught exception is a
 * socket, socket-timeout or unknown-host error.
 */
package com.caltevex.ysyspai.record.vitamio.ui.record;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NetworkException {

    public static boolean isNetworkException(Exception e){
        // SocketTimeoutException does not extend SocketException, so it has to be tested on its
        // own.
        if(e instanceof SocketException || e instanceof SocketTimeoutException || e instanceof UnknownHostException){
            return true;
        }else{
            return false;
        }
    }
}
