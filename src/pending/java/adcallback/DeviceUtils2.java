/*
 * Independent static helpers grouped by task. ANR details are formatted, compared field by field
 * and paired with a snapshot of the main thread's stack. Thrown errors become three-part lists for
 * two channel exception types. Package, version and permission queries turn failures into defaults
 * such as 0, -1, null or false, and web resource errors are reported when a bridge flag is on. The
 * largest helper converts queued NV21 camera frames into rotated JPEGs, written one per entry into
 * a zip file, and no call order is needed between the methods.
 */
package adcallback;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.codec.MediaEncoder;
import app.media2.MediaUtils;
import app.webview.BuildInfoProvider;
import app.webconfig.BridgeRegistry;
import app.session.StringDecoder;

import com.ralnevan.lite.d;
import com.ralnevan.lite.f;
import com.galravan.mdlog.MDLog;
import com.veldavan.face.log.RecordService;

import tracing.StackTraceFormatter;

import app.face.MultiLangManager;

import analytics.EventParam;

import offline.ResourceRequest;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.Unit;
import kotlin.collections.t_2;

import mk.offline.MkWebUtils;

import errorlog.ErrorLogger;
import errorlog.ResultUtils;

import logfactory.LogFactory;
import business.BusinessConfig;
import logconfig.LogConfig;

import pellelix.PigeonError;
import prirorix.flutter.ChannelException;

import org.json.JSONObject;

import unnamed.StringUtils;

public abstract class DeviceUtils2 {
    /**
     * The four static fields hold process-wide ANR and web-error state; none of the methods below
     * reads or writes them.
     */
    public static ActivityManager.ProcessErrorStateInfo lastAnrInfo;
    public static long lastAnrTime = -1;
    public static boolean anrFlag = false;
    public static boolean webErrorFlag = false;

    /**
     * When f.j is false it returns a fixed banner and never touches the argument, so null is
     * accepted then. Otherwise it dereferences the argument and prints condition, process name
     * (unlabelled), pid, uid, tag, short and long messages, one per line, between the header and
     * end banners.
     */
    public static String formatAnrInfo(ActivityManager.ProcessErrorStateInfo processErrorStateInfo) {
        if (!f.j) {
            return "|------------- processErrorStateInfo--------------|\ndisable anr info\n\"-----------------------end----------------------------\"";
        }
        return "|------------- processErrorStateInfo--------------|\n" + ("condition: " + processErrorStateInfo.condition + "\n") + ("" + processErrorStateInfo.processName + "\n") + ("pid: " + processErrorStateInfo.pid + "\n") + ("uid: " + processErrorStateInfo.uid + "\n") + ("tag: " + processErrorStateInfo.tag + "\n") + ("shortMsg : " + processErrorStateInfo.shortMsg + "\n") + ("longMsg : " + processErrorStateInfo.longMsg + "\n") + "-----------------------end----------------------------";
    }

    /**
     * Reads the main thread's stack through the main Looper, so it can be called from any thread.
     * The result sets thread_number to 1 and mainStackFromTrace to the formatted frames. Any
     * failure, a JSON error included, calls d.f() and returns null, so callers must check for
     * null.
     */
    public static JSONObject getMainThreadStack() {
        try {
            StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("thread_number", 1);
            jSONObject.put("mainStackFromTrace", StackTraceFormatter.format(stackTrace));
            return jSONObject;
        } catch (Throwable error) {
            d.f();
            return null;
        }
    }

    /**
     * Compares all seven fields through String.valueOf, which turns null into "null" and ints into
     * text. Two null tags therefore count as equal instead of throwing, and pid 12 matches only
     * pid 12. Both arguments must be non-null.
     */
    public static boolean isSameAnr(ActivityManager.ProcessErrorStateInfo processErrorStateInfo, ActivityManager.ProcessErrorStateInfo processErrorStateInfo2) {
        return String.valueOf(processErrorStateInfo.condition).equals(String.valueOf(processErrorStateInfo2.condition)) && String.valueOf(processErrorStateInfo.processName).equals(String.valueOf(processErrorStateInfo2.processName)) && String.valueOf(processErrorStateInfo.pid).equals(String.valueOf(processErrorStateInfo2.pid)) && String.valueOf(processErrorStateInfo.uid).equals(String.valueOf(processErrorStateInfo2.uid)) && String.valueOf(processErrorStateInfo.tag).equals(String.valueOf(processErrorStateInfo2.tag)) && String.valueOf(processErrorStateInfo.shortMsg).equals(String.valueOf(processErrorStateInfo2.shortMsg)) && String.valueOf(processErrorStateInfo.longMsg).equals(String.valueOf(processErrorStateInfo2.longMsg));
    }

