/*
 * Builds Glide's UrlLoader over the registry's GlideUrl-to-InputStream loader, so URL models are
 * wrapped as GlideUrl and streamed by whichever loader is registered for GlideUrl; teardown has
 * nothing to release.
 */
package media.loader;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.UrlLoader;

import java.io.InputStream;

public final class StreamLoaderFactory implements ModelLoaderFactory {
    @Override
    public final ModelLoader build(MultiModelLoaderFactory modelloaderregistry) {
        return new UrlLoader(modelloaderregistry.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public final void teardown() {
    }
}
