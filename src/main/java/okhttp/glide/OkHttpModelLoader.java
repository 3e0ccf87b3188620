/*
 * Glide loader that accepts every GlideUrl and streams it through OkHttp. The URL serves as both
 * the cache key and the fetch target, and the requested size and options are ignored.
 */
package okhttp.glide;

import okhttp3.OkHttpClient;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

public final class OkHttpModelLoader implements ModelLoader<GlideUrl, InputStream> {
    public final OkHttpClient client;

    public OkHttpModelLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public final LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        GlideUrl url = model;
        // The fetcher only opens the stream when Glide runs it, so building the load data does no
        // network work.
        return new LoadData<>(url, new OkHttpStreamFetcher(client, url));
    }

    @Override
    public final boolean handles(GlideUrl model) {
        return true;
    }
}
