/*
 * One class serves several unrelated jobs, picked by the kind value set in each constructor. The
 * upload callback deletes or retries a batch and clears the handler's upload state. The image
 * methods rewind a buffered stream and either ask a parser list for orientation or image type, or
 * decode a bitmap. transform routes a drawable to a bitmap or GIF transformer. fetchUrl builds a
 * query URL from the parameter map and performs an HTTPS GET with the headers gathered by
 * addHeader.
 */
package crash.report;

import app.dispatch.AdEventListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import com.bumptech.glide.load.data.i_2;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import app.analytics2.AdLoadHandler;
import app.analytics2.BatchQueue;
import app.analytics2.EventBundleFactory;
import app.analytics2.UploadBatch;
import app.analytics2.UploadCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import app.device2.ArrayPoolCache;

import app.threading.MessageTask;

import app.report3.CydeZaHelper;

import bitmap.BitmapResource;
import bitmap.ImageNotifier;
import bitmap.ResettableByteStream;

import app.push.AdAndLiveCallbacks;
import app.push.OaidManager;

import app.webview.BuildInfoProvider;

import app.event.EventType;

import app.stats.WindowUtils;

import app.transcode.GifBytesTransformer;
import app.transcode.ResourceTransformer;

import capture.CaptureRequest;
import capture.ImageDecoder;

import pool.BitmapPool;

import util.Preconditions;
import util.RewindSource;

import error.callback.CallbackError;

/**
 * The meaning of primary, secondary and tertiary depends on kind. Kind 0 is the web-view pool of
 * three maps, and kind 2 is an upload callback (app id, batch, handler). Kind 3 is a GET request
 * (params, headers, base URL), and kind 7 reads an image stream (stream wrapper, array pool,
 * parsers). Every method casts the slots for one kind only, so a call on another kind throws
 * ClassCastException.
 */
// Kind 6 (the tracker's notifyImages) and the kind 0 web-view pool (instance, getInstance, removeUnusedViews) stand built in src/main/java/crash/report/NetworkTask.java; the other kinds wait here.
public final class NetworkTask implements UploadCallback, ImageDecoder, ImageNotifier, ResourceTransformer {
    /**
     * Read only by clone; no other method checks it before casting the slots.
     */
    public final int kind;
    public Object primary;
    public Object tertiary;
    public Object secondary;

