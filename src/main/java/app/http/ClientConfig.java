/*
 * Holds the settings HttpClientHolder reads when it builds an OkHttp client, so timeouts must be
 * set before that constructor runs. Each instance starts with no interceptors, one
 * DnsEventListener in networkInterceptors and its own WebFDTHttpDns resolver.
 */
package app.http;

import java.util.ArrayList;

import app.dns.DnsEventListener;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import com.talvetra.mmdns.WebFDTHttpDns;

/**
 * Configuration for {@link HttpClientHolder}.
 */
public final class ClientConfig {
    public final ArrayList<Interceptor> interceptors;
    public final ArrayList<EventListener> networkInterceptors;
    public final boolean retryOnConnectionFailure = true;
    public final boolean followRedirects = true;
    public final WebFDTHttpDns dns;
    public int connectTimeoutMillis = 5000;
    public int readTimeoutMillis = 10000;
    public int writeTimeoutMillis = 10000;

    public ClientConfig() {
        this.interceptors = new ArrayList<>();
        this.networkInterceptors = new ArrayList<>(1);
        this.dns = new WebFDTHttpDns();

        networkInterceptors.add(new DnsEventListener(2));
    }
}
