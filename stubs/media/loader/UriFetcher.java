// Stand-in for Glide 4.16's private QMediaStoreUriLoader.QMediaStoreUriFetcher: loads a media-store Uri through the
// file loader (legacy external storage, path read from the media store) or the Uri loader.
package media.loader;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;
import java.io.FileNotFoundException;

public final class UriFetcher implements DataFetcher {
    /** The media-store column read for a file path. */
    public static final String[] SHARED = {MediaStore.MediaColumns.DATA};

    private final Context context;
    private final ModelLoader fileLoader;
    private final ModelLoader uriLoader;
    private final Uri uri;
    private final int width;
    private final int height;
    private final Options options;
    private final Class dataClass;
    private volatile boolean cancelled;
    private volatile DataFetcher delegate;

    public UriFetcher(Context context, ModelLoader fileLoader, ModelLoader uriLoader, Uri uri, int width, int height, Options options, Class dataClass) {
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.options = options;
        this.dataClass = dataClass;
    }

    @Override
    public void loadData(Priority priority, DataCallback callback) {
        try {
            ModelLoader.LoadData data;
            if (Environment.isExternalStorageLegacy()) {
                data = fileLoader.buildLoadData(queryForFilePath(), width, height, options);
            } else {
                boolean original = context.checkSelfPermission(Manifest.permission.ACCESS_MEDIA_LOCATION) == PackageManager.PERMISSION_GRANTED;
                data = uriLoader.buildLoadData(original ? MediaStore.setRequireOriginal(uri) : uri, width, height, options);
            }
            if (data == null) {
                callback.onLoadFailed(new IllegalArgumentException("Failed to build fetcher for: " + uri));
                return;
            }
            delegate = data.fetcher;
            if (cancelled) {
                cancel();
            } else {
                data.fetcher.loadData(priority, callback);
            }
        } catch (FileNotFoundException e) {
            callback.onLoadFailed(e);
        }
    }

    private File queryForFilePath() throws FileNotFoundException {
        try (Cursor cursor = context.getContentResolver().query(uri, SHARED, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                throw new FileNotFoundException("Failed to media store entry for: " + uri);
            }
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            if (TextUtils.isEmpty(path)) {
                throw new FileNotFoundException("File path was empty in media store for: " + uri);
            }
            return new File(path);
        }
    }

    @Override
    public void cleanup() {
        DataFetcher local = delegate;
        if (local != null) {
            local.cleanup();
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
        DataFetcher local = delegate;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public Class getDataClass() {
        return dataClass;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
