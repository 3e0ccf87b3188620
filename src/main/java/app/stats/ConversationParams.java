/*
 * Static helpers that classify what is on screen and the device's connection for reporting. The
 * window helpers use reflection into Android internals: initWindowReflection, which isDecorClass
 * calls lazily, fills shared static fields that getWindowType and getWindowPath compare view
 * classes against, so their class-based answers only work after it has run. The fragment helpers
 * call lifecycle methods by reflection, so one code path accepts platform, support-library and
 * AndroidX fragments, and any reflective failure counts as false. getNetworkType caches its answer
 * in a static field and asks getMobileNetworkGeneration about cellular links. All logging is
 * silent unless debugEnabled is set.
 */
package app.stats;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.report3.ActivityTracker;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public abstract class ConversationParams {

    /**
     * The default WindowManagerGlobal instance read in initWindowReflection, or null if that
     * lookup failed.
     */
    public static Object defaultWindowManager;
    /**
     * The accessible mViews field of WindowManagerGlobal; viewsIsList and viewsIsArray record
     * which of the two known shapes it has.
     */
    public static Field viewsField;
    /**
     * Null until initWindowReflection resolves a DecorView class; while null, class comparisons
     * against it are simply false.
     */
    public static Class decorViewClass;
    public static Class popupDecorViewClass;
    /**
     * Set once initWindowReflection has run, even if every lookup failed, so the lookups are never
     * retried.
     */
    public static boolean initialized;
    public static boolean viewsIsList;
    public static boolean viewsIsArray;
    public static Bundle savedState;
    public static boolean debugEnabled;
    /**
     * Cached result of getNetworkType; "NULL" marks a failed or absent result that the next call
     * checks again.
     */
    public static String networkType;

    public static final Object lock = new Object();

    /**
     * Looks up the public getUrl method by the exact runtime classes of the arguments, so a method
     * declared with a supertype or primitive parameter (for example int against an Integer
     * argument) is not found and null is returned. A null argument throws NullPointerException
     * before the lookup; any invocation failure returns null.
     */
    public static Object invokeUrlMethod(Object obj, Object... paramObjects) {
        Class[] paramTypes = new Class[paramObjects.length];
        for (int i = 0; i < paramObjects.length; i++) {
            paramTypes[i] = paramObjects[i].getClass();
        }

        Class<?> clazz = obj.getClass();
        Method method = null;
        try {
            method = clazz.getMethod("getUrl", paramTypes);
        } catch (NoSuchMethodException ignored) {}

        if (method != null) {
            try {
                return method.invoke(obj, paramObjects);
            } catch (Exception ignored) {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns false when the object has no such method or the call throws. Hidden, resumed and
     * user-visible-hint checks share this behaviour, so a missing method makes a fragment look not
     * hidden but also not visible and not resumed.
     */
    public static boolean isUserVisibleHint(Object fragment) {
        try {
            Method method = fragment.getClass().getMethod("getUserVisibleHint");
            return (Boolean) method.invoke(fragment);
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isFragmentHidden(Object fragment) {
        try {
            Method method = fragment.getClass().getMethod("isHidden");
            return (Boolean) method.invoke(fragment);
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isFragmentResumed(Object fragment) {
        try {
            Method method = fragment.getClass().getMethod("isResumed");
            return (Boolean) method.invoke(fragment);
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * /proc/self/cmdline holds the arguments separated by NUL bytes, so reading stops at the first
     * NUL (read returns 0), at end of file (-1) or after 256 bytes. The result is therefore the
     * first argument, usually the process name. An empty file or any error gives null.
     */
    public static String readProcessName() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int count = 0;
            int nextByte;
            while ((nextByte = fis.read()) > 0 && count < buffer.length) {
                buffer[count++] = (byte) nextByte;
            }
            if (count > 0) {
                return new String(buffer, 0, count, "UTF-8");
            }
            return null;
        } catch (Throwable e1) {
            return null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                logException(e);
            }
        }
    }

    /**
     * getRealSize reports the size in the current orientation, so the values are swapped when the
     * display is rotated by 90 or 270 degrees. The result is always width and height in the
     * natural orientation: a 1080x2400 phone held in landscape reports 2400x1080 and yields [1080,
     * 2400].
     */
    public static int[] getScreenSize(Context context) {
        int[] size = new int[2];
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            Point point = new Point();
            display.getRealSize(point);
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                size[0] = point.x;
                size[1] = point.y;
            } else {
                size[0] = point.y;
                size[1] = point.x;
            }
        } catch (Exception ignored) {
            // The fallback uses DisplayMetrics in the current orientation without the swap. If
            // resources are null, the array stays [0, 0].
            if (context.getResources() != null) {
                DisplayMetrics display = context.getResources().getDisplayMetrics();
                size[0] = display.widthPixels;
                size[1] = display.heightPixels;
            }
        }
        return size;
    }

    /**
     * Checks the window type range first, from narrowest to widest. The base application type is
     * the main window. Below the last application type, a DecorView is a dialog. Below the last
     * sub-window type, a popup decor view is a popup. Anything else below the last system type is
     * custom.
     */
    public static String getWindowType(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && (params instanceof WindowManager.LayoutParams)) {
            WindowManager.LayoutParams wParams = (WindowManager.LayoutParams) params;
            if (wParams.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                return "/MainWindow";
            }
            if (wParams.type < WindowManager.LayoutParams.LAST_APPLICATION_WINDOW) {
                if (view.getClass() == decorViewClass) {
                    return "/DialogWindow";
                }
            }
            if (wParams.type < WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                if (view.getClass() == popupDecorViewClass) {
                    return "/PopupWindow";
                }
            }
            if (wParams.type < WindowManager.LayoutParams.LAST_SYSTEM_WINDOW) {
                return "/CustomWindow";
            }
        }
        // Reached when the layout params are not WindowManager params or the type is above every
        // range checked; the class of the view alone decides then.
        if (view.getClass() == decorViewClass) {
            return "/DialogWindow";
        }
        if (view.getClass() == popupDecorViewClass) {
            return "/PopupWindow";
        }
        return "/CustomWindow";
    }

    public static String getWindowPath(View decorView) {
        // A view whose hash matches the decor view hash held by ActivityTracker is treated as the
        // main window, whatever its layout params say.
        if (decorView.hashCode() == ActivityTracker.getInstance().getDecorViewHash()) {
            return "/MainWindow";
        }
        return getWindowType(decorView);
    }

    /**
     * logDebug and the two variants below do nothing unless debugEnabled is set; they differ only
     * in which message and throwable reach logChunked.
     */
    public static void logDebug(String tag, String message) {
        if (debugEnabled) {
            logChunked(tag, message, null);
        }
    }

    public static void logDebugException(String tag, String message, Exception e) {
        if (debugEnabled) {
            logChunked(tag, message, e);
        }
    }

    public static void logDebugThrowable(String tag, Throwable error) {
        if (debugEnabled) {
            logChunked(tag, "", error);
        }
    }

    // Splits long messages into pieces of at most 4000 bytes, preferring to break at newlines.
    public static void logChunked(String tag, String message, Throwable e) {
        try {
            if (message == null) {
                Log.i(tag, null, e);
                return;
            }

            // The limit is in encoded bytes, not characters.
            final int chunkCount = 4000;
            byte[] bytes = message.getBytes();
            int length = bytes.length;
            if (length <= chunkCount) {
                Log.i(tag, message, e);
                return;
            }
            int offset = 0;
            // Example with 9000 bytes and no newline: chunks are bytes 0 to 3999 and 4000 to 7999.
            // The loop then stops because 8000 is not below 5000, and the tail of 1000 bytes is
            // logged afterwards.
            for (; offset < length - chunkCount; ) {
                int end = Math.min(offset + chunkCount, bytes.length - 1);
                int i;
                // Scans backward from the cut for the last newline in the window; i reaches end -
                // chunkCount only if none was found.
                for (i = end; i > end - chunkCount; i--) {
                    if (bytes[i] == '\n') {
                        end = i;
                        break;
                    }
                }
                if (i == end - chunkCount) {
                    // Without a newline, move the cut back to the start of a UTF-8 character.
                    for (int k = 0; k < 3 && (bytes[end] & 0xC0) == 0x80; k++) {
                        end--;
                    }
                }
                int chunkLength = end - offset;
                // Only the last piece carries the throwable, so a stack trace is printed once,
                // after all the text.
                Log.i(tag, new String(bytes, offset, chunkLength), null);
                // Skip the newline the chunk was split at
                if (chunkLength < chunkCount && bytes[end] == '\n') {
                    end++;
                }
                offset = end;
            }
            // The remainder is at most chunkCount bytes and is always logged here, together with
            // the throwable.
            if (length > offset) {
                Log.i(tag, new String(bytes, offset, length - offset), e);
            }
        } catch (Exception e1) {
            logException(e1);
        }
    }

    /**
     * Not guarded by the lock, so concurrent first calls may each run the lookups. Each lookup
     * sits in its own try, so one missing internal class leaves the fields found by the others
     * set.
     */
    public static void initWindowReflection() {
        if (!initialized) {
            try {
                Class wmgClass = Class.forName("android.view.WindowManagerGlobal");
                viewsField = wmgClass.getDeclaredField("mViews");
                Field instanceField = wmgClass.getDeclaredField("sDefaultWindowManager");
                viewsField.setAccessible(true);
                // Android has held mViews either as an ArrayList or as a View array; callers need
                // these flags to know how to read it.
                if (viewsField.getType() == ArrayList.class) {
                    viewsIsList = true;
                } else if (viewsField.getType() == View[].class) {
                    viewsIsArray = true;
                }
                instanceField.setAccessible(true);
                // A static field, so get is called with a null receiver.
                defaultWindowManager = instanceField.get(null);
            } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException ignored) {
            }
            try {
                Class.forName("com.android.internal.view.menu.ListMenuItemView");
                Class.forName("com.android.internal.view.menu.MenuView$ItemView").getDeclaredMethod("getItemData");
            } catch (ClassNotFoundException | NoSuchMethodException ignored) {
            }
            try {
                // The nested PhoneWindow$DecorView name is tried first, then the standalone
                // DecorView class, because the two names exist on different Android releases.
                ConversationParams.decorViewClass = Class.forName("com.android.internal.policy.PhoneWindow$DecorView");
            } catch (ClassNotFoundException ignored) {
                try {
                    ConversationParams.decorViewClass = Class.forName("com.android.internal.policy.DecorView");
                } catch (ClassNotFoundException ignored2) {
                }
            }
            try {
                ConversationParams.popupDecorViewClass = Class.forName("android.widget.PopupWindow$PopupDecorView");
            } catch (ClassNotFoundException ignored) {
            }
            initialized = true;
        }
    }

    /**
     * Compares by exact class, so a subclass of DecorView or of PopupDecorView does not count.
     */
    public static boolean isDecorClass(Class clazz) {
        if (!initialized) {
            initWindowReflection();
        }
        return (clazz == decorViewClass) || clazz == popupDecorViewClass;
    }

    /**
     * The platform and support-library classes are looked up by name, so a missing library only
     * leaves its class null. The result is true if the object is an instance of any Fragment class
     * that was found.
     */
    public static boolean isSupportFragment(Object fragment) {
        if (fragment == null) {
            return false;
        }

        Class appFragment = null;
        try {
            appFragment = Class.forName("android.app.Fragment");
        } catch (Exception ignored) {
        }

        Class supportFragment = null;
        try {
            supportFragment = Class.forName("android.support.v4.app.Fragment");
        } catch (Exception ignored) {
        }

        Class supportFragment2 = null;
        try {
            supportFragment2 = Fragment.class;
        } catch (Exception ignored) {
        }

        if (supportFragment == null && supportFragment2 == null && appFragment == null) {
            return false;
        }

        try {
            if (!(supportFragment != null && supportFragment.isInstance(fragment))) {
                if (!(supportFragment2 != null && supportFragment2.isInstance(fragment))) {
                    if (appFragment == null) {
                        return false;
                    }
                    if (!appFragment.isInstance(fragment)) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Returns (visible, parent). A top-level fragment is visible when it is not hidden, its user
     * visible hint is set and it is resumed. A nested fragment also needs its direct parent to
     * pass the same three checks. Only one level of parent is examined, and the parent is returned
     * even when the result is false.
     */
    public static Pair getFragmentVisibility(Object fragment) {
        Object parent = null;

        try {
            // A getParentFragment failure is logged and the fragment is then treated as top-level.
            Method method = fragment.getClass().getMethod("getParentFragment");
            parent = method.invoke(fragment);
        } catch (Exception e) {
            logException(e);
        }

        try {
            if (parent == null) {
                if (!isFragmentHidden(fragment) && isUserVisibleHint(fragment) && isFragmentResumed(fragment)) {
                    return new Pair(true, null);
                }
            } else {
                if (!isFragmentHidden(fragment) && isUserVisibleHint(fragment) && isFragmentResumed(fragment)) {
                    if (!isFragmentHidden(parent) && isUserVisibleHint(parent) && isFragmentResumed(parent)) {
                        return new Pair(true, parent);
                    }
                }
            }
        } catch (Exception e) {
            logException(e);
        }

        return new Pair(false, parent);
    }

    /**
     * Class names are resolved on every call; a name that cannot be loaded is skipped and the
     * search goes on with the next one.
     */
    public static boolean isInstanceOfAny(View view, String... targetClasses) {
        if (targetClasses.length == 0) {
            return false;
        }
        boolean found = false;
        for (String className : targetClasses) {
            try {
                found = Class.forName(className).isInstance(view);
            } catch (Exception ignored) {
            }
            if (found) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses looser rules than getFragmentVisibility: a top-level fragment only needs to be resumed.
     * A nested fragment needs itself and its parent resumed, plus the parent's isVisible returning
     * true, which is read reflectively and false on failure.
     */
    public static boolean isFragmentVisible(Object fragment) {
        Object parent = null;

        try {
            Method method = fragment.getClass().getMethod("getParentFragment");
            parent = method.invoke(fragment);
        } catch (Exception e) {
            logException(e);
        }

        try {
            if (parent == null) {
                if (isFragmentResumed(fragment)) {
                    return true;
                }
            } else {
                if (isFragmentResumed(fragment)) {
                    if (isFragmentResumed(parent)) {
                        boolean isVisible = false;
                        try {
                            Method method = parent.getClass().getMethod("isVisible");
                            isVisible = (Boolean) method.invoke(parent);
                        } catch (Exception ignored) {
                        }
                        if (isVisible) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            logException(e);
        }
        return false;
    }

    /**
     * Values go through optString, so nested objects and arrays become their string form. An empty
     * object returns null rather than an empty map, and so does a null argument, because the
     * NullPointerException is caught and logged.
     */
    public static HashMap jsonToMap(JSONObject json) {
        try {
            if (json.length() > 0) {
                HashMap<String, String> map = new HashMap<>();
                Iterator<String> iter = json.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    String value = json.optString(key);
                    map.put(key, value);
                }
                return map;
            }
        } catch (Exception e) {
            logException(e);
        }
        return null;
    }

    public static String getMobileNetworkGeneration(Activity activity, TelephonyManager telManager, ConnectivityManager connManager) {
        int type = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        String result = "NULL";

        if (telManager != null) {
            // From Android R, getDataNetworkType needs READ_PHONE_STATE or carrier privileges.
            // Without either, the deprecated getNetworkType is tried instead, and an exception
            // from it leaves the type unknown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && (SchemeRouter.hasPermission(activity, Manifest.permission.READ_PHONE_STATE) || telManager.hasCarrierPrivileges())) {
                type = telManager.getDataNetworkType();
            } else {
                try {
                    type = telManager.getNetworkType();
                } catch (Exception e) {
                    logException(e);
                }
            }
        }

        if (type == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            // From Android R an unknown type ends here as "NULL"; only older releases fall back to
            // the subtype of the active NetworkInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return result;
            }
            if (connManager != null) {
                NetworkInfo info = connManager.getActiveNetworkInfo();
                if (info != null) {
                    type = info.getSubtype();
                }
            }
        }

        // Map TelephonyManager network type codes to a generation
        switch (type) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                result = "2G";
                break;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
                result = "3G";
                break;
            case 13:
            case 18:
            case 19:
                result = "4G";
                break;
            case 20:
                result = "5G";
                break;
        }
        return result;
    }

    public static String getNetworkType(Activity activity) {
        try {
            // Any stored value other than "NULL" is returned without checking again, so a later
            // change of connection is not noticed by this method.
            if (!TextUtils.isEmpty(networkType) && !"NULL".equals(networkType)) {
                return networkType;
            }
            if (!SchemeRouter.hasPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE)) {
                networkType = "NULL";
                return networkType;
            }

            ConnectivityManager connManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connManager != null) {
                Network nw = connManager.getActiveNetwork();
                if (nw == null) {
                    networkType = "NULL";
                    return networkType;
                }

                NetworkCapabilities actNw = connManager.getNetworkCapabilities(nw);
                if (actNw == null) {
                    networkType = "NULL";
                    return networkType;
                }
                // An active network with none of these transports and no validated capability is
                // treated as having no usable connection.
                if (!(actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || actNw.hasTransport(7)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        || actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))) {
                    networkType = "NULL";
                    return networkType;
                }

                boolean hasWifi = false;
                nw = connManager.getActiveNetwork();
                if (nw != null) {
                    actNw = connManager.getNetworkCapabilities(nw);
                    if (actNw != null) {
                        hasWifi = actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                    }
                }

                // Wi-Fi wins whenever the active network has that transport. Every other case,
                // including a null ConnectivityManager, falls through to the telephony check.
                if (hasWifi) {
                    networkType = "WIFI";
                    return networkType;
                }
            }

            TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // May store "NULL" when the generation cannot be found, which lets the next call try
            // again.
            networkType = getMobileNetworkGeneration(activity, telManager, connManager);
            return networkType;
        } catch (Exception e) {
            logException(e);
        }

        // Reached only after an exception, so any failure is stored as "NULL" rather than left as
        // a stale value.
        networkType = "NULL";
        return networkType;
    }

    /**
     * Logs at error level with an empty message so that only the stack trace appears, and stays
     * silent unless debugEnabled is set.
     */
    public static void logException(Exception e) {
        if (debugEnabled) {
            Log.e("Exception", "", e);
        }
    }
}
