/*
 * Turns a ClientConfig into one configured OkHttpClient, built once in the constructor and exposed
 * together with the immutable interceptor list used to build it. Application interceptors are
 * added in list order, and the config's resolver becomes the client's DNS. The networkInterceptors
 * list is installed as event listeners through a ListenerFactory, not as OkHttp network
 * interceptors.
 */
package app.http;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Wrapper around {@link OkHttpClient}.
 */
public final class HttpClientHolder {
    public final List<Interceptor> interceptors;
    public final OkHttpClient client;

    /**
     * Creates a new client instance configured with the parameters provided.
     *
     * @param config client configuration
     * @throws IllegalStateException if one of the interceptors is <code>null</code>
     */
    public HttpClientHolder(final ClientConfig config) {
        this.interceptors = okhttp3.internal.Util.toImmutableList(config.interceptors);

        final var okHttpInterceptors = this.interceptors;
        final var networkInterceptors = config.networkInterceptors;
        final var dnsMap = config.dns;

        // Checked before the builder sees the list, so a null entry fails here with the whole list
        // in the message.
        if (okHttpInterceptors.contains(null)) {
            throw new IllegalStateException("Null interceptor: " + okHttpInterceptors);
        }

        final var listenerFactory = new ListenerFactory();
        // Shared by reference, so listeners added to config.networkInterceptors later still reach
        // new calls.
        listenerFactory.listeners = networkInterceptors;

        // A ping interval of zero turns off OkHttp's HTTP/2 pings.
        final var clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(config.writeTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeoutMillis, TimeUnit.MILLISECONDS)
                .followRedirects(config.followRedirects)
                .retryOnConnectionFailure(config.retryOnConnectionFailure)
                .pingInterval(0, TimeUnit.MILLISECONDS)
                .dns(dnsMap)
                .eventListenerFactory(listenerFactory)
                ;

        for (final var interceptor : okHttpInterceptors) {
            clientBuilder.addInterceptor(interceptor);
        }

        this.client = clientBuilder.build();
    }
}
