/*
 * Turns a GlideUrl into Glide load data fetched over HTTP. buildLoadData first swaps the URL for
 * an equal one held in the optional ModelCache, then builds an HttpUrlFetcher whose timeout comes
 * from the TIMEOUT option in the request's Options.
 */
package media.loader;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;

public final class CachedUrlLoader implements ModelLoader {
    /**
     * A memory option leaves disk cache keys unchanged, and because the key string matches Glide's
     * own HTTP timeout option, a timeout set through that option reaches this loader; the default
     * is 2500.
     */
    public static final Option TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    public final ModelCache modelCache;

    public CachedUrlLoader(ModelCache modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final LoadData buildLoadData(Object obj, int i4, int i8, Options options) {
        GlideUrl modelUrl = (GlideUrl) obj;
        ModelCache modelcacheStore = this.modelCache;
        // With no cache, every call keeps the URL it was given; with one, width and height are
        // fixed at 0 so that one entry serves every size.
        if (modelcacheStore != null) {
            // The cache hands its lookup key back to its shared key queue.
            GlideUrl cachedUrl = (GlideUrl) modelcacheStore.get(modelUrl, 0, 0);
            // On a miss the URL is stored as its own value, so later equal URLs are replaced by
            // this first instance.
            if (cachedUrl == null) {
                modelcacheStore.put(modelUrl, 0, 0, modelUrl);
            } else {
                modelUrl = cachedUrl;
            }
        }
        return new LoadData(modelUrl, new HttpUrlFetcher(modelUrl, ((Integer) options.get(TIMEOUT)).intValue()));
    }

    @Override
    public final boolean handles(Object obj) {
        // Every GlideUrl model is accepted.
        GlideUrl modelUrl = (GlideUrl) obj;
        return true;
    }
}
