package dnsapi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The HTTP client one resolver sends its lookups with. */
public final class DnsApiClient {
    public final String appId;
    public final OkHttpClient okHttpClient;

    public DnsApiClient(String appId) {
        this.appId = appId;
        this.okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }
}
