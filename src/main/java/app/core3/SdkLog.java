/*
 * Process-wide static state for the logging SDK, read and written directly by other classes such
 * as ActivityTracker. The log helpers write to MDLog under the "MULog" tag only while debug is
 * true, so they are silent by default.
 */
package app.core3;

import android.content.Context;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;

import java.util.HashMap;

import app.core4.AppHelper;
import tracking.FragmentVisibilityTracker;

public abstract class SdkLog {
   // The sender is an app.platform.ValueProvider (a grab-bag still in src/pending/java).
   public static Object sender;
   public static DeviceInfoProvider settings;
   public static AppHelper sessionMonitor;
   public static volatile boolean initialized;
   public static PostRequester listener;
   public static String channel;
   public static Context context;
   public static Gson gson;
   public static final HashMap properties = new HashMap();
   public static boolean debug;
   public static String appName;
   public static FragmentVisibilityTracker session;

   /**
    * Has no effect other than throwing NullPointerException when session was never set.
    */
   public static void touchSession() {
      session.getClass();
   }

   public static void logDebug(String message) {
      if (debug) {
         MDLog.d("MULog", message);
      }

   }

   public static void logException(Exception e) {
      if (debug) {
         MDLog.printErrStackTrace("MULog", e);
      }

   }

   public static void logWarn(String message) {
      if (debug) {
         MDLog.w("MULog", message);
      }

   }
}
