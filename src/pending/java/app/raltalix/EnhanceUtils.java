/*
 * Loads scripts into the shared enhanceJs cache and supplies file, frame and formatting helpers.
 * findEnhanceJsPath locates an index.js file in an offline package's entry directory, and
 * loadEnhanceJs reads it into enhanceJs, keeping the old value when the file is empty or reading
 * fails. rotateYuvFrame reorders a semi-planar YUV 4:2:0 frame, a width-by-height luma plane
 * followed by interleaved chroma pairs, with rotateYuv180 doing a full reversal. The remaining
 * methods append, read, collect and delete files, turn exceptions into three-value lists and
 * format a fixed null-reference message.
 */
package app.raltalix;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.a_2;

import com.galravan.mdlog.MDLog;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.SceneEnv;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.utils.ClientConfigUtil;
import com.google.android.gms.internal.measurement.i4;

import app.common2.DeviceInfo;
import app.codec.MediaEncoder;
import app.config4.VerifySession;
import app.core4.AppHelper;
import app.dispatch2.MaintenanceTask;
import app.executor3.Dispatcher;
import app.calmera.ChannelError;
import app.session.StringDecoder;
import app.task.PackageUpdateTask;
import app.update.UpdateCallback;
import app.webconfig.BridgeRegistry;
import offline.ConfigCache;
import offline.OfflineConfig;
import offline.OfflinePackage;
import unnamed.StringUtils;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.t_2;

// uploadToOss, buildOssSignedUrl, urlEncode, enhanceJs and injectEnhanceJs are built from src/main/java; the rest waits here.
public abstract class EnhanceUtils {
    public static volatile Context appContext;

