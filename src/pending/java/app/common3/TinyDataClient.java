/*
 * One class plays several unrelated roles, chosen by the constructor and recorded in type: a
 * package-name list store backed by shared preferences (kind 1), a persisted analytics bundle
 * (kind 4), an upload-result listener (kind 5), a property description (five-argument form,
 * printed when type is 6), a plugin registry (kind 8), a reference cache (kind 9), frame parameter
 * holders (kind 10) and a tiny-data sender (other values of the (int, byte) form). The four Object
 * slots context, store, pending and holder mean different things in each role. Each method casts
 * them to the types of its own role, so calling it on an instance built for another role fails
 * with ClassCastException or NullPointerException. Two static fields cache a shared sender and a
 * preference-backed instance.
 */
package app.common3;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import app.analytics2.AnalyticsLogger;
import app.analytics2.ConsentManager;
import app.analytics2.FlagRegistry;
import app.analytics2.InstallReferrerService;

import buffers.CircularBuffer;
import cache.CachedResource;
import app.threading.MessageTask;
import cache.ResourceKey;
import cache.ResourceListener;
import cache.ResourceReference;
import push.sdk.FrameResult;
import checks.Checks;
import dispatch.DispatchRunnable;
import frames.FrameBuffer;
import upload2.UploadListener;
import pluginconfig.PluginSettings;
import plugins.Plugin;
import app.push.Describable;
import app.push.PushHelper;
import app.push.PushUtils;
import app.push.TinyDataItem;
import pushlog.Logger2;
import app.push.core.DeviceIdUtils;
import pushtools.TinyDataFilter;
import tasks.IndexedRunnable;
import threads.WorkerThreadFactory;
import app.channel3.LiveEngineManager;
import unnamed.StringUtils;
import upload.UploadTask;
import app.config4.VerifySession;

import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.log.RecordService;
import com.google.android.gms.internal.measurement.v8_2;
import com.momocv.BaseParams;
import com.momocv.MMFrame;
import com.momocv.bodylandmark.BodyLandmarkParams;
import com.momocv.segmentation.SegmentationParams;
import com.momocv.videoprocessor.VideoParams;

