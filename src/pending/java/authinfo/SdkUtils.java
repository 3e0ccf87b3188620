/*
 * Static helpers for an Android SDK layer: routing an adapter load either to a plugin function or
 * back to a default loader, appending stack traces and records to a size-capped log file,
 * detecting the vendor ROM once through system properties, building service registry entries,
 * decrypting Base64 DES text with a key derived from a fixed string, and binding argument arrays
 * to SQLite or greenDAO statements. The log helpers share the static logDir, logFileName and
 * logPrefix fields, and writeLog writes nothing until logFileName and logPrefix are non-empty.
 * detectRomType calls getSystemProperty and caches its answer in romType, while desDecrypt calls
 * getDesKey on every run.
 */
package authinfo;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import app.auth.AbstractAuth;
import app.auth.AuthConfig;
import builders.ServiceBuilder;
import auth2.CmccAuthManager;
import app.device2.MapSupplier;
import app.device2.ServiceType;
import app.face.MultiLangManager;
import app.lordanix.ContextProviderFactory;
import loader.LoaderCallback;
import logging.Logger;
import services.ServiceDependency;
import services.ServiceRegistry;
import strings.TextCheck;
import telecom.TelecomAuth;
import app.auth2.CarrierTokenAuth;
import version.VersionInfo;

import cn.com.chinatelecom.account.api.CtAuth;

import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.json.JSONObject;

// isFaceSdkAvailable is built from src/main/java; the rest waits here.
// The one-tap login factories (create*Auth, selectAuthByOperator) are built from src/main/java too.
public abstract class SdkUtils {
    /**
     * Directory that holds the log file; writeLog creates it with mkdirs on a write if it does not
     * exist yet.
     */
    public static String logDir = "";
    /**
     * File name inside logDir; writeLog does nothing while this is empty.
     */
    public static String logFileName = "";
    /**
     * Text that opens every log line; writeLog also does nothing while this is empty.
     */
    public static String logPrefix = "";
    public static String logExtra = "";
    /**
     * Cached ROM family; null means detectRomType has not run yet, and once set it is never
     * recomputed.
     */
    public static String romType;

    /**
     * The plugin path runs only when the slot's extra map has load_type equal to the fixed plugin
     * marker and both function and context are non-null. It fills a SparseArray under fixed
     * integer keys with the context, the adapter bridge or function, a fixed tag and two fixed
     * values, then passes it to function.apply. When apply returns normally the origin loader is
     * skipped. Every other case, including a null slot or null context, ends in
     * originLoaderCallback.useOriginLoader().
     */
    public static void tryLoadPlugin(Context context, MediationAdSlotValueSet mediationAdSlotValueSet, Function function, AdnAdapterBaseFunction adnAdapterBaseFunction, LoaderCallback originLoaderCallback) {
        SparseArray sparseArray;
        // A missing slot or extra map compares the empty string against the marker, so isEquals is
        // false.
        boolean isEquals = TextUtils.equals(mediationAdSlotValueSet != null && mediationAdSlotValueSet.getExtraObject() != null ? (String) mediationAdSlotValueSet.getExtraObject().get("load_type") : "", "load_plugin_gdt_adapter_v2");
        boolean isLoad = isEquals && function != null;
        Object object = Boolean.FALSE;
        if (mediationAdSlotValueSet != null && mediationAdSlotValueSet.getExtraObject() != null) {
            object = mediationAdSlotValueSet.getExtraObject().get("load_can_log");
        }
        // Sets the shared debug switch from load_can_log; any value that is not a Boolean,
        // including a missing key, turns it off.
        MultiLangManager.debugEnabled = object instanceof Boolean ? (Boolean) object : false;
        boolean isSuccess = false;

        if (isLoad) {
            if (context != null && function != null) {
                sparseArray = new SparseArray();
                sparseArray.put(-99999987, 20000);
                sparseArray.put(-99999985, null);
                // If the adapter function is a bridge wrapper, its inner bridge is stored instead
                // of the wrapper itself.
                sparseArray.put(10010, adnAdapterBaseFunction instanceof AdnAdapterBridgeWrapper ? ((AdnAdapterBridgeWrapper) adnAdapterBaseFunction).getBridge() : adnAdapterBaseFunction);
                sparseArray.put(10011, "gdt");
                sparseArray.put(10000, context);
                function.apply(sparseArray);
                isSuccess = true;
            }
        }
        // For example, a matching load_type with a function but a null context skips the plugin
        // path and falls through to the origin loader.
        if (isLoad && isSuccess) {
            return;
        }
        originLoaderCallback.useOriginLoader();
    }