    /**
     * Both channel-error builders produce the same code and message, e.g. channel "main" gives
     * "Unable to establish connection on channel: 'main'.", with empty details. They differ only
     * in exception type, which matches the type that toErrorList or toErrorListV2 respectively
     * unpacks.
     */
    public static final PigeonError createChannelError(String channelName) {
        return new PigeonError("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", "");
    }

    public static final ChannelException createChannelErrorV2(String channelName) {
        return new ChannelException("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", "");
    }

    /**
     * Passes three values to t_2.f in the order code, message, details. For a PigeonError those
     * are its own fields. For anything else they are the simple class name, toString() and a text
     * holding the cause followed by the full stack trace, e.g. an IllegalStateException gives
     * "IllegalStateException" first.
     */
    public static final List<Object> toErrorList(Throwable error) {
        if (error instanceof PigeonError) {
            PigeonError pigeonError = (PigeonError) error;
            return t_2.f(pigeonError.code, pigeonError.message, pigeonError.details);
        }
        return t_2.f(error.getClass().getSimpleName(), error.toString(), (((("Cause: " + error.getCause()) + ", ") + "Stacktrace: ") + Log.getStackTraceString(error)));
    }

    /**
     * Same three-slot shape as toErrorList but keyed on ChannelException, so a PigeonError passed
     * here falls into the generic branch.
     */
    public static final List<Object> toErrorListV2(Throwable error) {
        if (error instanceof ChannelException) {
            ChannelException channelException = (ChannelException) error;
            return t_2.f(channelException.code, channelException.message, channelException.details);
        }
        return t_2.f(error.getClass().getSimpleName(), error.toString(), (((("Cause: " + error.getCause()) + ", ") + "Stacktrace: ") + Log.getStackTraceString(error)));
    }

    /**
     * checkSelfPermission returns 0 (PERMISSION_GRANTED) only for a granted permission, so a
     * denied result gives false.
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    // Returns 1 when both permissions are granted, otherwise 0
    public static int hasRequiredPermissions(Context ctx) {
        // Any exception, including one from decoding the permission names, yields 0 rather than
        // propagating.
        try {
            return (hasPermission(ctx, BuildInfoProvider.decodeString(new byte[]{})) && hasPermission(ctx, BuildInfoProvider.decodeString(new byte[]{}))) ? 1 : 0;
        } catch (Exception e) {
            int level = LogConfig.level;
            return 0;
        }
    }

    /**
     * Returns 0 when the package is missing or the lookup throws, logging a warning, so a failure
     * cannot be told apart from a real version code of 0.
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            return versionCode;
        } catch (Exception e) {
            String mcsWarnMsg = "getVersionCode--Exception:" + e.getMessage();
            MultiLangManager.logMcsWarn(mcsWarnMsg);
            return versionCode;
        }
    }

    /**
     * Returns null on any lookup failure after logging a warning, so callers must handle null.
     */
    public static String getVersionName(Context context, String packageName) {
        String str = null;
        try {
            str = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return str;
        } catch (Exception e) {
            String mcsWarnMsg = "getVersionName--Exception:" + e.getMessage();
            MultiLangManager.logMcsWarn(mcsWarnMsg);
            return str;
        }
    }

