package media.loader;

import java.io.InputStream;

import model.ModelLoader;
import model.ModelLoaderAdapter;
import model.ModelLoaderFactory;
import model.ModelLoaderRegistry;
import model.ModelUrl;

public final class StreamLoaderFactory implements ModelLoaderFactory {
    @Override
    public final ModelLoader build(ModelLoaderRegistry modelloaderregistry) {
        return new ModelLoaderAdapter(modelloaderregistry.build(ModelUrl.class, InputStream.class), 1);
    }
}
