/*
 * Builds ANR reports and hands them off for storage. reportAnr snapshots every thread's stack,
 * parses CPU rates and a reason out of the ANR text, adds the current page name and page path from
 * PageTracker, and passes the record to CacheManager's task queue and file store. When the record
 * is serialized, toJson writes the thread stacks and the raw ANR text to separate files in the
 * stacks directory. It then puts only those file names into the record's JSON. AnrInfo carries the
 * parsed data from reportAnr to toJson and buildStackFile, and ThreadKey labels each thread's
 * stack.
 */
package anr2;

import ads.CallbackHandler;

import android.os.Looper;
import android.text.TextUtils;

import app.analytics2.ThreadSnapshot;

import app.codec.MediaEncoder;

import app.raltalix.EnhanceUtils;

import store.FileStore;

import app.sql.MkUtils;

import app.tasks.AppInfoCollector;

import app.tasks.CacheManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;

import ok.EventRecord;

import ok.StackTraceHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pages.PageTracker;

import tracking.ServiceBuilder;

public final class AnrReporter extends EventRecord {
  public AnrInfo info;

  /**
   * Snapshots all live threads at call time. The main thread is given an entry if it has none, so
   * buildStackFile always finds a main-thread stack to place first.
   */
  public static void reportAnr(String anrMessage) {
    Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
    CallbackHandler allStackInfo = new CallbackHandler(12, false);
    allStackInfo.target = allStackTraces;
    Thread mainThread = Looper.getMainLooper().getThread();
    if (allStackTraces.get(mainThread) == null) {
      allStackTraces.put(mainThread, mainThread.getStackTrace());
    }
    double cpuBefore = 0.0d;
    double cpuAfter = 0.0d;
    String reason = null;
    if (anrMessage != null) {
      try {
        // Slots 0 and 1 are percentages scaled to fractions, so "85" becomes 0.85. Any failure
        // leaves the values not yet assigned at 0.0 or null. That includes a short array, a
        // non-numeric value or a non-String reason. CPU rates parsed before a failing reason cast
        // are kept.
        Object[] temp = MkUtils.parseAnrTrace(anrMessage);
        if (temp != null) {
          // all three slots are read up front, so a short array fails before any value is taken
          Object first = temp[0];
          Object second = temp[1];
          Object third = temp[2];
          if (first != null) {
            cpuBefore = Double.parseDouble(temp[0] + "") / 100.0d;
          }
          if (temp[1] != null) {
            cpuAfter = Double.parseDouble(temp[1] + "") / 100.0d;
          }
          reason = (String) temp[2];
        }
      } catch (Throwable unused2) {
      }
    }
    AnrInfo anrInfo = new AnrInfo();
    anrInfo.stackInfo = allStackInfo;
    anrInfo.anrMessage = anrMessage;
    anrInfo.available = true;
    anrInfo.cpuRateBefore = cpuBefore;
    anrInfo.cpuRateAfter = cpuAfter;
    anrInfo.reason = reason;
    if (!anrInfo.available) {
      return;
    }
    AnrReporter anrReporter = new AnrReporter();
    try {
      // totalTime is always the fixed value 5000, not a measured time.
      anrReporter.data.put("totalTime", 5000);
    } catch (JSONException unused5) {
    }
    anrReporter.info = anrInfo;
    JSONObject jSONObject = anrReporter.data;
    try {
      jSONObject.put("cpuRateBefore", anrInfo.cpuRateBefore);
      jSONObject.put("cpuRateAfter", anrInfo.cpuRateAfter);
    } catch (JSONException unused7) {
    }
    ServiceBuilder tracer = PageTracker.tracker;
    String str = (String) tracer.completePageName;
    String str2 = "DO_NOT_EXIT_ACTIVITY";
    // A null page name falls back to DO_NOT_EXIT_ACTIVITY. pageName below reuses the same fallback
    // string.
    if (str == null) {
      str = str2;
    }
    try {
      anrReporter.data.put("completePageName", str);
    } catch (JSONException unused8) {
    }
    String str3 = tracer.pageName;
    if (str3 != null) {
      str2 = str3;
    }
    try {
      jSONObject.put("pageName", str2);
    } catch (JSONException unused9) {
    }
    ServiceBuilder pathTracer = PageTracker.tracker;
    pathTracer.getClass();
    JSONArray jSONArray = new JSONArray();
    // Copies the tracker's page path in queue iteration order, so the report keeps the visit
    // sequence.
    for (JSONObject page : (ArrayBlockingQueue<JSONObject>) pathTracer.pagePath) {
      jSONArray.put(page);
    }
    try {
      jSONObject.put("pagePath", jSONArray);
    } catch (JSONException unused10) {
    }
    // With no file store the report is dropped entirely. With a store, the task queue (if any)
    // collects the record before the store saves it.
    CacheManager instance = CacheManager.getInstance();
    FileStore config = instance.fileStore;
    if (config != null) {
      AppInfoCollector queue = instance.taskQueue;
      if (queue != null) {
        queue.collect(anrReporter);
      }
      config.save(anrReporter);
    }
  }

