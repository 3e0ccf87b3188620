/*
 * Glide model-loader factory that fetches GlideUrl images through OkHttp. Every factory instance
 * shares one client, which is created lazily by double-checked locking. Each build call returns a
 * new loader over that client, and teardown has nothing to release.
 */
package okhttp.glide;

import okhttp3.OkHttpClient;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public final class OkHttpLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
    public static volatile OkHttpClient sharedClient;
    public final OkHttpClient client;

    public OkHttpLoaderFactory() {
        // The field is volatile, so the check outside the lock sees a fully built client. The
        // check inside the lock stops two threads from each creating one.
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
    public final ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory registry) {
        return new OkHttpModelLoader(client);
    }

    @Override
    public final void teardown() {
    }
}
