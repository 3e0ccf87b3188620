package media.loader;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.util.ArrayDeque;

import adcallback.AdCallbackHandler;
import options.Option;
import options.Options;

import model.LoadData;
import model.ModelCacheStore;
import model.ModelKey;
import model.ModelLoader;
import model.ModelUrl;

public final class CachedUrlLoader implements ModelLoader {
    public static final Option TIMEOUT = Option.of(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    public final AdCallbackHandler modelCache;

    public CachedUrlLoader(AdCallbackHandler adcallbackhandler) {
        this.modelCache = adcallbackhandler;
    }

    @Override
    public final LoadData buildLoadData(Object obj, int i4, int i8, Options options) {
        ModelUrl modelUrl = (ModelUrl) obj;
        AdCallbackHandler adcallbackhandler = this.modelCache;
        if (adcallbackhandler != null) {
            ModelKey modelKey = ModelKey.obtain(modelUrl);
            ModelCacheStore modelcacheStore = (ModelCacheStore) adcallbackhandler.delegate;
            Object cached = modelcacheStore.get(modelKey);
            // Hands the lookup key back to the shared key queue.
            ArrayDeque arraydeque = ModelKey.QUEUE;
            synchronized (arraydeque) {
                arraydeque.offer(modelKey);
            }
            ModelUrl cachedUrl = (ModelUrl) cached;
            if (cachedUrl == null) {
                modelcacheStore.put(ModelKey.obtain(modelUrl), modelUrl);
            } else {
                modelUrl = cachedUrl;
            }
        }
        return new LoadData(modelUrl, new HttpUrlFetcher(modelUrl, ((Integer) options.get(TIMEOUT)).intValue()));
    }

    @Override
    public final boolean handles(Object obj) {
        ModelUrl modelUrl = (ModelUrl) obj;
        return true;
    }
}