    /**
     * A missing path or file leaves the cache unchanged, and any exception is printed and
     * swallowed, so callers never see a failure.
     */
    public static void loadEnhanceJs() {
        try {
            String path = findEnhanceJsPath();
            if (path != null && !TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    String content = DeviceInfo.readText(file);
                    // An empty file keeps the previous script instead of clearing the cache.
                    if (TextUtils.isEmpty(content)) {
                        content = enhanceJs;
                    }
                    enhanceJs = content;
                    MDLog.d("EnhanceInjectorUtils", "update enhance js --> " + enhanceJs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes three values to t_2.f: a ChannelError gives its code, message and details, and any
     * other throwable gives its simple class name, toString and a line with its cause and stack
     * trace.
     */
    public static final List exceptionInfo(Throwable th) {
        if (th instanceof ChannelError) {
            ChannelError channelError = (ChannelError) th;
            return t_2.f(new Object[]{channelError.code, channelError.message, channelError.details});
        }
        return t_2.f(new String[]{th.getClass().getSimpleName(), th.toString(), "Cause: " + th.getCause() + ", Stacktrace: " + Log.getStackTraceString(th)});
    }

    /**
     * Appends in the platform default charset, unlike the UTF-8 overwrite helper, creating parent
     * directories and the file when missing; an IOException is printed and returns false, and the
     * finally block closes the stream either way.
     */
    public static boolean appendToFile(File file, String content) {
        FileOutputStream fileOutputStream = null;
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file, true);
            fileOutputStream.write(content.getBytes());
            fileOutputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeAndLog(fileOutputStream);
        }
    }


    /**
     * Catches Throwable rather than IOException, so a failing close is printed and the remaining
     * closeables still get closed; null entries are skipped.
     */
    public static void closeAndLog(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes children depth first, then the item itself; a plain file has no listing and is
     * simply deleted, and failed deletes are not reported.
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
        }
        file.delete();
    }


    public static String getStringConstant() {
        return StringDecoder.decode(new byte[]{});
    }

    /**
     * Walks package, offline config and entry directory in turn, returning null as soon as any of
     * them is missing; an IOException is logged and also gives null.
     */
    public static String findEnhanceJsPath() {
        try {
            OfflinePackage offlinePackage = ConfigCache.findPackage("", "");
            if (offlinePackage != null) {
                // The errorMessage field is used as the package directory path.
                String packageDir = offlinePackage.errorMessage;
                OfflineConfig offlineConfig = AppHelper.loadOfflineConfig(packageDir);
                if (offlineConfig != null) {
                    String entryDir = offlineConfig.entryDir;
                    File[] files = new File(packageDir + File.separator + entryDir).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            // Matches by substring, so the first listed name containing index.js
                            // wins, and listFiles gives no fixed order.
                            if (file.getName().contains("index.js")) {
                                String absolutePath = file.getAbsolutePath();
                                MDLog.i("LogTracker", "getSdkPath=" + absolutePath);
                                return absolutePath;
                            }
                        }
                    }
                }
                return null;
            }
            return null;
        } catch (IOException e) {
            MDLog.e("EnhanceInjectorUtils", e.toString());
            return null;
        }
    }

    /**
     * Adds absolute paths of regular files depth first and only recurses into everything else; a
     * root that is not a directory adds nothing, because its listing is null.
     */
    public static void collectFilePaths(File file, ArrayList paths) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isFile()) {
                    paths.add(child.getAbsolutePath());
                } else {
                    collectFilePaths(child, paths);
                }
            }
        }
    }

    /**
     * Queues a PackageUpdateTask on dispatcher 3 with a fresh UpdateCallback when a package id is
     * chosen.
     */
    public static void prepareEnhanceJsPackage() {
        MDLog.d("EnhanceInjectorUtils", "prepareEnhanceJsSdkPackage ... ");
        UpdateCallback callback = new UpdateCallback(new Object(), 0);
        HashMap packages = ConfigCache.packages;
        String packageId = null;
        if (!TextUtils.isEmpty("") || !TextUtils.equals("0", "")) {
            packageId = "";
        }
        if (packageId != null) {
            Dispatcher.post(3, new PackageUpdateTask(packageId, "", callback));
        }
    }

    /**
     * Returns an empty string for a missing file; otherwise reads 4 KB chunks into memory, decodes
     * them with the platform default charset and closes both streams in the finally block.
     */
    public static String readFileToString(File file) throws IOException {
        if (!file.exists()) {
            return "";
        }
        BufferedInputStream bufferedInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    return new String(byteArrayOutputStream.toByteArray());
                }
            }
        } finally {
            closeSilently(bufferedInputStream, byteArrayOutputStream);
        }
    }

    // Rotates a YUV 4:2:0 semi-planar frame by the given angle in degrees.
    public static byte[] rotateYuvFrame(int width, int height, int rotation, byte[] data) {
        // Frames hold frameSize luma bytes, then height/2 rows of width chroma bytes in pairs, 3/2
        // of frameSize in all, e.g. 4 by 2 gives 8 + 4 = 12 bytes; this branch first transposes
        // the luma plane, writing column x top to bottom as output row x.
        if (rotation == 270) {
            int frameSize = width * height;
            byte[] rotated = new byte[(frameSize * 3) / 2];
            int halfHeight = (width == 0 && height == 0) ? 0 : height >> 1;
            int pos = 0;
            for (int x = 0; x < width; x++) {
                int offset = 0;
                for (int y = 0; y < height; y++) {
                    rotated[pos] = data[offset + x];
                    pos++;
                    offset += width;
                }
            }
            // Copies chroma pairs column by column with their byte order kept, stopping once the
            // source index reaches the last two bytes of the frame.
            for (int x = 0; x < width; x += 2) {
                int offset = 0;
                for (int y = 0; y < halfHeight; y++) {
                    int index = frameSize + x + offset;
                    if (index >= ((frameSize * 3) / 2) - 2) {
                        break;
                    } else {
                        int next = pos + 1;
                        rotated[pos] = data[index];
                        pos = next + 1;
                        rotated[next] = data[index + 1];
                        offset += width;
                    }
                }
            }
            // The transposed frame is then fully reversed by rotateYuv180, which also swaps the
            // two bytes of every chroma pair.
            return rotateYuv180(width, height, rotated);
        } else if (rotation == 180) {
            // When ClientConfigUtil.c returns 0 for VIDEO_USE_FRAME_DATA, the caller's array is
            // left alone and a reversed copy is returned; otherwise the frame is reversed in place
            // and the same array comes back.
            if ("0".equals(ClientConfigUtil.c("VIDEO_USE_FRAME_DATA"))) {
                return rotateYuv180(width, height, data);
            }
            int frameSize = width * height;
            int half = frameSize / 2;
            // Reverses the luma plane by swapping mirrored bytes, e.g. for 4 by 2 the index pairs
            // (0,7), (1,6), (2,5) and (3,4).
            for (int k = 0; k < half; k++) {
                byte b = data[k];
                data[k] = data[(frameSize - 1) - k];
                data[(frameSize - 1) - k] = b;
            }
            // Walks the first frameSize/4 chroma bytes in steps of 2, swapping each pair crosswise
            // with the pair at mirrorIndex so its two bytes also trade order; for 4 by 2, half is
            // 4 and only k = 0 runs.
            for (int k = 0; k < half / 2; k += 2) {
                int index = frameSize + k;
                int mirror = StringUtils.mirrorIndex(frameSize, half, 2, k);
                byte b2 = data[index];
                data[index] = data[mirror + 1];
                data[mirror + 1] = b2;
                byte b3 = data[index + 1];
                data[index + 1] = data[mirror];
                data[mirror] = b3;
            }
            return data;
        } else if (rotation == 90) {
            int frameSize = width * height;
            byte[] rotated = new byte[(frameSize * 3) / 2];
            int lastRow = height - 1;
            int lastRowOffset = lastRow * width;
            int pos = 0;
            // Reads each column bottom to top into output row x, so the output rows are height
            // bytes long.
            for (int x = 0; x < width; x++) {
                int offset = lastRowOffset;
                for (int y = lastRow; y >= 0; y--) {
                    rotated[pos] = data[offset + x];
                    pos++;
                    offset -= width;
                }
            }
            // Fills the chroma part from its last byte backward, taking pair columns right to left
            // and rows top to bottom, and stores each pair's two bytes in swapped order.
            int out = ((frameSize * 3) / 2) - 1;
            for (int x = width - 1; x > 0; x -= 2) {
                int offset = 0;
                for (int y = 0; y < height / 2; y++) {
                    int index = frameSize + x + offset;
                    rotated[out] = data[index - 1];
                    rotated[out - 1] = data[index];
                    out -= 2;
                    offset += width;
                }
            }
            return rotated;
        } else if (!"0".equals(ClientConfigUtil.c("VIDEO_USE_FRAME_DATA"))) {
            int frameSize = width * height;
            for (int k = frameSize; k < (frameSize * 3) / 2; k += 2) {
                byte b4 = data[k];
                data[k] = data[k + 1];
                data[k + 1] = b4;
            }
            return data;
        } else {
            int frameSize = width * height;
            byte[] converted = new byte[(frameSize * 3) / 2];
            for (int k = 0; k < frameSize; k++) {
                converted[k] = data[k];
            }
            for (int k = frameSize; k < converted.length; k += 2) {
                int next = k + 1;
                converted[k] = data[next];
                converted[next] = data[k];
            }
            return converted;
        }
    }

    /**
     * Reverses the luma plane and then the chroma plane byte by byte, so pairs come out in reverse
     * order with their bytes swapped, e.g. chroma a0 b0 a1 b1 becomes b1 a1 b0 a0; width and
     * height matter only through their product.
     */
    public static byte[] rotateYuv180(int width, int height, byte[] data) {
        int frameSize = width * height;
        byte[] rotated = new byte[(frameSize * 3) / 2];
        int pos = 0;
        for (int k = frameSize - 1; k >= 0; k--) {
            rotated[pos] = data[k];
            pos++;
        }
        for (int k = ((frameSize * 3) / 2) - 1; k >= frameSize; k -= 2) {
            int next = pos + 1;
            rotated[pos] = data[k];
            pos += 2;
            rotated[next] = data[k - 1];
        }
        return rotated;
    }



    // Lenient formatting of the null-reference message with the given arguments.
    public static String formatMessage(Object... args) {
        // Replaces every argument in the caller's array with its string form: null becomes null,
        // and a throwing toString becomes <class@hash threw ExceptionClass> after a warning is
        // logged.
        String lenientToString;
        int i = 0;
        int j = 0;
        while (true) {
            int length = args.length;
            if (j >= length) {
                break;
            }
            Object obj = args[j];
            if (obj == null) {
                lenientToString = "null";
            } else {
                try {
                    lenientToString = obj.toString();
                } catch (Exception e) {
                    String description = StringUtils.join(obj.getClass().getName(), "@", Integer.toHexString(System.identityHashCode(obj)));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(description), e);
                    lenientToString = a_2.s("<", description, " threw ", e.getClass().getName(), ">");
                }
            }
            args[j] = lenientToString;
            j++;
        }
        // The capacity allows about 16 characters per argument plus the 29-character template.
        StringBuilder sb = new StringBuilder(args.length * 16 + 29);
        int templateStart = 0;
        while (i < args.length) {
            // The template holds no %s, so indexOf returns -1, the loop stops at once and the
            // whole template is written.
            int indexOf = "expected a non-null reference".indexOf("%s", templateStart);
            if (indexOf == -1) {
                break;
            }
            sb.append("expected a non-null reference", templateStart, indexOf);
            sb.append(args[i]);
            i++;
            templateStart = indexOf + 2;
        }
        sb.append("expected a non-null reference", templateStart, 29);
        // Unused arguments are listed in brackets, e.g. arguments x and null give expected a
        // non-null reference [x, null].
        if (i < args.length) {
            sb.append(" [");
            sb.append(args[i]);
            for (int k = i + 1; k < args.length; k++) {
                sb.append(", ");
                sb.append(args[k]);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
