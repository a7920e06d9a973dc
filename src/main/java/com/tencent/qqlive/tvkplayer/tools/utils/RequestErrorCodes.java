package com.tencent.qqlive.tvkplayer.tools.utils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * Error codes of a failed request, by the kind of exception.
 */
public class RequestErrorCodes {

    /**
     * 0 none, 1 timeout, 2 unknown host, 3 connection refused, 4 SSL, 5 other I/O, 6 anything else.
     */
    public static int codeOf(Throwable error) {
        if (error == null) {
            return 0;
        } else if (error instanceof SocketTimeoutException) {
            return 1;
        } else if (error instanceof UnknownHostException) {
            return 2;
        } else if (error instanceof ConnectException) {
            return 3;
        } else if (error instanceof SSLException) {
            return 4;
        } else if (error instanceof IOException) {
            return 5;
        }
        return 6;
    }
}
