/*
 * Gathers several unrelated provider roles in one class. These are a type test for config values,
 * passing a ParcelFileDescriptor to media extractors and retrievers, and reading an id from a
 * bound service over raw binder transactions. The rest choose between remote and local loader
 * versions, look up one usage record, and return a default cookie map. Only queryInfo touches
 * shared state: it pairs acquire with release in a finally and holds the instance lock throughout.
 */
package session;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import offline.BrowserActivityHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import loader.LoaderResult;

import app.webview2.MwcEngine;

import app.cache3.CrossProcessLock;

import config.UserConfig;

import app.util3.LoaderFactory;

import app.util3.VersionSource;

import media.DataSourceSetter;

import externalapp.BinderIdResolver;

import errors.ConfigurationException;

import app.session.StringDecoder;

import idservice.IdService;
import idservice.IdServiceDescriptor;
import idservice.IdServiceProxy;

public final class SessionStore implements CookieProvider, UserConfig, LoaderFactory, DataSourceSetter, BinderIdResolver {
    public static final int version = 0;

    @Override // config.UserConfig
    public Boolean isString(Object obj) {
        // null counts as a string here, so absent values pass the check.
        return Boolean.valueOf((obj instanceof String) || obj == null);
    }

    @Override // media.DataSourceSetter
    public void setDataSource(MediaExtractor mediaExtractor, Object obj) throws IOException {
        // obj must be a ParcelFileDescriptor; anything else fails the cast with a
        // ClassCastException.
        mediaExtractor.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
    }

    @Override // externalapp.BinderIdResolver
    public String readIdFromBinder(IBinder iBinder) throws RemoteException {
        IdService idService;
        if (iBinder == null) {
            String str = IdServiceDescriptor.DESCRIPTOR;
            idService = null;
        } else {
            String str2 = IdServiceDescriptor.DESCRIPTOR;
            IInterface queryLocalInterface = iBinder.queryLocalInterface(str2);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IdService)) {
                IdServiceProxy idServiceProxy = new IdServiceProxy();
                idServiceProxy.remote = iBinder;
                idService = idServiceProxy;
            } else {
                idService = (IdService) queryLocalInterface;
            }
        }
        if (idService == null) {
            throw new ConfigurationException(StringDecoder.decode(new byte[]{}));
        }
        IdServiceProxy idServiceProxy2 = (IdServiceProxy) idService;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        boolean available;
        try {
            obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}));
            idServiceProxy2.remote.transact(3, obtain, obtain2, 0);
            // readException rethrows any exception the service wrote into the reply before the int
            // is read.
            obtain2.readException();
            available = obtain2.readInt() != 0;
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            obtain2.recycle();
            obtain.recycle();
        }
        if (!available) {
            throw new ConfigurationException(StringDecoder.decode(new byte[]{}));
        }
        Parcel obtain3 = Parcel.obtain();
        Parcel obtain4 = Parcel.obtain();
        try {
            obtain3.writeInterfaceToken(StringDecoder.decode(new byte[]{}));
            idServiceProxy2.remote.transact(1, obtain3, obtain4, 0);
            obtain4.readException();
            return obtain4.readString();
        } finally {
            obtain4.recycle();
            obtain3.recycle();
        }
    }

    @Override // app.util3.LoaderFactory
    public LoaderResult createLoader(Context context, String ctx4, VersionSource versionSource) {
        // A non-zero remote version wins: it sets selection to -1, and the local version is never
        // asked for. Otherwise a non-zero local version sets selection to 1. If both are zero,
        // selection keeps LoaderResult's default. For example, remote 0 and local 5 give
        // localVersion 5 and selection 1.
        LoaderResult loaderResult = new LoaderResult();
        loaderResult.remoteVersion = versionSource.getRemoteVersion(context, ctx4);
        if (loaderResult.remoteVersion != 0) {
            loaderResult.selection = -1;
            return loaderResult;
        }
        int localVersion = versionSource.getLocalVersion(context, ctx4, true);
        loaderResult.localVersion = localVersion;
        if (localVersion != 0) {
            loaderResult.selection = 1;
        }
        return loaderResult;
    }

    @Override // media.DataSourceSetter
    public void setDataSource(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
    }

    /**
     * Synchronized on the instance so its queries don't interleave. A null database or any
     * exception returns null, and release in the finally runs on every exit, the early null return
     * included.
     */
    public synchronized BrowserActivityHolder queryInfo(String str) {
        BrowserActivityHolder browserActivityHolder;
        try {
            SQLiteDatabase acquire = acquire();
            if (acquire == null) {
                return null;
            }
            Cursor query = acquire.query("mk_usage", null, "", new String[]{str}, null, null, null);
            // The cursor is closed only after BrowserActivityHolder.fromCursor has built the
            // result from it.
            browserActivityHolder = BrowserActivityHolder.fromCursor(query);
            query.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            release();
        }
        return browserActivityHolder;
    }

    @Override // session.CookieProvider
    public HashMap getCookieMap(String str) {
        // Only logs, then returns a new empty map on each call.
        MwcEngine.getLogger().log("SessionProvider", null, "No implemented the method: SessionProvider.getCookieMap, use default");
        return new HashMap();
    }
}
