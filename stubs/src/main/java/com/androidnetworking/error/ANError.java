// Stand-in for Fast Android Networking: plain HttpURLConnection requests answered on the main thread.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
