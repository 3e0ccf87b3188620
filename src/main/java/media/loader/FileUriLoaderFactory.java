/*
 * Creates a MediaStoreLoader for a chosen data class by asking the registry for a File loader and
 * a Uri loader that both produce that class, then handing both to it with the context and the
 * class.
 */
package media.loader;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class FileUriLoaderFactory implements ModelLoaderFactory {
    public final Context context;
    public final Class modelClass;

    public FileUriLoaderFactory(Context context, Class cls) {
        this.context = context;
        this.modelClass = cls;
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory modelloaderregistry) {
        return new MediaStoreLoader(this.context, modelloaderregistry.build(File.class, this.modelClass), modelloaderregistry.build(Uri.class, this.modelClass), this.modelClass);
    }

    /**
     * The factory holds nothing that needs releasing.
     */
    @Override
    public final void teardown() {
    }
}
