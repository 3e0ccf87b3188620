package media.loader;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.ModelLoaderRegistry;

public final class FileUriLoaderFactory implements ModelLoaderFactory {
    public final Context context;
    public final Class modelClass;

    public FileUriLoaderFactory(Context context, Class cls) {
        this.context = context;
        this.modelClass = cls;
    }

    @Override
    public final ModelLoader build(ModelLoaderRegistry modelloaderregistry) {
        return new MediaStoreLoader(this.context, modelloaderregistry.build(File.class, this.modelClass), modelloaderregistry.build(Uri.class, this.modelClass), this.modelClass);
    }
}
