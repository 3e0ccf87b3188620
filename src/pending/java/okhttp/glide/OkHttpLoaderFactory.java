package okhttp.glide;

import okhttp3.OkHttpClient;

import r2.b0_2;
import r2.t_2;
import r2.u;

/**
 * Each factory reuses one OkHttpClient shared across all instances, so its connection pool and
 * settings are common to every loader built here.
 */
public final class OkHttpLoaderFactory implements u {
    public static volatile OkHttpClient sharedClient;
    public final OkHttpClient client;

    public OkHttpLoaderFactory() {
        // Double-checked locking on the volatile field builds the shared client only once, even
        // when several threads construct factories at the same time.
        if (sharedClient == null) {
            synchronized (OkHttpLoaderFactory.class) {
                if (sharedClient == null) {
                    sharedClient = new OkHttpClient();
                }
            }
        }
        this.client = sharedClient;
    }

    @Override
    public final t_2 a(b0_2 registry) {
        return new OkHttpModelLoader(client);
    }
}
