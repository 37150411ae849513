// Stand-in for Fast Android Networking: plain HttpURLConnection requests answered on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ANRequest<T extends ANRequest> {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private final String url;
    // Null for a GET
    private final String jsonBody;

    public ANRequest(GetRequestBuilder builder) {
        url = builder.url;
        jsonBody = null;
    }

    public ANRequest(PostRequestBuilder builder) {
        url = builder.url;
        jsonBody = builder.jsonBody;
    }

    public void getAsString(final StringRequestListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                ANError error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Both timeouts are fixed at five seconds here; the library takes them from
                    // its OkHttp client.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    if (jsonBody != null) {
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Content-Type", "application/json");
                        connection.setDoOutput(true);
                        OutputStream out = connection.getOutputStream();
                        out.write(jsonBody.getBytes("UTF-8"));
                        out.close();
                    }
                    int status = connection.getResponseCode();
                    if (status / 100 == 2) {
                        body = new String(connection.getInputStream().readAllBytes(), "UTF-8");
                    } else {
                        // The body of an error answer is not read here, while the library keeps it
                        // for ANError.getErrorBody().
                        error = new ANError("HTTP " + status, null, status);
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    error = new ANError(e.getMessage(), e, 0);
                }
                final String response = body;
                final ANError failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onResponse(response);
                        } else {
                            listener.onError(failure);
                        }
                    }
                });
            }
        });
    }

    public static class GetRequestBuilder<T extends GetRequestBuilder> {
        final String url;

        public GetRequestBuilder(String url) {
            this.url = url;
        }
    }

    public static class PostRequestBuilder<T extends PostRequestBuilder> {
        final String url;
        // Empty until a body is added; still sent as a POST
        String jsonBody = "";

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        @SuppressWarnings("unchecked")
        public T addJSONObjectBody(JSONObject body) {
            jsonBody = body.toString();
            return (T) this;
        }
    }
}