import java.io.Serializable;
import java.lang.ref.ReferenceQueue;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TinyDataClient implements UploadListener, Describable {
   // Kind 11, the MIUI id source (getName, isValid), stands built in src/main/java/app/common3/TinyDataClient.java.
   public final int type;
   /**
    * Holds an application Context (kinds 1 and 8), the preference key (kind 4), the latest upload
    * error code (kind 5), an executor (kind 9), frame parameters (kind 10) or a name
    * (five-argument form); submitFrame also uses it as a monitor.
    */
   public Object context;
   /**
    * Per role: disabled package names (kind 1), the default Bundle (kind 4), the distinct upload
    * error codes (kind 5), the key-to-reference map (kind 9) or the shared VideoParams (kind 10,
    * mode 1); sendImmediately reads it as a Boolean and submitFrame as an AtomicBoolean.
    */
   public Object store;
   /**
    * Volatile so the double-checked locking in getSharedInstance never hands out a partly built
    * object.
    */
   public static volatile TinyDataClient instance;
   /**
    * Built by the first getInstance call and reused afterwards, whatever Context later calls pass.
    */
   public static TinyDataClient contextInstance;
   /**
    * Per role: unregistered package names (kind 1), the ConsentManager (kind 4), failed (index,
    * key) pairs (kind 5), registered plugins (kind 8) or queued items (sender);
    * handleClearedReference reads it as a ResourceListener and submitFrame as another client.
    */
   public Object pending;
   /**
    * Per role: cached disabled-package names (kind 1), the loaded Bundle cache, which stays null
    * until first read (kind 4), the UploadTask (kind 5), PluginSettings (kind 8), the
    * ReferenceQueue (kind 9), the LiveEngineManager (sender) or a FrameBuffer (kind 10).
    */
   public Object holder;

   /**
    * Sets only the kind; flag is ignored and every slot stays null.
    */
   public TinyDataClient(char flag, int type) {
      this.type = type;
   }

   /**
    * Stores the four values unconverted; when type is 6, toString reads them back as a name, a
    * Class, a CircularBuffer and a String.
    */
   public TinyDataClient(String name, Serializable propertyType, Object descriptor, Object detail, int type) {
      this.type = type;
      this.context = name;
      this.store = propertyType;
      this.holder = descriptor;
      this.pending = detail;
   }

   /**
    * Kind 4: key goes through Checks.checkNotEmpty and then names the preference entry that
    * getPersistedBundle reads and saveBundle writes. The empty Bundle in store is the fallback
    * when nothing is persisted.
    */
   public TinyDataClient(ConsentManager manager, String key) {
      this.type = 4;
      Objects.requireNonNull(manager);
      this.pending = manager;
      Checks.checkNotEmpty(key);
      this.context = key;
      this.store = new Bundle();
   }

   /**
    * Kind 5: pending gathers failed (index, key) pairs and store gathers the distinct error codes
    * that onUploadError reports for this task.
    */
   public TinyDataClient(UploadTask task) {
      this.type = 5;
      this.holder = task;
      this.context = "";
      this.pending = new ArrayList();
      this.store = new HashSet();
   }

   public TinyDataClient(Context context) {
      byte type = 1;
      this.type = type;
      this.pending = new ArrayList();
      this.store = new ArrayList();
      this.holder = new ArrayList();
      // The application context is kept because getInstance caches this object for the process;
      // the given context is used only when getApplicationContext returns null.
      this.context = (Context)context.getApplicationContext();
      if (this.context == null) {
         this.context = (Context)context;
      }

      SharedPreferences preferences = ((Context)this.context).getSharedPreferences("mipush_app_info", 0);
      // Each list is stored as one comma-joined string and blank pieces are skipped, so "a,,b"
      // yields a and b.
      String[] names = preferences.getString("unregistered_pkg_names", "").split(",");
      int count = names.length;

      int index;
      String name;
      for(index = 0; index < count; ++index) {
         name = names[index];
         if (!TextUtils.isEmpty(name)) {
            ((ArrayList)this.pending).add(name);
         }
      }

      // Names with push disabled go to store; the cache list below goes to holder, and
      // removeDisabledPackage rewrites that one.
      names = preferences.getString("disable_push_pkg_names", "").split(",");
      count = names.length;

      for(index = 0; index < count; ++index) {
         name = names[index];
         if (!TextUtils.isEmpty(name)) {
            ((ArrayList)this.store).add(name);
         }
      }

      names = preferences.getString("disable_push_pkg_names_cache", "").split(",");
      count = names.length;

      for(index = 0; index < count; ++index) {
         name = names[index];
         if (!TextUtils.isEmpty(name)) {
            ((ArrayList)this.holder).add(name);
         }
      }
   }

   /**
    * Kind 10: mode picks which parameter or FrameBuffer objects fill the slots. Mode 1 shares one
    * VideoParams across context, store and holder, and any mode outside 1 to 7 leaves every slot
    * null.
    */
   public TinyDataClient(int mode) {
      this.type = 10;
      this.context = null;
      this.store = null;
      this.holder = null;
      switch(mode) {
      case 1:
         VideoParams params = new VideoParams();
         this.store = params;
         this.context = params;
         this.holder = params;
         break;
      case 2:
         this.context = this.holder = new FrameBuffer();
         break;
      case 3:
         this.holder = new FrameBuffer();
         break;
      case 4:
         this.context = new SegmentationParams();
         break;
      case 5:
         this.context = new BodyLandmarkParams();
         break;
      case 6:
         this.context = this.pending = new FrameBuffer();
         break;
      case 7:
         this.context = new FrameBuffer();
         break;
      default:
         break;
      }
   }

   /**
    * The type is stored as given. Type 9 builds the reference cache; every other value builds a
    * sender whose LiveEngineManager gets a one-thread scheduled executor, which sendImmediately
    * dispatches to.
    */
   public TinyDataClient(int type, byte variant) {
      this.type = type;
      switch(type) {
      case 9:
         Executor executor = Executors.newSingleThreadExecutor(new WorkerThreadFactory(1));
         this.store = new HashMap();
         this.holder = new ReferenceQueue();
         this.context = executor;
         // The IndexedRunnable starts on the cache's own single worker thread as soon as the
         // object is built.
         executor.execute(new IndexedRunnable(this, 19));
         return;
      default:
         LiveEngineManager manager = new LiveEngineManager();
         manager.client = this;
         manager.primaryContext = new ScheduledThreadPoolExecutor(1);
         manager.items = new ArrayList();
         manager.task = new PendingTask(manager, 0);
         this.holder = manager;
         this.pending = new ArrayList();
         return;
      }
   }

   /**
    * Kind 8: the settings and plugin set are built before the null check, so a null application
    * throws RuntimeException only after they exist; registerPlugin fills the set.
    */
   public TinyDataClient(Application application) {
      this.type = 8;
      this.holder = new PluginSettings();
      this.pending = new HashSet();
      if (application == null) {
         throw new RuntimeException("matrix init, application is null");
      }
      this.context = application;
   }

   /**
    * Double-checked locking: the unlocked test avoids the monitor once the object is built, and
    * the locked test stops two racing threads from each building one. The shared object is a
    * type-0 sender.
    */
   public static TinyDataClient getSharedInstance() {
      if (instance == null) {
         synchronized(TinyDataClient.class) {
            if (instance == null) {
               instance = new TinyDataClient(0, (byte)0);
            }
         }
      }

      return instance;
   }

   public static TinyDataClient getInstance(Context context) {
      if (contextInstance == null) {
         contextInstance = new TinyDataClient(context);
      }

      return contextInstance;
   }

   /**
    * Returns true outside service mode. In service mode it needs package info with versionCode of
    * at least 108, and a failed lookup or missing info gives false.
    */
   public static boolean checkVersionSupported(Context context) {
      if (GlContext.getInstance(context).isServiceMode()) {
         PackageManager packageManager = context.getPackageManager();
         try {
            PackageInfo packageInfo = packageManager.getPackageInfo("", 4);
            if (packageInfo != null && packageInfo.versionCode >= 108) {
               return true;
            }
         } catch (Exception e) {
         }
         return false;
      }
      return true;
   }

   /**
    * Scans the registered plugins for the same tag, and a match throws before adding, so this
    * method never lets two plugins with equal tags into the set.
    */
   public void registerPlugin(Plugin plugin) {
      String tag = plugin.getTag();
      Iterator iterator = ((HashSet)this.pending).iterator();

      Plugin existing;
      do {
         if (!iterator.hasNext()) {
            ((HashSet)this.pending).add(plugin);
            return;
         }

         existing = (Plugin)iterator.next();
      } while(!tag.equals(existing.getTag()));

      throw new RuntimeException(StringUtils.concat("plugin with tag ", tag, " is already exist"));
   }

   @Override
   public void onErrorMessage(String[] messages) {
      RecordService.getInstance().recordEvent(2, "uploadFilesError", messages);
   }

   /**
    * Records the uploaded names and falls back to the session bucket name when token is empty. On
    * full success it clears the retry flag. On partial success it lets the listener abort, or else
    * sets the retry flag when onUploadError's marker code is present, and then verifies.
    */
   @Override
   public void onFinish(int successCount, int totalCount, String token, String[] files) {
      if (files != null) {
         RecordService.getInstance().recordEvent(2, "uploadFilesForValidate", files);
      }

      if (TextUtils.isEmpty(token)) {
         token = VerifySession.getInstance().bucketName;
      }

      VerifySession.getInstance().verifyToken = token;
      UploadTask task = (UploadTask)this.holder;
      // Only an exact match counts: 3 of 3 takes this branch, while 2 of 3 takes the failure
      // branch.
      if (successCount == totalCount) {
         RecordService.getInstance().recordEvent(2, "ossUploadFileSuccess", "count", StringUtils.concatInt(totalCount, ""));
         task.listener.onContentUploadSuccess();
         task.itemStore.settings.getClass();

         if (task.params != null) {
            task.params.put("ossErrorRetry", Boolean.FALSE);
         }
      } else {
         RecordService.getInstance().recordEvent(2, "ossUploadFileFailed", "count", StringUtils.concatInt(totalCount, ""), "code", ((HashSet)this.store).toString());
         // If the listener answers true, the latest error code is reported and the method returns
         // before task.verify, so no verification follows a handled failure.
         if (task.listener.onContentUploadFailed(task, (ArrayList)this.pending)) {
            task.listener.onError((String)this.context, (String)null);
            return;
         }

         // This is the marker value onUploadError stores for file names carrying the configured
         // prefix, so only those failures request a retry.
         if (((HashSet)this.store).contains("")) {
            task.itemStore.settings.getClass();

            if (task.params != null) {
               task.params.put("ossErrorRetry", Boolean.TRUE);
            }
         }
      }

      task.verify();
   }

   /**
    * Derives the error code from the task and index and records the failed pair. For files whose
    * names start with the configured prefix it substitutes a marker code. Returns true only for an
    * InvalidAccessKeyId message, matched case-insensitively, after telling the listener.
    */
   @Override
   public boolean onUploadError(int index, String objectKey, String fileName, String message) {
      UploadTask task = (UploadTask)this.holder;
      this.context = UploadTask.errorCodeOf(task, index);
      ((ArrayList)this.pending).add(new Pair(index, androidx.core.content.a_2.r("", objectKey, "", fileName)));
      Protocol protocol = VerifySession.getInstance().protocol;
      // Without a protocol or its content there is no config, so the prefix check is skipped and
      // the derived code is kept.
      OSSConfig config = protocol != null && protocol.protocolContent != null ? protocol.protocolContent.dtOSSConfig : null;
      if (fileName != null && config != null && !TextUtils.isEmpty(config.chameleonFileNamePrefix) && fileName.startsWith(config.chameleonFileNamePrefix)) {
         this.context = "";
         ((HashSet)this.store).add("");
      } else {
         ((HashSet)this.store).add((String)this.context);
      }

      RecordService.getInstance().recordEvent(4, "ossUploadFileError", "idx", StringUtils.concatInt(index, ""), "fileName", fileName, "errMsg", message, "errCode", (String)this.context);
      if ("InvalidAccessKeyId".equalsIgnoreCase(message)) {
         task.listener.onError("", message);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean onUploadSuccess(int index, String objectKey, String fileName) {
      return false;
   }

   /**
    * Rejects null or filtered items with false. It sends at once when a context and a channel
    * exist and the client is ready, first filling a missing id, package name and timestamp.
    * Otherwise it queues the item and still returns true.
    */
   public synchronized boolean sendItem(TinyDataItem item) {
      if (item == null) {
         return false;
      } else if (TinyDataFilter.shouldDrop(item, true)) {
         return false;
      } else {
         // TextUtils.isEmpty(null) is true, so this is true exactly when the channel is empty.
         boolean noChannel = TextUtils.isEmpty(item.channel) && TextUtils.isEmpty((CharSequence)null);
         boolean hasContext = this.context != null;
         // && binds before ||, so not ready means no context, or no token while the version check
         // also fails.
         boolean notReady = this.context == null || ((ClientState)NetworkUtils.getInstance((Context)this.context).state).token == null && !checkVersionSupported((Context)this.context);
         if (hasContext && !noChannel && !notReady) {
            Logger2.info("MiTinyDataClient Send item immediately." + item.id);
            if (TextUtils.isEmpty(item.id)) {
               item.id = DeviceIdUtils.nextId();
            }

            if (TextUtils.isEmpty(item.channel)) {
               item.channel = null;
            }

            if (TextUtils.isEmpty(item.pkgName)) {
               item.pkgName = ((Context)this.context).getPackageName();
            }

            // A zero or negative timestamp counts as unset and is replaced with the current time.
            if (item.timestamp <= 0L) {
               item.setTimestamp(System.currentTimeMillis());
            }

            return this.sendImmediately(item);
         } else {
            if (noChannel) {
               Logger2.info("MiTinyDataClient Pending " + item.name + " reason is com.xiaomi.xmpushsdk.tinydataPending.channel");
            } else if (!hasContext) {
               Logger2.info("MiTinyDataClient Pending " + item.name + "");
            } else if (notReady) {
               Logger2.info("MiTinyDataClient Pending " + item.name + "");
            }

            // The list has its own lock because processPendingList empties it without holding this
            // object's monitor.
            synchronized((ArrayList)this.pending) {
               if (!((ArrayList)this.pending).contains(item)) {
                  ((ArrayList)this.pending).add(item);
                  // An equal item is queued only once, and the queue holds at most 100, so adding
                  // a 101st evicts the oldest at index 0.
                  if (((ArrayList)this.pending).size() > 100) {
                     ((ArrayList)this.pending).remove(0);
                  }
               }
            }

            return true;
         }
      }
   }

   /**
    * Takes a snapshot and clears the queue under the list lock, then resends outside it. Items
    * that still cannot be sent are queued again by sendItem under the same 100 cap.
    */
   public void processPendingList(String reason) {
      Logger2.info("MiTinyDataClient.processPendingList(" + reason + ")");
      ArrayList items = new ArrayList();
      synchronized((ArrayList)this.pending) {
         items.addAll((ArrayList)this.pending);
         ((ArrayList)this.pending).clear();
      }

      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         TinyDataItem item = (TinyDataItem)iterator.next();
         this.sendItem(item);
      }
   }

   /**
    * Filters again with the second flag false, then reads store as a Boolean to pick delivery.
    * True serializes the item and sends it to the push service in an intent; false hands it to the
    * manager's executor. A null payload is only logged, yet true is still returned.
    */
   public boolean sendImmediately(TinyDataItem item) {
      if (TinyDataFilter.shouldDrop(item, false)) {
         return false;
      } else {
         if ((Boolean)this.store) {
            Logger2.info("MiTinyDataClient Send item by PushServiceClient.sendTinyData(ClientUploadDataItem)." + item.id);
            GlContext client = GlContext.getInstance((Context)this.context);
            Intent intent = client.createIntent();
            byte[] payload = PushHelper.serializeThriftObject(item);
            if (payload == null) {
               Logger2.warn("send TinyData failed, because tinyDataBytes is null.");
            } else {
               intent.setAction("com.xiaomi.mipush.SEND_TINYDATA");
               intent.putExtra("mipush_payload", payload);
               client.sendIntent(intent);
            }
         } else {
            LiveEngineManager manager = (LiveEngineManager)this.holder;
            ((ScheduledThreadPoolExecutor)manager.primaryContext).execute(new DispatchRunnable(26, manager, item, false));
         }

         return true;
      }
   }

   public void release() {
      ((VideoParams)this.store).getClass();
   }

   public void reset() {
      ((VideoParams)this.store).getClass();
   }

   /**
    * Loads lazily: on the first call holder is null, so the JSON array stored under the key is
    * parsed into a Bundle, and later calls reuse it. Each entry carries a key, a kind and a value.
    * An entry that fails to parse is dropped alone, while an unparsable array loses them all.
    * Callers get a copy, so editing it never changes the cache.
    */
   public Bundle getPersistedBundle() {
      if ((Bundle)this.holder == null) {
         ConsentManager manager = (ConsentManager)this.pending;
         SharedPreferences preferences = manager.getPreferences();
         InstallReferrerService service = (InstallReferrerService)manager.service;
         String serialized = preferences.getString((String)this.context, (String)null);
         if (serialized != null) {
            try {
               Bundle bundle = new Bundle();
               JSONArray array = new JSONArray(serialized);

               for(int index = 0; index < array.length(); ++index) {
                  try {
                     JSONObject entry = array.getJSONObject(index);
                     String key = entry.getString("");
                     String kind = entry.getString("");
                     byte kindIndex = -1;
                     // The kind name is matched first by hash and then by equals, giving an index
                     // from 0 to 4 or leaving -1, which the next switch logs as unrecognized.
                     switch(kind.hashCode()) {
                     case 100:
                        if (kind.equals("")) {
                           kindIndex = 1;
                        }
                        break;
                     case 108:
                        if (kind.equals("")) {
                           kindIndex = 2;
                        }
                        break;
                     case 115:
                        if (kind.equals("")) {
                           kindIndex = 0;
                        }
                        break;
                     case 3352:
                        if (kind.equals("")) {
                           kindIndex = 3;
                        }
                        break;
                     case 3445:
                        if (kind.equals("")) {
                           kindIndex = 4;
                        }
                     }

                     switch(kindIndex) {
                     case 0:
                        bundle.putString(key, entry.getString(""));
                        break;
                     case 1:
                        bundle.putDouble(key, Double.parseDouble(entry.getString("")));
                        break;
                     case 2:
                        bundle.putLong(key, Long.parseLong(entry.getString("")));
                        break;
                     case 3:
                        v8_2.a();
                        // Array kinds are restored only while the array flag is on; otherwise the
                        // entry is skipped without a log.
                        if (service.config.isFlagEnabled(null, FlagRegistry.ARRAY_VALUES)) {
                           // The value is JSON array text such as [1, 2, 3]; optInt yields 0 for
                           // an element that is not a number.
                           JSONArray values = new JSONArray(entry.getString(""));
                           int length = values.length();
                           int[] ints = new int[length];

                           for(int i = 0; i < length; ++i) {
                              ints[i] = values.optInt(i);
                           }

                           bundle.putIntArray(key, ints);
                        }
                        break;
                     case 4:
                        v8_2.a();
                        if (service.config.isFlagEnabled(null, FlagRegistry.ARRAY_VALUES)) {
                           JSONArray values = new JSONArray(entry.getString(""));
                           int length = values.length();
                           long[] longs = new long[length];

                           for(int i = 0; i < length; ++i) {
                              longs[i] = values.optLong(i);
                           }

                           bundle.putLongArray(key, longs);
                        }
                        break;
                     default:
                        AnalyticsLogger logger = service.logger;
                        InstallReferrerService.checkInitialized(logger);
                        logger.errorLog.logValue(kind, "Unrecognized persisted bundle type. Type");
                     }
                  } catch (JSONException | NumberFormatException e) {
                     AnalyticsLogger logger = service.logger;
                     InstallReferrerService.checkInitialized(logger);
                     logger.errorLog.log("Error reading value from SharedPreferences. Value dropped");
                  }
               }

               // The cache is set only after every entry has been tried, so a failed array parse
               // leaves holder null and the default below applies.
               this.holder = bundle;
            } catch (JSONException e) {
               AnalyticsLogger logger = service.logger;
               InstallReferrerService.checkInitialized(logger);
               logger.errorLog.log("Error loading bundle from SharedPreferences. Values will be lost");
            }
         }

         // If nothing is persisted or parsing failed, the constructor's default Bundle becomes the
         // cache.
         if ((Bundle)this.holder == null) {
            this.holder = (Bundle)this.store;
         }
      }

      Object cached = this.holder;
      Checks.checkNotNull(cached);
      Bundle copy = new Bundle((Bundle)cached);
      return copy;
   }

   /**
    * Writes a copy of values (null counts as empty) as a JSON array under the key, or removes the
    * key when the copy is empty. It then makes the copy the cache, so getPersistedBundle needs no
    * reread.
    */
   public void saveBundle(Bundle values) {
      Bundle copy;
      if (values == null) {
         copy = new Bundle();
      } else {
         copy = new Bundle(values);
      }

      ConsentManager manager = (ConsentManager)this.pending;
      SharedPreferences preferences = manager.getPreferences();
      InstallReferrerService service = (InstallReferrerService)manager.service;
      Editor editor = preferences.edit();
      if (copy.size() == 0) {
         editor.remove((String)this.context);
      } else {
         JSONArray array = new JSONArray();
         Iterator iterator = copy.keySet().iterator();

         while(iterator.hasNext()) {
            String key = (String)iterator.next();
            Object value = copy.get(key);
            // Null values are skipped, so a key mapped to null is absent after the next load from
            // preferences.
            if (value == null) {
               continue;
            }

            try {
               JSONObject entry = new JSONObject();
               entry.put("", key);
               v8_2.a();
               boolean arraysEnabled = service.config.isFlagEnabled(null, FlagRegistry.ARRAY_VALUES);
               AnalyticsLogger logger = service.logger;
               // With the array flag on, int[] and long[] are also accepted. With it off, only
               // String, Long and Double are kept, and anything else, Integer included, is logged
               // and skipped.
               if (arraysEnabled) {
                  if (value instanceof String) {
                     entry.put("", value.toString());
                     entry.put("", "");
                  } else if (value instanceof Long) {
                     entry.put("", value.toString());
                     entry.put("", "");
                  } else if (value instanceof int[]) {
                     // Arrays.toString gives text such as [1, 2, 3], which getPersistedBundle
                     // parses back with JSONArray.
                     entry.put("", Arrays.toString((int[])value));
                     entry.put("", "");
                  } else if (value instanceof long[]) {
                     entry.put("", Arrays.toString((long[])value));
                     entry.put("", "");
                  } else if (value instanceof Double) {
                     entry.put("", value.toString());
                     entry.put("", "");
                  } else {
                     InstallReferrerService.checkInitialized(logger);
                     logger.errorLog.logValue(value.getClass(), "Cannot serialize bundle value to SharedPreferences. Type");
                     continue;
                  }
               } else {
                  // The value is stringified before its type is checked, but an unsupported type
                  // still leaves the entry unwritten because continue skips array.put.
                  entry.put("", value.toString());
                  if (value instanceof String) {
                     entry.put("", "");
                  } else if (value instanceof Long) {
                     entry.put("", "");
                  } else if (value instanceof Double) {
                     entry.put("", "");
                  } else {
                     InstallReferrerService.checkInitialized(logger);
                     logger.errorLog.logValue(value.getClass(), "Cannot serialize bundle value to SharedPreferences. Type");
                     continue;
                  }
               }

               array.put(entry);
            } catch (JSONException e) {
               AnalyticsLogger logger = service.logger;
               InstallReferrerService.checkInitialized(logger);
               logger.errorLog.logValue(e, "Cannot serialize bundle value to SharedPreferences");
            }
         }

         editor.putString((String)this.context, array.toString());
      }

      // apply writes in the background. The cache is replaced at once, so reads in this process
      // see the new values before the write lands.
      editor.apply();
      this.holder = copy;
   }

   /**
    * Drops the key's mapping under the lock. Only for a cacheable reference that still holds its
    * resource does it build a CachedResource and pass it to the listener, outside the lock.
    */
   public void handleClearedReference(ResourceReference reference) {
      MessageTask resource;
      synchronized(this) {
         MessageTask current;
         ((HashMap)this.store).remove(reference.key);
         if (reference.cacheable && (current = reference.resource) != null) {
            resource = current;
         } else {
            return;
         }
      }

      CachedResource cached = new CachedResource(resource, true, false, reference.key, (ResourceListener)this.pending);
      ((ResourceListener)this.pending).onResourceReleased(reference.key, cached);
   }

   /**
    * Maps the key to a new reference tied to the queue. A replaced reference loses its resource
    * and is cleared, so if it later reaches handleClearedReference, that method returns without a
    * callback.
    */
   public synchronized void registerReference(ResourceKey key, CachedResource resource) {
      ResourceReference reference = new ResourceReference(key, resource, (ReferenceQueue)this.holder);
      ResourceReference previous = (ResourceReference)((HashMap)this.store).put(key, reference);
      if (previous != null) {
         previous.resource = null;
         previous.clear();
      }

   }

   @Override
   public String toString() {
      // Type 6 prints the name, class, buffer and detail as a property description; every other
      // type uses Object.toString.
      switch(this.type) {
      case 6:
         return StringUtils.build(new StringBuilder("[PropertyDescription ").append((String)this.context).append(",").append((Class)this.store).append(", ").append((CircularBuffer)this.holder).append("/"), (String)this.pending, "]");
      default:
         return super.toString();
      }
   }

   /**
    * Only a name that is present is removed; the remaining cache list is then rewritten with
    * commit, which writes synchronously. An absent name writes nothing.
    */
   public void removeDisabledPackage(String packageName) {
      synchronized((ArrayList)this.holder) {
         if (((ArrayList)this.holder).contains(packageName)) {
            ((ArrayList)this.holder).remove(packageName);
            String joined = PushUtils.join((ArrayList)this.holder);
            Context appContext = (Context)this.context;
            appContext.getSharedPreferences("mipush_app_info", 0).edit().putString("disable_push_pkg_names_cache", joined).commit();
         }

      }
   }

   /**
    * Returns at once while the flag in store is set. Otherwise it stamps the shared frame with the
    * result's frame and scene indices and wakes one thread waiting on context.
    */
   public void submitFrame(final FrameResult result) {
      if (((AtomicBoolean)this.store).get()) {
         return;
      }

      MMFrame frame = (MMFrame)((CircularBuffer)this.holder).frame;
      frame.X = 17;
      frame.V = result.frameIndex;
      frame.W = result.sceneIndex;
      ByteBuffer.wrap(result.imageData);
      ((BaseParams)((TinyDataClient)this.pending).context).getClass();
      ((FrameBuffer)((TinyDataClient)this.pending).pending).getClass();
      ((FrameBuffer)((TinyDataClient)this.pending).pending).getClass();
      // notify must be called while holding the monitor of context, or it throws
      // IllegalMonitorStateException.
      synchronized(this.context) {
         this.context.notify();
      }
   }
}
