package app.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs the report uploader's HTTP calls in debug mode. level: 0 nothing, 1 the request line and
 * the status, 2 and 3 also the headers, 4 also the bodies.
 */
public final class HttpLogInterceptor implements Interceptor {
    private static final String TAG = "HttpLog";
    public int level;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level <= 0) {
            return chain.proceed(request);
        }
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        if (level >= 2) {
            Log.d(TAG, request.headers().toString());
        }
        if (level >= 4 && request.body() != null) {
            okio.Buffer buffer = new okio.Buffer();
            request.body().writeTo(buffer);
            Log.d(TAG, buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        if (level >= 2) {
            Log.d(TAG, response.headers().toString());
        }
        if (level >= 4) {
            Log.d(TAG, response.peekBody(1024 * 1024).string());
        }
        return response;
    }
}