    /**
     * Arguments fill primary, secondary and tertiary in that order, which differs from the order
     * in which the fields are declared.
     */
    public NetworkTask(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    /**
     * requireNonNull makes a null handler fail here with NullPointerException, before any upload
     * completes, even though the app id and batch were already stored.
     */
    public NetworkTask(AdLoadHandler adLoadHandler, String str, UploadBatch uploadBatch) {
        this.kind = 2;
        this.primary = str;
        this.secondary = uploadBatch;
        Objects.requireNonNull(adLoadHandler);
        this.tertiary = adLoadHandler;
    }

    /**
     * Kind 1 starts with two separate b objects, each built from an empty string, 0L and null,
     * plus an empty list. Kind 4 leaves all slots null. Any other kind, such as 0 or 3, gets three
     * empty HashMaps.
     */
    public NetworkTask(int i) {
        switch (i) {
            case 1:
                this.kind = i;
                this.primary = new com.google.android.gms.internal.measurement.b("", 0L, null);
                this.secondary = new com.google.android.gms.internal.measurement.b("", 0L, null);
                this.tertiary = new ArrayList();
                return;
            case 4:
                this.kind = i;
                return;
            default:
                this.kind = i;
                this.primary = new HashMap();
                this.tertiary = new HashMap();
                this.secondary = new HashMap();
                return;
        }
    }

    /**
     * Both arguments are checked before being stored. primary wraps the source together with the
     * same array pool held in secondary, and the image methods below reach the buffered stream
     * through that wrapper's W field.
     */
    public NetworkTask(RewindSource source, ArrayList transforms, ArrayPoolCache arrayPoolCache) {
        this.kind = 7;
        Preconditions.checkNotNull(arrayPoolCache, "Argument must not be null");
        this.secondary = arrayPoolCache;
        Preconditions.checkNotNull(transforms, "Argument must not be null");
        this.tertiary = transforms;
        this.primary = new i_2(source, arrayPoolCache);
    }

    /**
     * The header map starts empty, so only headers added through addHeader before fetchUrl runs
     * are sent.
     */
    public NetworkTask(String str, HashMap hashMap) {
        this.kind = 3;
        this.tertiary = str;
        this.primary = hashMap;
        this.secondary = new HashMap();
    }

    /**
     * secondary starts as a clone of the given object rather than the same reference, and tertiary
     * starts as an empty list.
     */
    public NetworkTask(com.google.android.gms.internal.measurement.b bVar) {
        this.kind = 1;
        this.primary = bVar;
        this.secondary = bVar.clone();
        this.tertiary = new ArrayList();
    }

    /**
     * Opens the handler's database and ensures it is set up before the try, so a failure there
     * skips the finally block and leaves uploading untouched.
     */
    @Override // app.analytics2.UploadCallback
    public final void onUploadComplete(String str, int i, IOException iOException, byte[] bArr, Map map) {
        AdLoadHandler adLoadHandler = (AdLoadHandler) this.tertiary;
        adLoadHandler.getDatabase().open();
        adLoadHandler.ensureInitialized();
        try {
            // A null body becomes an empty array so that the failure path can still build its
            // preview string.
            if (bArr == null) {
                bArr = new byte[0];
            }
            long j = ((UploadBatch) this.secondary).batchId;
            String str2 = (String) this.primary;
            // Only 200 or 204 with no exception counts as success; a 200 that came with an
            // IOException takes the retry path.
            if ((i == 200 || i == 204) && iOException == null) {
                BatchQueue batchQueue = adLoadHandler.batchQueue;
                AdLoadHandler.requireReady(batchQueue);
                // The uploaded batch is removed by its id before anything else is scheduled.
                batchQueue.deleteBatch(j);
                adLoadHandler.getLogger().infoLog.log(str2, i, "Successfully uploaded batch from upload queue. appId, status");
                EventBundleFactory bundleFactory = adLoadHandler.bundleFactory;
                AdLoadHandler.requireReady(bundleFactory);
                // If bundles are pending and a batch is still queued for this app id, removeQueue
                // runs for that app; otherwise the next upload is scheduled.
                if (bundleFactory.hasPending()) {
                    BatchQueue batchQueue2 = adLoadHandler.batchQueue;
                    AdLoadHandler.requireReady(batchQueue2);
                    if (batchQueue2.hasBatch(str2)) {
                        adLoadHandler.removeQueue(str2);
                    } else {
                        adLoadHandler.scheduleUpload();
                    }
                } else {
                    adLoadHandler.scheduleUpload();
                }
            } else {
                String body = new String(bArr, StandardCharsets.UTF_8);
                // The preview keeps at most 32 characters: a 100-character body logs its first 32,
                // and a 10-character body logs all 10.
                String preview = body.substring(0, Math.min(32, body.length()));
                // When an IOException is present, it is logged in place of the body preview.
                adLoadHandler.getLogger().warnLog.logWithDetail(str2, i, iOException == null ? preview : iOException,
                        "Network upload failed. Will retry later. appId, status, error");
                BatchQueue batchQueue = adLoadHandler.batchQueue;
                AdLoadHandler.requireReady(batchQueue);
                // The batch is marked for retry instead of deleted, then another upload is
                // scheduled.
                batchQueue.markRetry(j);
                adLoadHandler.scheduleUpload();
            }
        } finally {
            // Runs on success, on failure and when an exception is thrown, so once the try has
            // started, the uploading flag is cleared on every outcome.
            adLoadHandler.uploading = false;
            adLoadHandler.finishUpload();
        }
    }

    /**
     * Sets the stream's mark limit to the current length of its buffer, doing so while holding the
     * stream's own lock.
     */
    @Override // bitmap.ImageNotifier
    public final void mark() {
        ResettableByteStream resettableByteStream = (ResettableByteStream) ((i_2) this.primary).W;
        synchronized (resettableByteStream) {
            resettableByteStream.markLimit = resettableByteStream.buf.length;
        }
    }

    /**
     * Resets the stream before reading so that each call starts from the marked point, whatever an
     * earlier read consumed. The result is whatever BuildInfoProvider.readOrientation returns from
     * the parser list and array pool.
     */
    @Override // bitmap.ImageNotifier
    public final int decodeSize() throws IOException {
        ResettableByteStream resettableByteStream = (ResettableByteStream) ((i_2) this.primary).W;
        resettableByteStream.reset();
        return BuildInfoProvider.readOrientation((ArrayList) this.tertiary, resettableByteStream, (ArrayPoolCache) this.secondary);
    }

    /**
     * For kind 1 the copy is deep. primary is cloned, and secondary is derived anew from that
     * clone by the kind 1 constructor rather than copied from the original. Every element of the
     * list is also cloned. Other kinds fall back to Object.clone.
     */
    @Override // java.lang.Object
    public Object clone() throws CloneNotSupportedException {
        switch (this.kind) {
            case 1:
                NetworkTask networkTask = new NetworkTask(((com.google.android.gms.internal.measurement.b) this.primary).clone());
                Iterator it = ((ArrayList) this.tertiary).iterator();
                while (it.hasNext()) {
                    ((ArrayList) networkTask.tertiary).add(((com.google.android.gms.internal.measurement.b) it.next()).clone());
                }
                return networkTask;
            default:
                return super.clone();
        }
    }

    /**
     * Follows the same reset-first rule as decodeSize, then decodes with the caller's options;
     * BitmapFactory returns null when the data cannot be decoded.
     */
    @Override // bitmap.ImageNotifier
    public final Bitmap decodeBitmap(BitmapFactory.Options options) {
        ResettableByteStream resettableByteStream = (ResettableByteStream) ((i_2) this.primary).W;
        resettableByteStream.reset();
        return BitmapFactory.decodeStream(resettableByteStream, null, options);
    }

    /**
     * A BitmapDrawable's bitmap is wrapped with the pool from primary and handed to the
     * transformer in secondary. A GifDrawable goes unchanged to the transformer in tertiary. Any
     * other drawable yields null.
     */
    @Override // app.transcode.ResourceTransformer
    public final MessageTask transform(MessageTask messageTask, load.Options options) {
        Drawable drawable = (Drawable) messageTask.get();
        if (drawable instanceof BitmapDrawable) {
            return ((OaidManager) this.secondary).transform(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) this.primary), options);
        }
        if (drawable instanceof GifDrawable) {
            return ((GifBytesTransformer) this.tertiary).transform(messageTask, options);
        }
        return null;
    }

    /**
     * Rewinds the stream as decodeSize does, then asks BuildInfoProvider.readImageType with the
     * same parser list and array pool.
     */
    @Override // bitmap.ImageNotifier
    public final ImageHeaderParser$ImageType getImageType() throws IOException {
        ResettableByteStream resettableByteStream = (ResettableByteStream) ((i_2) this.primary).W;
        resettableByteStream.reset();
        return BuildInfoProvider.readImageType((ArrayList) this.tertiary, resettableByteStream, (ArrayPoolCache) this.secondary);
    }

    /**
     * Entries come out in HashMap iteration order, which is unspecified, and only the first is
     * written without a leading ampersand. For each entry, a_2.g receives the builder, the key,
     * "=" and the entry. The UTF-8 URL-encoded value is appended only when that call returns
     * non-null.
     */
    public static String buildQueryUrl(String baseUrl, HashMap params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();

        // 遍历参数自动拼接
        Iterator iterator = params.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            sb.append(androidx.media3.common.util.a_2.g(sb, (String) entry.getKey(), "=", entry) != null
                    ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
        }

        while (iterator.hasNext()) {
            Map.Entry nextEntry = (Map.Entry) iterator.next();
            sb.append("&");
            sb.append(androidx.media3.common.util.a_2.g(sb, (String) nextEntry.getKey(), "=", nextEntry) != null
                    ? URLEncoder.encode((String) nextEntry.getValue(), "UTF-8") : "");
        }

        String paramStr = sb.toString();
        // An empty map leaves the base URL unchanged.
        if (paramStr.isEmpty()) return baseUrl;

        // With a parameter string P, "/search" becomes "/search?P", "/search?x=2" becomes
        // "/search?x=2&P", and "/search?x=2&" becomes "/search?x=2&P".
        if (!baseUrl.contains("?")) {
            return baseUrl + "?" + paramStr;
        } else if (!baseUrl.endsWith("&")) {
            return baseUrl + "&" + paramStr;
        } else {
            return baseUrl + paramStr;
        }
    }

    /**
     * AdEventListener.prepare runs before anything else, even if building the URL then fails.
     */
    public final CallbackError fetchUrl() throws IOException {
        AdEventListener.prepare();
        HttpsURLConnection httpsURLConnection = null;
        String responseBody = null;
        InputStream inputStream = null;

        try {
            // The base URL must use https: the connection is cast to HttpsURLConnection, so an
            // http URL fails with ClassCastException.
            String urlWithParams = buildQueryUrl((String) this.tertiary, (HashMap) this.primary);
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "GET Request URL: " + urlWithParams, null);
            }
            httpsURLConnection = (HttpsURLConnection) new URL(urlWithParams).openConnection();
            // Both connecting and reading time out after 10 seconds.
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            // Headers come from secondary, which addHeader fills.
            for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.secondary).entrySet()) {
                httpsURLConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            httpsURLConnection.connect();

            int responseCode = httpsURLConnection.getResponseCode();
            // For status codes of 400 and above, HttpURLConnection.getInputStream throws, so those
            // responses leave as an IOException instead of a CallbackError.
            inputStream = httpsURLConnection.getInputStream();
            if (inputStream != null) {
                Reader readerFromInput = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                // Reads in 8192-character chunks until read returns -1, decoding the body as
                // UTF-8.
                char[] buffer = new char[8192];
                StringBuilder responseBuilder = new StringBuilder();
                while (true) {
                    int length = readerFromInput.read(buffer);
                    if (length == -1) break;
                    responseBuilder.append(buffer, 0, length);
                }
                responseBody = responseBuilder.toString();
            }

            // responseBody stays null when no stream was returned.
            return new CallbackError(responseCode, 0, responseBody);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }
    }

    /**
     * A repeated name replaces the earlier value, since the headers live in a HashMap keyed by
     * name.
     */
    public final void addHeader(String str, String str2) {
        ((HashMap) this.secondary).put(str, str2);
    }
}
