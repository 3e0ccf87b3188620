/*
 * A process-wide instance, built at class load, whose FormEncoder carries a default-configured
 * OkHttpClient; LogUploadTask reaches the client through it.
 */
package app.netlog;

import okhttp3.OkHttpClient;

public final class HttpClientHolder {
    public FormEncoder client;
    public static final HttpClientHolder INSTANCE;

    static {
        HttpClientHolder holder = new HttpClientHolder();
        FormEncoder formEncoder = new FormEncoder();
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        formEncoder.okHttpClient = b.build();
        holder.client = formEncoder;
        INSTANCE = holder;
    }
}
