/*
 * Static helpers and process-wide caches for monitoring data. It reads the MemTotal value from a
 * memory-info style file and caches the raltalix string from MData. It resolves activity page
 * names through the ApmGlobals page-name provider, with a per-activity cache. It also builds an
 * app label from the version name and code. All state sits in public static fields, so every
 * caller shares one copy; getPageName creates pageNameCache on first use.
 */
package app.info;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import ok.ApmGlobals;
import app.apm.PageNameEntry;
import app.raltalix.EnhanceUtils;

import com.mm.mdata.MData;
import com.mm.rifle.PageNameProviderAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

public abstract class PageInfoUtil {
    public static long cachedPid;
    public static String raltalix;
    public static String raltalixCache;
    /**
     * Created lazily by getPageName and keyed by Activity; weak keys let an entry drop once its
     * activity is garbage collected.
     */
    public static WeakHashMap pageNameCache;
    public static long pageCacheTime = -1L;
    public static int memoryCache = -1;
    // What the APM device-info collector caches: root check (-1 unknown, 0 no, 1 yes), total
    // memory, version code and the mapping MD5.
    public static int rootState = -1;
    public static long totalMemory = -1L;
    public static long versionCode = -1L;
    public static String mappingMd5;

    static {
        android.os.Process.myPid();
        cachedPid = -1L;
    }

    /**
     * Returns the text after "MemTotal", or null if the file is missing, has no such line, or
     * reading fails (the exception is printed, not thrown).
     */
    public static String readTotalMemory(File file) {
        String str = null;
        if (file.exists()) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(file), 1024);
                while (true) {
                    String str2 = bufferedReader.readLine();
                    if (str2 == null) {
                        break;
                    }
                    // The limit of 2 keeps any later colons in the value; "MemTotal:   3881236 kB"
                    // splits into "MemTotal" and "3881236 kB".
                    String[] split = Pattern.compile("\\s*:\\s*").split(str2, 2);
                    if (split.length > 1 && split[0].equals("MemTotal")) {
                        str = split[1];
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success, break and exception alike, and is still reached with a null
                // reader if the FileReader constructor throws.
                EnhanceUtils.closeSilently(bufferedReader);
            }
        }
        return str;
    }

    public static String getRaltalix(Context context) {
        // isEmpty covers both null and "", so an empty result from MData is fetched again on the
        // next call rather than cached.
        if (TextUtils.isEmpty(raltalix)) {
            raltalix = MData.getRaltalix(context);
        }
        return raltalix;
    }

    /**
     * z selects the fully qualified name (true) or the short one (false); each call fills only the
     * half it asked for in the shared entry.
     */
    public static String getPageName(Activity activity, boolean z) {
        String str = null;
        PageNameEntry entry;
        if (pageNameCache == null) {
            entry = null;
            pageNameCache = new WeakHashMap();
        } else {
            entry = (PageNameEntry) pageNameCache.get(activity);
            if (entry != null) {
                if (!z && entry.shortName != null) {
                    return entry.shortName;
                }
                if (z && entry.fullName != null) {
                    return entry.fullName;
                }
            }
        }
        PageNameProviderAdapter pageNameProviderAdapter = ApmGlobals.instance.getPageNameProvider();
        if (pageNameProviderAdapter != null) {
            // A provider name wins unless it is empty or, for the full name, equals the simple
            // class name. For class com.x.MainActivity with no provider name, the short form is
            // "MainActivity" and the full form "com.x.MainActivity". A provider answer of
            // "MainActivity" is still replaced by "com.x.MainActivity" when z is true.
            str = pageNameProviderAdapter.getPageName(activity);
        }
        Class<?> cls = activity.getClass();
        String simpleName = cls.getSimpleName();
        String name = cls.getName();
        if (z) {
            if (TextUtils.isEmpty(str) || simpleName.equals(str)) {
                str = name;
            }
        } else if (TextUtils.isEmpty(str)) {
            str = simpleName;
        }
        if (entry == null) {
            entry = new PageNameEntry();
        }
        if (!z) {
            entry.shortName = str;
        } else {
            entry.fullName = str;
        }
        pageNameCache.put(activity, entry);
        return str;
    }

    public static String getAppLabel() {
        ApmGlobals globals = ApmGlobals.instance;
        // For version name "2.1.0" and code 210 this yields "2.1.0(210)".
        return globals.getAppVersionName() + "(" + globals.getAppVersionCode() + ")";
    }
}