    /**
     * Only NameNotFoundException is caught and logged at info level; it leaves packageInfo null,
     * so the method returns false. Flag 1 asks for activity info, which is never read.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 1);
        } catch (PackageManager.NameNotFoundException e) {
            String mcsInfoMsg = "isExistPackage NameNotFoundException:" + e.getMessage();
            MultiLangManager.logMcsInfo(mcsInfoMsg);
        }
        return packageInfo != null;
    }

    /**
     * Reports only when BridgeRegistry.isEnabled(). It fills a LogFactory config with error code
     * ERR_6.3, the cache root as category, the request description as action and the throwable's
     * message, turning each null into an empty string, then flushes. Any throwable from building
     * or flushing goes to StringDecoder.handle, so the caller never sees an exception.
     */
    public static void reportWebError(ResourceRequest item, Throwable tr) {
        try {
            ErrorLogger errorLogger = ResultUtils.errorLogger;
            if (BridgeRegistry.isEnabled()) {
                BusinessConfig businessConfig = LogFactory.create("momo-web");
                String bid = item.bid;
                businessConfig.bid = bid != null ? bid : "";
                businessConfig.errorCode = "ERR_6.3";
                businessConfig.addParam(EventParam.category(MkWebUtils.cacheRoot));
                String description = item.describe();
                businessConfig.addParam(EventParam.action(description != null ? description : ""));
                String message = tr != null ? tr.getMessage() : null;
                businessConfig.addParam(EventParam.errorMsg(message != null ? message : ""));
                businessConfig.flush();
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable error) {
            ErrorLogger errorLogger = ResultUtils.errorLogger;
            StringDecoder.handle(error);
        }
    }

    /**
     * Returns -1 for null, empty or non-numeric text and for values outside int range, e.g. "42"
     * gives 42 and "4x" gives -1. A genuine "-1" is indistinguishable from a failure.
     */
    public static int parseIntSafe(String numberToParse) {
        if (!TextUtils.isEmpty(numberToParse)) {
            try {
                return Integer.parseInt(numberToParse);
            } catch (NumberFormatException e) {
                String mcsInfoMsg = "parseInt--NumberFormatException" + e.getMessage();
                MultiLangManager.logMcsInfo(mcsInfoMsg);
                return -1;
            }
        }
        return -1;
    }

    /**
     * Holds the class lock and then the handler's lock while clearing its delegate list, so the
     * clear cannot interleave with other code synchronized on the same handler. The delegate must
     * be an ArrayList, or the cast throws.
     */
    public static synchronized void stopLocalServer() {
        MDLog.d("LOCAL_SERVER_Handler", "stop server!");
        AdCallbackHandler handler = AdCallbackHandler.getInstance();
        synchronized (handler) {
            ((ArrayList) handler.delegate).clear();
        }
    }

    /**
     * Each non-null buffer is read as an NV21 frame (format 17) of the given width and height. It
     * is compressed to JPEG at quality 60, decoded back at reduced size, rotated by
     * mRotationDegree, re-encoded and stored as one zip entry. Entry names come from the list
     * index, so null or failed frames leave gaps in the numbering instead of shifting later names.
     */
    public static void saveFramesAsZip(ArrayList<ByteBuffer> frameQueue, File zipFile, int width, int height, int mRotationDegree) throws IOException {
        ZipEntry zipEntry;
        ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
        for (int i = 0; i < frameQueue.size(); i++) {
            String entryName = StringUtils.formatName(i, "frame_", ".jpeg");
            ByteBuffer byteBuffer = frameQueue.get(i);
            if (byteBuffer != null) {
                Bitmap tempBitmap = null;
                YuvImage yuvImage = null;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    // array() needs a heap buffer with a backing array; a direct buffer throws
                    // here, and the catch below skips the frame.
                    byte[] array = byteBuffer.array();
                    yuvImage = new YuvImage(array, 17, width, height, null);
                    Rect rect = new Rect(0, 0, width, height);
                    yuvImage.compressToJpeg(rect, 60, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // With inJustDecodeBounds set, this call fills only outWidth and outHeight,
                    // which feed the sample-size choice; no pixels are allocated.
                    BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                    // Decode at about half of the original size
                    options.inSampleSize = MediaUtils.calculateInSampleSize(options, options.outWidth / 2, options.outHeight / 2);
                    // Clearing bounds-only mode makes the next decode return real pixels at the
                    // chosen sample size.
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    tempBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                    if (tempBitmap != null) {
                        Matrix matrix = new Matrix();
                        // A 90 or 270 degree rotation swaps the bitmap's dimensions, e.g. 640x360
                        // becomes 360x640.
                        matrix.setRotate(mRotationDegree);
                        Bitmap src = tempBitmap;
                        tempBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
                        // createBitmap can return the same object when nothing changes, so the
                        // source is recycled only when a new bitmap was made.
                        if (src != tempBitmap && !src.isRecycled()) {
                            src.recycle();
                        }
                    }
                } catch (Throwable error) {
                    // Any failure while decoding or rotating is recorded and nulls the bitmap, so
                    // this frame is skipped and the loop moves on.
                    tempBitmap = null;
                    RecordService.getInstance().recordException(error);
                } finally {
                    MediaEncoder.closeQuietly(byteArrayOutputStream);
                }
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    byte[] bitmapToJpeg = MediaEncoder.bitmapToJpeg(tempBitmap);
                    // Null or empty encoder output writes no entry, which leaves a gap in the
                    // frame sequence.
                    if (bitmapToJpeg != null && bitmapToJpeg.length > 0) {
                        zipEntry = new ZipEntry(entryName);
                        zipOutputStream.putNextEntry(zipEntry);
                        zipOutputStream.write(bitmapToJpeg, 0, bitmapToJpeg.length);
                        zipOutputStream.flush();
                        zipOutputStream.closeEntry();
                    }
                    if (!tempBitmap.isRecycled()) {
                        try {
                            tempBitmap.recycle();
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        }
        // Closing writes the zip's central directory, so the archive cannot be read until this
        // runs.
        zipOutputStream.close();
    }
}
