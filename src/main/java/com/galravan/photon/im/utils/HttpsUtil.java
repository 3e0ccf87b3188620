/*
 * Supplies one shared OkHttpClient, built on first use with a request event listener, IMHttpDns
 * resolution, a retrying interceptor and fixed timeouts, plus a check for dotted IPv4 host
 * literals. The interceptor reports every attempt to Report and rethrows the last IOException if
 * the final attempt failed.
 */
package com.galravan.photon.im.utils;

import com.galravan.photon.im.Report;
import com.galravan.photon.im.dns.IMHttpDns;
import com.galravan.photon.im.dns.RequestEventListener;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpsUtil {
    /**
     * volatile makes a client built inside the lock visible to threads that read it without
     * locking.
     */
    private static volatile OkHttpClient client;

    /**
     * All three timeouts are in seconds.
     */
    private static final int READTIMEOUT = 5;
    private static final int CONNECTTIMEOUT = 10;
    private static final int WRITETIMEOUT = 15;
    /**
     * Counts retries after the first try, so a request is sent at most three times.
     */
    private static final int MAX_RETRY=2;

    /**
     * The outer null check skips the lock once the client exists; the inner one stops two threads
     * that both saw null from each building a client.
     */
    public static OkHttpClient getOkClientInstance(){
        if (null == client) {
            synchronized (HttpsUtil.class) {

                if (null == client) {
                    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.eventListener(new RequestEventListener());
                    builder.dns(new IMHttpDns("YOUR_HTTP_DNS_APP_ID"));
                    builder.addInterceptor(new HttpsInterceptor());
                    builder.writeTimeout(WRITETIMEOUT, TimeUnit.SECONDS);
                    builder.readTimeout(READTIMEOUT, TimeUnit.SECONDS);
                    builder.connectTimeout(CONNECTTIMEOUT, TimeUnit.SECONDS);
                    client = builder.build();
                }
            }
        }

        return client;
    }

    /**
     * Retries failed or unsuccessful requests up to MAX_RETRY times and reports every attempt.
     */
    public static class HttpsInterceptor implements Interceptor {


        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            IOException exception = null;
            Response response = null;
            int tryCount = 0;
            int errCode = 0;
            while (true) {
                long beginTime = System.currentTimeMillis();
                errCode = 0;
                exception = null;
                try {
                    if (response != null) {
                        // Closes the previous unsuccessful response before retrying so its
                        // connection is released.
                        response.close();
                    }
                    response = chain.proceed(request);
                    errCode = response.code();
                } catch (IOException e) {
                    exception = e;
                    if (e instanceof SocketTimeoutException) {
                        // Other IOExceptions leave errCode at 0, so only timeouts are reported as
                        // -1.
                        errCode = -1;
                    }
                }

                // Every attempt is reported with its own start time, including failed ones.
                Report.getInstance().reportHttpReq(request.url().host(), request.url().pathSegments(), errCode, beginTime);
                if (exception != null || (response != null && !response.isSuccessful())) {
                    // Example: failures at tryCount 0 and 1 retry; at 2 the check 2 >= 2 breaks,
                    // after three attempts.
                    if (tryCount++ >= MAX_RETRY) {
                        break;
                    }
                } else {
                    break;
                }
            }

            // A final unsuccessful HTTP response is returned as is; only a final IOException is
            // thrown.
            if (exception != null) {
                throw exception;
            }
            return response;
        }
    }

    public static boolean isIPHost(String host) {
        String ipRegex = "(?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))";
        Pattern pattern = Pattern.compile(ipRegex);
        Matcher matcher = pattern.matcher(host);
        return matcher.matches();

    }

}