  /**
   * Each call writes new files. Stacks go through buildStackFile, and the ANR text goes to a file
   * with a random UUID name. Only file names are put in the JSON. A failed write deletes the
   * partial file and omits its key.
   */
  @Override public final JSONObject toJson() {
    String str;
    JSONObject jSONObject = this.data;
    try {
      String buildStackFile = buildStackFile();
      if (!TextUtils.isEmpty(buildStackFile)) {
        jSONObject.put("stackfile", buildStackFile);
      }
      AnrInfo anrInfo = this.info;
      if (anrInfo != null && anrInfo.anrMessage != null) {
        File file = new File(MediaEncoder.getStacksDir(), UUID.randomUUID().toString());
        if (EnhanceUtils.writeFileOverwrite(file, this.info.anrMessage)) {
          str = file.getName();
        } else {
          str = null;
          file.delete();
        }
        file.getAbsolutePath();
        file.length();
      } else {
        str = null;
      }
      if (!TextUtils.isEmpty(str)) {
        jSONObject.put("anrMessageText", str);
      }
    } catch (JSONException unused) {
    }
    return jSONObject;
  }

  /**
   * Orders threads into a LinkedHashMap with the main thread first. Other threads are added only
   * when their stack is non-empty. Each thread is turned into a ThreadSnapshot JSON object, and
   * the array is written as one file. The method returns that file's name, or null when the write
   * fails.
   */
  public final String buildStackFile() {
    String str = null;
    AnrInfo anrInfo = this.info;
    if (anrInfo != null) {
      JSONArray jSONArray = new JSONArray();
      CallbackHandler callbackHandler = anrInfo.stackInfo;
      callbackHandler.getClass();
      LinkedHashMap linkedHashMap = new LinkedHashMap();
      Thread mainThread = Looper.getMainLooper().getThread();
      Map stackTraces = (Map) callbackHandler.target;
      StackTraceElement[] stackTraceElementArr = (StackTraceElement[]) stackTraces.get(mainThread);
      // ThreadKey has no equals override, so every new key adds its own map entry.
      linkedHashMap.put(new ThreadKey(mainThread, true), new StackTraceHolder(stackTraceElementArr));
      for (Map.Entry entry : (Set<Map.Entry>) stackTraces.entrySet()) {
        StackTraceElement[] value = (StackTraceElement[]) entry.getValue();
        Thread key = (Thread) entry.getKey();
        if (key != mainThread && value != null && value.length > 0) {
          linkedHashMap.put(new ThreadKey(key, false), new StackTraceHolder(value));
        }
      }
      for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
        ThreadKey threadKey = (ThreadKey) entry2.getKey();
        StackTraceHolder holder = (StackTraceHolder) entry2.getValue();
        if (!threadKey.main) {
          jSONArray.put(
              new ThreadSnapshot(threadKey.threadName, threadKey.threadId, threadKey.description, holder).toJson());
        } else {
          // Only the main thread's entry carries the ANR reason, and only when the reason is
          // non-empty.
          JSONObject mainJson = new ThreadSnapshot(
              threadKey.threadName, threadKey.threadId, threadKey.description, holder).toJson();
          if (!TextUtils.isEmpty(anrInfo.reason)) {
            try {
              mainJson.put("reason", "" + anrInfo.reason);
            } catch (JSONException unused) {
            }
          }
          if (jSONArray.length() == 0) {
            jSONArray.put(mainJson);
          } else {
            // Moves the main entry to index 0. With [A] already present, put(0, main) gives
            // [main], then appending A gives [main, A].
            try {
              Object obj = jSONArray.get(0);
              jSONArray.put(0, mainJson);
              jSONArray.put(obj);
            } catch (JSONException e2) {
              throw new RuntimeException(e2);
            }
          }
        }
      }
      if (jSONArray.length() == 0) {
        return null;
      }
      File file = new File(MediaEncoder.getStacksDir(), fileName);
      if (EnhanceUtils.writeFileOverwrite(file, jSONArray.toString())) {
        str = file.getName();
      } else {
        file.delete();
      }
      file.getAbsolutePath();
      file.length();
      return str;
    }
    return null;
  }

  @Override public final int getType() {
    return 3;
  }
}
