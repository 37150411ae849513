// Stand-in for Fast Android Networking: plain HttpURLConnection requests answered on the main thread.
package com.androidnetworking.error;

public class ANError extends Exception {
    private final int errorCode;

    /**
     * errorCode is the HTTP status, or 0 when no response arrived.
     */
    public ANError(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
