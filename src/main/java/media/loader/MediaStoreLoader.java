/*
 * Loads MediaStore Uris into the configured data class by creating a UriFetcher that receives the
 * context, both delegate loaders, the Uri, the requested size and the options. handles limits this
 * loader to API 29 and later, and to Uris that MediaStoreUtil identifies as MediaStore Uris.
 */
package media.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import app.key.ObjectKey;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;

public final class MediaStoreLoader implements ModelLoader {
    public final Context context;
    public final ModelLoader fileLoader;
    public final ModelLoader uriLoader;
    public final Class mediaStoreDataClass;

    public MediaStoreLoader(Context context, ModelLoader modelloader, ModelLoader modelloader2, Class cls) {
        // Keeping the application context stops the loader from holding on to the caller's
        // context, such as an Activity.
        this.context = context.getApplicationContext();
        this.fileLoader = modelloader;
        this.uriLoader = modelloader2;
        this.mediaStoreDataClass = cls;
    }

    @Override
    public LoadData buildLoadData(Object obj, int i4, int i8, Options options) {
        Uri uri = (Uri) obj;
        // The cache key is the Uri alone, so requests for one Uri at different sizes share a key
        // even though the fetcher receives the size.
        ObjectKey objectKey = new ObjectKey(uri);
        // Reads UriFetcher's static state before the fetcher is created.
        Object shared = UriFetcher.SHARED;
        return new LoadData(objectKey, new UriFetcher(this.context, this.fileLoader, this.uriLoader, uri, i4, i8, options, this.mediaStoreDataClass));
    }

    @Override
    public boolean handles(Object obj) {
        Uri uri = (Uri) obj;
        // Example: a MediaStore Uri on API 28 is declined, as is a file Uri on API 30.
        return Build.VERSION.SDK_INT >= 29 && MediaStoreUtil.isMediaStoreUri(uri);
    }
}
