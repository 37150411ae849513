// Stand-in for Fast Android Networking: plain HttpURLConnection requests answered on the main thread.
package com.androidnetworking.error;

public class ANError extends Exception {
    // The HTTP status of an error answer; 0 when no answer came
    private final int errorCode;

    public ANError(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