    /**
     * Renders the throwable's full stack trace into one string and logs it as a single-item
     * record. A null throwable logs an empty item, which gives a line holding just the prefix
     * followed by ", ".
     */
    public static synchronized void logException(Throwable throwable) {
        ArrayList arrayList = new ArrayList<>();
        String stackTrace;
        if (throwable != null) {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            stackTrace = stringWriter.toString();
        } else {
            stackTrace = "";
        }
        arrayList.add(stackTrace);
        writeLog(arrayList);
    }

    /**
     * Builds one line as the prefix, then ", " plus each item, then a newline: prefix "P" with
     * items ["a","b"] writes "P, a, b\n". Items are cast to String outside the try, so a
     * non-String item throws ClassCastException before any file work. Both this method and
     * logException are static synchronized on the class, so lines from concurrent calls do not
     * interleave.
     */
    public static synchronized void writeLog(ArrayList arrayList) {
        if (!TextCheck.isEmpty(logFileName) && !TextCheck.isEmpty(logPrefix)) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(logPrefix);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                stringBuffer.append(", " + ((String) it.next()));
            }
            stringBuffer.append("\n");
            // Any failure while creating or writing the file is swallowed, so the file step never
            // throws to the caller.
            try {
                File file = new File(logDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file2 = new File(logDir, logFileName);
                if (!file2.exists()) {
                    file2.createNewFile();
                }
                // Append while the file stays within 50 KB, otherwise start it over
                FileWriter fileWriter = file2.length() + stringBuffer.length() <= 51200 ? new FileWriter(file2, true) : new FileWriter(file2);
                // The size test adds the file's byte length to the entry's character count: a
                // 51000-byte file and a 300-char entry give 51300, which exceeds 51200, so the
                // file is truncated and holds only the new entry.
                fileWriter.write(stringBuffer.toString());
                fileWriter.flush();
                fileWriter.close();
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Checks vendor properties in a fixed order and keeps the first non-empty hit. It then looks
     * for a marker in Build.DISPLAY, and finally falls back to Build.MANUFACTURER upper-cased.
     * Each property check starts a getprop process, so the cache test comes first.
     */
    public static void detectRomType() {
        String str = romType;
        // Already detected: the cached value is kept and no process is started.
        if (str != null) {
            str.equals("");
            return;
        }
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            romType = "MIUI";
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
            romType = "EMUI";
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))) {
            romType = "OPPO";
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))) {
            romType = "VIVO";
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.smartisan.version"))) {
            romType = "SMARTISAN";
        } else if (Build.DISPLAY.toUpperCase().contains("FLYME")) {
            romType = "FLYME";
        } else {
            romType = Build.MANUFACTURER.toUpperCase();
        }
        romType.equals("");
    }


    /**
     * Registers VersionInfo with type 1. Its factory is a MapSupplier that wraps a VersionInfo
     * built from the two strings, together with the fixed argument 3.
     */
    public static ServiceRegistry createAuthProxy(String str, String str2) {
        VersionInfo versionInfo = new VersionInfo(str, str2);
        ServiceBuilder builder = ServiceRegistry.builder(VersionInfo.class);
        builder.type = 1;
        builder.factory = new MapSupplier(versionInfo, 3);
        return builder.build();
    }

    /**
     * Base64-decodes the input (flag 0 is DEFAULT) and decrypts it with DES in mode 2, which is
     * Cipher.DECRYPT_MODE. The result is decoded with the platform default charset and trimmed.
     * Empty or null input and every failure return "", so callers cannot tell a failure from an
     * empty plaintext.
     */
    public static String desDecrypt(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            String desKey = getDesKey();
            Cipher cipher = Cipher.getInstance("DES");
            // The key text from getDesKey is itself Base64-decoded. DESKeySpec uses its first 8
            // bytes and throws if fewer are present, which lands in the catch.
            cipher.init(2, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(Base64.decode(desKey, 0))));
            return new String(cipher.doFinal(Base64.decode(str, 0)), Charset.defaultCharset()).trim();
        } catch (Exception e2) {
            // Only the exception message is logged before the empty result is returned.
            MultiLangManager.logMcsInfo("desDecrypt-" + e2.getMessage());
            return "";
        }
    }

    /**
     * Same registry shape as createAuthProxy, but it declares Context as a required dependency and
     * lets a ContextProviderFactory built from the name and service type produce the instance.
     */
    public static ServiceRegistry createContextProxy(String str, ServiceType serviceType) {
        ServiceBuilder builder = ServiceRegistry.builder(VersionInfo.class);
        builder.type = 1;
        builder.add(ServiceDependency.required(Context.class));
        builder.factory = new ContextProviderFactory(str, serviceType);
        return builder.build();
    }

    // Swaps each pair of adjacent bytes of the source string
    public static String getDesKey() {
        // With an odd byte count the last byte stays in place: for "abcde", length2 is 4, the loop
        // swaps indexes 0-1 and 2-3, and the result is "badce".
        byte[] bArr;
        try {
            bArr = "com.nearme.mcs".getBytes("UTF-8");
        } catch (UnsupportedEncodingException e2) {
            bArr = new byte[0];
        }
        int length = bArr.length;
        int length2 = bArr.length;
        if (length % 2 != 0) {
            length2--;
        }
        int i = 0;
        while (i < length2) {
            byte b = bArr[i];
            bArr[i] = bArr[i + 1];
            bArr[i + 1] = b;
            i += 2;
        }
        return new String(bArr, Charset.forName("UTF-8"));
    }

    /**
     * Runs getprop as a child process and returns the first line of its output. It returns null if
     * the process cannot be started or read, or if there is no output at all. Other Throwables are
     * rethrown after the reader is closed. Callers test the result with TextUtils.isEmpty, which
     * treats null and "" alike.
     */
    public static String getSystemProperty(String str) {
        BufferedReader bufferedReader = null;
        String readLine;
        try {
            Process process = Runtime.getRuntime().exec("getprop ".concat(str));
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            readLine = bufferedReader.readLine();
            bufferedReader.close();
        } catch (IOException e2) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e3) {
                }
            }
            return null;
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e3) {
                }
            }
            throw th;
        }
        try {
            bufferedReader.close();
        } catch (IOException e2) {
        }
        return readLine;
    }

    /**
     * Binds objArr to parameters 1..n, then binds objArr2 (which may be null) to the indexes after
     * them, and finally executes the statement. Null binds NULL, Float and Double bind as double,
     * and Integer and Long bind as long. Boolean binds 1 or 0, Date binds its epoch milliseconds,
     * and any other type binds nothing at that index. objArr itself must be non-null.
     */
    public static void bindSqliteArgs(SQLiteStatement sQLiteStatement, Object[] objArr, Object[] objArr2) {
        int length = objArr.length;
        int length2 = 0;
        int i = 0;
        while (i < length) {
            Object obj = objArr[i];
            if (obj == null) {
                sQLiteStatement.bindNull(i + 1);
            } else if (obj instanceof Float) {
                sQLiteStatement.bindDouble(i + 1, ((Float) obj).floatValue());
            } else if (obj instanceof Double) {
                sQLiteStatement.bindDouble(i + 1, ((Double) obj).doubleValue());
            } else if (obj instanceof String) {
                sQLiteStatement.bindString(i + 1, (String) obj);
            } else if (obj instanceof Integer) {
                sQLiteStatement.bindLong(i + 1, ((Integer) obj).intValue());
            } else if (obj instanceof Long) {
                sQLiteStatement.bindLong(i + 1, ((Long) obj).longValue());
            } else if (obj instanceof Boolean) {
                sQLiteStatement.bindLong(i + 1, ((Boolean) obj).booleanValue() ? 1L : 0L);
            } else if (obj instanceof Date) {
                sQLiteStatement.bindLong(i + 1, ((Date) obj).getTime());
            }
            i++;
        }
        // Second set of arguments continues after the first
        if (objArr2 != null) {
            while (length2 < objArr2.length) {
                Object obj2 = objArr2[length2];
                if (obj2 == null) {
                    sQLiteStatement.bindNull(length2 + 1 + length);
                } else if (obj2 instanceof String) {
                    sQLiteStatement.bindString(length2 + 1 + length, (String) obj2);
                } else if (obj2 instanceof Float) {
                    sQLiteStatement.bindDouble(length2 + 1 + length, ((Float) obj2).floatValue());
                } else if (obj2 instanceof Double) {
                    sQLiteStatement.bindDouble(length2 + 1 + length, ((Double) obj2).doubleValue());
                } else if (obj2 instanceof Integer) {
                    sQLiteStatement.bindLong(length2 + 1 + length, ((Integer) obj2).intValue());
                } else if (obj2 instanceof Long) {
                    sQLiteStatement.bindLong(length2 + 1 + length, ((Long) obj2).longValue());
                } else if (obj2 instanceof Boolean) {
                    sQLiteStatement.bindLong(length2 + 1 + length, ((Boolean) obj2).booleanValue() ? 1L : 0L);
                } else if (objArr2[length2] instanceof Date) {
                    sQLiteStatement.bindLong(length2 + 1 + length, ((Date) obj2).getTime());
                }
                length2++;
            }
        }
        // Runs the statement once with all bindings in place; no result is returned.
        sQLiteStatement.execute();
    }

    /**
     * Same type mapping and index layout as bindSqliteArgs, applied to a greenDAO
     * DatabaseStatement, so callers of either method get identical parameter numbering.
     */
    public static void bindGreenDaoArgs(DatabaseStatement databaseStatement, Object[] objArr, Object[] objArr2) {
        int length = objArr.length;
        int length2 = 0;
        int i = 0;
        while (i < length) {
            Object obj = objArr[i];
            if (obj == null) {
                databaseStatement.bindNull(i + 1);
            } else if (obj instanceof Float) {
                databaseStatement.bindDouble(i + 1, ((Float) obj).floatValue());
            } else if (obj instanceof Double) {
                databaseStatement.bindDouble(i + 1, ((Double) obj).doubleValue());
            } else if (obj instanceof String) {
                databaseStatement.bindString(i + 1, (String) obj);
            } else if (obj instanceof Integer) {
                databaseStatement.bindLong(i + 1, ((Integer) obj).intValue());
            } else if (obj instanceof Long) {
                databaseStatement.bindLong(i + 1, ((Long) obj).longValue());
            } else if (obj instanceof Boolean) {
                databaseStatement.bindLong(i + 1, ((Boolean) obj).booleanValue() ? 1L : 0L);
            } else if (obj instanceof Date) {
                databaseStatement.bindLong(i + 1, ((Date) obj).getTime());
            }
            i++;
        }
        // Second set of arguments continues after the first
        if (objArr2 != null) {
            while (length2 < objArr2.length) {
                Object obj2 = objArr2[length2];
                if (obj2 == null) {
                    databaseStatement.bindNull(length2 + 1 + length);
                } else if (obj2 instanceof String) {
                    databaseStatement.bindString(length2 + 1 + length, (String) obj2);
                } else if (obj2 instanceof Float) {
                    databaseStatement.bindDouble(length2 + 1 + length, ((Float) obj2).floatValue());
                } else if (obj2 instanceof Double) {
                    databaseStatement.bindDouble(length2 + 1 + length, ((Double) obj2).doubleValue());
                } else if (obj2 instanceof Integer) {
                    databaseStatement.bindLong(length2 + 1 + length, ((Integer) obj2).intValue());
                } else if (obj2 instanceof Long) {
                    databaseStatement.bindLong(length2 + 1 + length, ((Long) obj2).longValue());
                } else if (obj2 instanceof Boolean) {
                    databaseStatement.bindLong(length2 + 1 + length, ((Boolean) obj2).booleanValue() ? 1L : 0L);
                } else if (objArr2[length2] instanceof Date) {
                    databaseStatement.bindLong(length2 + 1 + length, ((Date) obj2).getTime());
                }
                length2++;
            }
        }
        // Executes only after both arrays are bound, matching bindSqliteArgs.
        databaseStatement.execute();
    }
}
