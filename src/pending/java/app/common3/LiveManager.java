/*
 * Combines several unrelated roles in one class, and each constructor sets kind to choose what the
 * four slots hold. Kind 0, reached through getInstance, keeps push-registration data in an
 * AccountInfo backed by the mipush preferences, and kind 1 wraps a named SharedPreferences with an
 * editor created on first use. Kind 10 loads native libraries and re-extracts them from the APK
 * when System.loadLibrary fails, and kind 9 sets up EGL for a Surface. Other kinds act as a
 * provider, an audio-capture control or a RuntimeHub statement evaluator. Apart from get, no
 * method checks kind, so each one relies on its own role's constructor having filled the slots.
 */
package app.common3;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioRecord;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import ads.async.TaskRunner;
import app.audio3.AudioRecorder;
import app.channel3.LibraryEntry;
import app.device.DefaultHttpRequester;
import app.dispatch3.Callbacks;
import app.dispatch3.TaskInitializer;
import app.executor2.InstallationConfig;
import app.executor3.FepUtils;
import app.inject.scoped.ProviderSource;
import app.media.MediaHandler;
import app.playback.PlaybackControl;
import app.push.AppContext2;
import app.push.DeviceIdHelper;
import app.push.RuntimeHub;
import app.tasks.NativeLibraryLoader;
import app.tasks.RadarHelper;
import app.ui.FileNameFilter;
import completion.Completer;
import core.CoreHolder;
import core.CoreInfo;
import crashreporting.SettingsCache;
import crashreporting.SettingsLoader;
import app.ipc.InstanceHolder;
import app.ipc.ObjectFactory;
import events.EventRepository;
import agora.common.Log2;
import logging.Logger2;
import mediaconfig.MediaOptions;
import providers.ValueProvider;
import remote.config.ConfigClient;
import reporting.AppConfig;
import reporting.ErrorReporter;
import runtime.ScopeCounters;
import sqlite.ResultSink;
import sync.SyncGuard;
import text.Strings;

import com.google.android.gms.internal.measurement.c6_2;
import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.g;
import com.google.android.gms.internal.measurement.m_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.o;
import com.google.android.gms.internal.measurement.t_2;
import com.google.android.gms.internal.measurement.u6_2;
import com.google.android.gms.internal.measurement.x9_2;
import com.google.android.gms.internal.measurement.y3;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.coroutines.CoroutineContext;

/**
 * A method from another role casts a slot to the wrong type, so calling it on this object usually
 * throws ClassCastException.
 */
public final class LiveManager implements ObjectFactory, ProviderSource, PlaybackControl, ResultSink {
    // The player role (kind 8: its constructor, applyPlayerConfig, startPlayer, releasePlayer, hasPlayer) and the result-sink role (success, error) stand built in src/main/java/app/common3/LiveManager.java.
    public final int kind;
    // The roles of these slots depend on kind.
    public Object holder;
    public Object state;
    public Object store;
    /**
     * Kind 1 keeps the preferences file name here for commitEdits to reopen, and kind 9 keeps the
     * Surface. log and the fatal extraction message are emitted only while this slot is non-null.
     */
    public Object extra;

    /**
     * Sets only kind, and every slot starts null. The caller must fill the slots before any role
     * method runs.
     */
    public LiveManager(int outer, boolean enabled) { kind = outer; }

    /**
     * Every kind-0 read and write goes through this private-mode file, so clearRegistration
     * empties every key the registration role has stored.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("mipush", 0);
    }

    /**
     * Written only by getInstance. It is volatile so that a thread seeing it non-null also sees
     * the fully built object under double-checked locking.
     */
    public static volatile LiveManager instance;

    /**
     * Starts from the defaults valid, not paused and envType 1, then overwrites each field from
     * the mipush file using the same defaults, so an empty file gives the same state. The Context
     * is kept both in holder and in the AccountInfo.
     */
    public LiveManager(Context context) {
        this.kind = 0;
        this.holder = context;
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.valid = true;
        accountInfo.paused = false;
        accountInfo.envType = 1;
        accountInfo.context = context;
        this.state = accountInfo;
        this.store = new HashMap();
        SharedPreferences preferences = getPreferences(context);
        ((AccountInfo) this.state).appId = preferences.getString("appId", null);
        ((AccountInfo) this.state).appToken = preferences.getString("appToken", null);
        ((AccountInfo) this.state).regId = preferences.getString("regId", null);
        ((AccountInfo) this.state).regSecret = preferences.getString("regSec", null);
        ((AccountInfo) this.state).deviceId = preferences.getString("devId", null);
        // Only a non-empty stored id is checked. A missing id stays null until saveRegistration
        // fills it.
        if (!TextUtils.isEmpty(((AccountInfo) this.state).deviceId)) {
            String deviceId = ((AccountInfo) this.state).deviceId;
            String defaultDeviceId = DeviceIdHelper.defaultDeviceId;
            if (!TextUtils.isEmpty(deviceId)) {
                // Replace a stored device id that starts with one of the invalid prefixes.
                for (int i = 0; i < DeviceIdHelper.invalidPrefixes.length; i++) {
                    if (deviceId.startsWith(DeviceIdHelper.invalidPrefixes[i])) {
                        ((AccountInfo) this.state).deviceId = DeviceIdHelper.getDeviceId(context);
                        // The new id is written at once with a blocking commit, and the loop stops
                        // at the first matching prefix.
                        preferences.edit().putString("devId", ((AccountInfo) this.state).deviceId).commit();
                        break;
                    }
                }
            }
        }
        ((AccountInfo) this.state).versionName = preferences.getString("vName", null);
        ((AccountInfo) this.state).valid = preferences.getBoolean("valid", true);
        ((AccountInfo) this.state).paused = preferences.getBoolean("paused", false);
        ((AccountInfo) this.state).envType = preferences.getInt("envType", 1);
        ((AccountInfo) this.state).regResource = preferences.getString("regResource", null);
        preferences.getString("appRegion", null);
    }

    /**
     * The unlocked check skips the lock once the instance exists. The check inside the lock stops
     * two threads that both passed the first check from each building an instance. Only the first
     * caller's context is used, and later contexts are ignored.
     */
    public static LiveManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LiveManager.class) {
                if (instance == null) {
                    instance = new LiveManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached field without rereading the file, so it reflects saveCredentials and
     * clearRegistration but not values written to the file by other means.
     */
    public String getAppId() {
        return ((AccountInfo) this.state).appId;
    }

    /**
     * Kind-1 read that returns the stored string. It returns an empty string when there are no
     * preferences (the context was null at construction), when the key is missing, or when
     * Strings.isEmpty judges the value empty.
     */
    public String getPref(String key) {
        SharedPreferences preferences = (SharedPreferences) this.state;
        if (preferences != null) {
            String string = preferences.getString(key, "");
            if (!Strings.isEmpty(string)) {
                return string;
            }
        }
        return "";
    }

    /**
     * Removes every key in the mipush file with a blocking commit, then resets the cached fields.
     * Here valid ends up false, whereas a fresh construction over an empty file reads true.
     */
    public void clearRegistration() {
        AccountInfo accountInfo = (AccountInfo) this.state;
        getPreferences(accountInfo.context).edit().clear().commit();
        accountInfo.appId = null;
        accountInfo.appToken = null;
        accountInfo.regId = null;
        accountInfo.regSecret = null;
        accountInfo.deviceId = null;
        accountInfo.versionName = null;
        accountInfo.valid = false;
        accountInfo.paused = false;
        accountInfo.envType = 1;
    }

    /**
     * Builds a new object on every call and reads each dependency from its slot at call time. Kind
     * 2 combines two InstanceHolder instances and two ValueProvider results into a SettingsLoader.
     * Any other kind expects ValueProviders in holder, state and extra and a MediaHandler in
     * store, and returns a TaskInitializer.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 2: {
                InstallationConfig installationConfig = (InstallationConfig) ((InstanceHolder) this.holder).instance;
                ConfigClient configClient = (ConfigClient) ((ValueProvider) this.state).get();
                CoroutineContext coroutineContext = (CoroutineContext) ((InstanceHolder) this.store).instance;
                SettingsCache settingsCache = (SettingsCache) ((ValueProvider) this.extra).get();
                return new SettingsLoader(installationConfig, configClient, coroutineContext, settingsCache);
            }
            default: {
                Executor executor = (Executor) ((ValueProvider) this.holder).get();
                EventRepository eventRepository = (EventRepository) ((ValueProvider) this.state).get();
                Callbacks callbacks = (Callbacks) ((MediaHandler) this.store).get();
                SyncGuard syncGuard = (SyncGuard) ((ValueProvider) this.extra).get();
                return new TaskInitializer(executor, eventRepository, callbacks, syncGuard);
            }
        }
    }

    /**
     * True only between start and release, which create the recorder in state and drop it again.
     */
    @Override
    public boolean isReady() {
        return ((AudioRecorder) this.state) != null;
    }

    /**
     * release sets holder back to null, so a listener set here does not survive a release.
     */
    @Override
    public void setListener(DefaultHttpRequester rawDataEncoderListener) {
        this.holder = rawDataEncoderListener;
    }

    /**
     * Synchronized with start, so teardown cannot overlap a start in progress. Capture stops by
     * clearing recording and joining the record thread, and join returns after at most 3000 ms
     * even if the thread is still running. If the join throws, the thread is interrupted instead.
     * Then the AudioRecord is released, the data callback is cleared under the recorder's lock,
     * and state and holder are set to null. The call does nothing when there is no recorder.
     */
    @Override
    public synchronized void release() {
        if (((AudioRecorder) this.state) != null) {
            int coreFlag = CoreInfo.openCoreLibrary;
            CoreHolder.INSTANCE.getClass();
            AudioRecorder audioRecorder = (AudioRecorder) this.state;
            if (audioRecorder.recording) {
                audioRecorder.recording = false;
                Thread thread = audioRecorder.recordThread;
                if (thread != null) {
                    try {
                        thread.join(3000L);
                    } catch (Exception e) {
                        audioRecorder.recordThread.interrupt();
                        e.printStackTrace();
                    }
                }
            }
            AudioRecorder audioRecorder2 = (AudioRecorder) this.state;
            boolean z = audioRecorder2.recording;
            if (z) {
                if (z) {
                    audioRecorder2.recording = false;
                    Thread thread2 = audioRecorder2.recordThread;
                    if (thread2 != null) {
                        try {
                            thread2.join(3000L);
                        } catch (Exception e2) {
                            audioRecorder2.recordThread.interrupt();
                            e2.printStackTrace();
                        }
                    }
                }
                audioRecorder2.recordThread = null;
            }
            AudioRecord audioRecord = audioRecorder2.audioRecord;
            if (audioRecord != null) {
                audioRecord.release();
                audioRecorder2.audioRecord = null;
            }
            synchronized (audioRecorder2.lock) {
                audioRecorder2.dataCallback = null;
            }
            this.state = null;
            this.holder = null;
            Log2.instance.debug("stopAudioRecord");
        }
    }

    /**
     * Builds a recorder only when none exists, so a second start without a release does nothing.
     * The sample rate and channel count come from the MediaOptions in store, and the ErrorReporter
     * in extra becomes the recorder's listener. When startRecord returns false and a reporter is
     * present, it gets event 37120, and the method still goes on to set the data callback and
     * start the thread.
     */
    @Override
    public synchronized void start() {
        if (((AudioRecorder) this.state) == null) {
            int coreFlag = CoreInfo.openCoreLibrary;
            CoreHolder.INSTANCE.getClass();
            MediaOptions mediaOptions = (MediaOptions) this.store;
            int i = mediaOptions.sampleRate;
            int channelCount = mediaOptions.channelCount;
            AudioRecorder audioRecorder = new AudioRecorder(i, channelCount, false);
            audioRecorder.audioRecord = null;
            audioRecorder.bufferSize = 0;
            audioRecorder.recording = false;
            audioRecorder.recordThread = null;
            audioRecorder.lock = new Object();
            // This TaskRunner, which wraps the recorder, becomes the body of the record thread
            // started further down.
            audioRecorder.frameCallback = new TaskRunner(audioRecorder);
            this.state = audioRecorder;
            audioRecorder.sampleRate = i;
            audioRecorder.listener = (ErrorReporter) this.extra;
            boolean started = audioRecorder.startRecord(i, channelCount);
            ErrorReporter errorReporter = (ErrorReporter) this.extra;
            if (errorReporter != null && !started) {
                ((AppConfig) errorReporter).onEvent(37120, 0, 0, null);
            }
            AudioRecorder audioRecorder2 = (AudioRecorder) this.state;
            // The data callback is a Completer holding this object. It is set before recording is
            // switched on and before the thread starts.
            audioRecorder2.dataCallback = new Completer(this, 3);
            audioRecorder2.recording = true;
            // A new thread is started only when the recorder has no thread reference.
            if (audioRecorder2.recordThread == null) {
                audioRecorder2.recordThread = new Thread(audioRecorder2.frameCallback, "live-media-AReThread");
                audioRecorder2.recordThread.start();
            }
            Log2.instance.debug("startAudioRecord");
        }
    }

    /**
     * Writes the file first and the cache after. holder must be the Context, which the kind-0
     * constructor puts there.
     */
    public void setVersionName(String versionName) {
        SharedPreferences.Editor editor = getPreferences((Context) this.holder).edit();
        editor.putString("vName", versionName);
        editor.commit();
        ((AccountInfo) this.state).versionName = versionName;
    }

    /**
     * Caches, then persists appId, token and resource in one blocking commit. regId and the secret
     * are not touched, so hasCredentials also needs saveRegistration.
     */
    public void saveCredentials(String appId, String token, String resource) {
        AccountInfo accountInfo = (AccountInfo) this.state;
        accountInfo.appId = appId;
        accountInfo.appToken = token;
        accountInfo.regResource = resource;
        SharedPreferences.Editor editor = getPreferences(accountInfo.context).edit();
        editor.putString("appId", accountInfo.appId);
        editor.putString("appToken", accountInfo.appToken);
        editor.putString("regResource", accountInfo.regResource);
        editor.commit();
    }

    public void setPaused(boolean paused) {
        ((AccountInfo) this.state).paused = paused;
        getPreferences((Context) this.holder).edit().putBoolean("paused", paused).commit();
    }

    /**
     * Logs the warning and returns false for as long as AccountInfo.isInitialized is false.
     */
    public boolean checkInitialized() {
        if (!((AccountInfo) this.state).isInitialized()) {
            Logger2.log("Don't send message before initialization succeeded!");
            return false;
        }
        return true;
    }

    /**
     * All four of appId, appToken, regId and regSecret must be non-empty, whether saveCredentials
     * and saveRegistration set them or they were loaded from the file.
     */
    public boolean hasCredentials() {
        return !TextUtils.isEmpty(((AccountInfo) this.state).appId) && !TextUtils.isEmpty(((AccountInfo) this.state).appToken) && !TextUtils.isEmpty(((AccountInfo) this.state).regId) && !TextUtils.isEmpty(((AccountInfo) this.state).regSecret);
    }

    public boolean isPaused() {
        return ((AccountInfo) this.state).paused;
    }

    /**
     * Writes the queued removals in one blocking commit, then reopens the SharedPreferences by the
     * name kept in extra. The reopen is skipped when there were no preferences or no context. The
     * editor in store is not cleared, so later removePref calls queue on the same editor.
     */
    public void commitEdits() {
        System.currentTimeMillis();
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.store;
        if (editor != null) {
            editor.commit();
        }
        if (((SharedPreferences) this.state) != null && (this.holder) != null) {
            this.state = ((Context) this.holder).getSharedPreferences((String) this.extra, 0);
        }
    }

    /**
     * Queues a removal without writing it, and nothing reaches the file until commitEdits. Empty
     * keys and the key t are ignored. The editor is created on first use only when preferences
     * exist, so with a null context the call does nothing.
     */
    public void removePref(String key) {
        if (!Strings.isEmpty(key) && !key.equals("t")) {
            if (((SharedPreferences.Editor) this.store) == null && ((SharedPreferences) this.state) != null) {
                this.store = ((SharedPreferences) this.state).edit();
            }
            if (((SharedPreferences.Editor) this.store) != null) {
                ((SharedPreferences.Editor) this.store).remove(key);
            }
        }
    }

    /**
     * Marks the registration valid, regenerates the device id and records the app's current
     * version name. These are persisted with regId, the secret and the region in one blocking
     * commit. The region is written only to the file and is not cached.
     */
    public void saveRegistration(String regId, String secret, String region) {
        AccountInfo accountInfo = (AccountInfo) this.state;
        accountInfo.regId = regId;
        accountInfo.regSecret = secret;
        Context context = accountInfo.context;
        accountInfo.deviceId = DeviceIdHelper.getDeviceId(context);
        Context context2 = accountInfo.context;
        accountInfo.versionName = AppContext2.getVersionName(context2, context2.getPackageName());
        accountInfo.valid = true;
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("regId", regId);
        editor.putString("regSec", secret);
        editor.putString("devId", accountInfo.deviceId);
        Context context3 = accountInfo.context;
        editor.putString("vName", AppContext2.getVersionName(context3, context3.getPackageName()));
        editor.putBoolean("valid", true);
        editor.putString("appRegion", region);
        editor.commit();
    }

    /**
     * Opens the named file in private mode. With a null context, state stays null, so getPref
     * returns an empty string and removePref and commitEdits do nothing.
     */
    public LiveManager(Context context, String prefName) {
        this.kind = 1;
        this.state = null;
        this.store = null;
        this.extra = prefName;
        this.holder = context;
        if (context != null) { this.state = context.getSharedPreferences(prefName, 0); }
    }

    /**
     * Loads a native library at most once per instance and records loaded names in the set in
     * holder. It tries System.loadLibrary first. On UnsatisfiedLinkError it uses the copy in the
     * app's lib directory, extracting it from the APK first if that file does not exist, and then
     * calls System.load on its path. Every Throwable, including the argument checks, leaves
     * through rethrow unwrapped.
     */
    public void loadLibrary(Context context, String pLibrary) {
        try {
            if (context == null) {
                throw new IllegalArgumentException("Given context is null");
            } else if (pLibrary == null || pLibrary.length() == 0) {
                throw new IllegalArgumentException("Given library is either null or empty");
            } else {
                log("Beginning load of %s...", pLibrary);
                NativeLibraryLoader loader = (NativeLibraryLoader) this.state;
                HashSet<String> set = (HashSet<String>) this.holder;
                // A name is added to the set only after a load succeeds, so a failed attempt can
                // be retried by a later call.
                if (set.contains(pLibrary)) {
                    log("%s already loaded previously!", pLibrary);
                } else {
                    try {
                        loader.getClass();
                        System.loadLibrary(pLibrary);
                        set.add(pLibrary);
                        log("%s (%s) was loaded normally!", pLibrary, null);
                    } catch (UnsatisfiedLinkError e) {
                        log("Loading the library normally failed: %s", Log.getStackTraceString(e));
                        log("%s (%s) was not loaded normally, re-linking...", pLibrary, null);
                        // If the target file already exists, it is loaded directly without
                        // re-extracting.
                        File file = getLibraryFile(context, pLibrary);
                        if (!file.exists()) {
                            File directory = context.getDir("lib", 0);
                            File file2 = getLibraryFile(context, pLibrary);
                            loader.getClass();
                            String formatted = NativeLibraryLoader.mapLibraryName(pLibrary);
                            // Before extraction, every other file in lib that passes the filter
                            // for this library name is deleted, and only the target path is kept.
                            File[] listFiles = directory.listFiles(new FileNameFilter(formatted, 1));
                            if (listFiles != null) {
                                for (File file3 : listFiles) {
                                    if (!file3.getAbsolutePath().equals(file2.getAbsolutePath())) {
                                        file3.delete();
                                    }
                                }
                            }
                            // Falls back to CPU_ABI and CPU_ABI2 when SUPPORTED_ABIS is empty. For
                            // example, with no supported list and CPU_ABI2 empty, only CPU_ABI is
                            // searched.
                            String[] strArr = Build.SUPPORTED_ABIS;
                            if (strArr.length <= 0) {
                                if (Build.CPU_ABI2 != null && Build.CPU_ABI2.length() != 0) {
                                    strArr = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
                                } else {
                                    strArr = new String[]{Build.CPU_ABI};
                                }
                            }
                            String formatted2 = NativeLibraryLoader.mapLibraryName(pLibrary);
                            RadarHelper radarHelper = (RadarHelper) this.store;
                            radarHelper.getClass();
                            LibraryEntry entry = null;
                            try {
                                // A null entry means nothing matched the ABI list, which leads to
                                // the exception thrown below listing the names that were found.
                                entry = RadarHelper.findLibraryEntry(context, strArr, formatted2, this);
                                if (entry != null) {
                                    // Up to five attempts to extract the library from the APK.
                                    int i = 0;
                                    ZipFile libraryZip;
                                    while (true) {
                                        int i2 = i + 1;
                                        libraryZip = (ZipFile) entry.zipFile;
                                        // i runs from 0 to 4, so there are exactly five tries
                                        // before the fatal message and the break. A failure to
                                        // create the file also uses up a try.
                                        if (i < 5) {
                                            log("Found %s! Extracting...", formatted2);
                                            try {
                                                if (!file.exists() && !file.createNewFile()) {
                                                    i = i2;
                                                    continue;
                                                }
                                            } catch (IOException e1) {
                                                i = i2;
                                                continue;
                                            }
                                            InputStream inputStream = null;
                                            FileOutputStream outputStream = null;
                                            try {
                                                inputStream = libraryZip.getInputStream((ZipEntry) entry.zipEntry);
                                                outputStream = new FileOutputStream(file);
                                                long off = 0;
                                                byte[] buffer = new byte[4096];
                                                // Copies in 4096-byte chunks, then flushes and syncs
                                                // the file descriptor before the copied count is
                                                // compared with the file's length.
                                                while (true) {
                                                    int read = inputStream.read(buffer);
                                                    if (read != -1) {
                                                        outputStream.write(buffer, 0, read);
                                                        off += read;
                                                    } else {
                                                        outputStream.flush();
                                                        outputStream.getFD().sync();
                                                        break;
                                                    }
                                                }
                                                // A size mismatch closes the streams and leads to
                                                // another try, and only a matching size sets the
                                                // permissions and ends the loop. For example, 100000
                                                // bytes copied against a file length of 99000 means
                                                // one more attempt.
                                                if (off != file.length()) {
                                                    RadarHelper.closeQuietly(inputStream);
                                                    RadarHelper.closeQuietly(outputStream);
                                                } else {
                                                    RadarHelper.closeQuietly(inputStream);
                                                    RadarHelper.closeQuietly(outputStream);
                                                    file.setReadable(true, false);
                                                    file.setExecutable(true, false);
                                                    file.setWritable(true);
                                                    break;
                                                }
                                            } catch (FileNotFoundException e2) {
                                                RadarHelper.closeQuietly(inputStream);
                                                RadarHelper.closeQuietly(outputStream);
                                            } catch (IOException e3) {
                                                RadarHelper.closeQuietly(inputStream);
                                                RadarHelper.closeQuietly(outputStream);
                                            } catch (Throwable th) {
                                                RadarHelper.closeQuietly(inputStream);
                                                RadarHelper.closeQuietly(outputStream);
                                                throw th;
                                            }
                                            i = i2;
                                        } else {
                                            // After the fifth failed try the loop ends, and the
                                            // System.load call below still runs on the target
                                            // path.
                                            if ((androidx.media3.extractor.text.a_2) this.extra != null) {
                                                FlutterJNI.a("FATAL! Couldn't extract the library from the APK!");
                                            }
                                            break;
                                        }
                                    }
                                } else {
                                    // The names that listLibraryNames reports, or the error text
                                    // if listing fails, go into the message, as in: Looked for:
                                    // [arm64-v8a], but only found: [].
                                    String[] strArr2 = null;
                                    try {
                                        strArr2 = RadarHelper.listLibraryNames(context, formatted2);
                                    } catch (Exception e4) {
                                        strArr2 = new String[]{e4.toString()};
                                    }
                                    StringBuilder sb3 = new StringBuilder("Could not find '");
                                    sb3.append(formatted2);
                                    sb3.append("'. Looked for: ");
                                    sb3.append(Arrays.toString(strArr));
                                    sb3.append(", but ");
                                    sb3.append("only found: ");
                                    sb3.append(Arrays.toString(strArr2));
                                    sb3.append(".");
                                    throw new u6_2(sb3.toString());
                                }
                            } finally {
                                // The ZIP is closed whatever happened, and a failure to close it
                                // is ignored, so it cannot replace the error in flight.
                                if (entry != null) {
                                    try {
                                        ((ZipFile) entry.zipFile).close();
                                    } catch (IOException e8) {
                                    }
                                }
                            }
                        }
                        // Reached after extraction or when the file already existed. The name is
                        // added only if System.load returns normally.
                        String path = file.getAbsolutePath();
                        loader.getClass();
                        System.load(path);
                        set.add(pLibrary);
                        log("%s (%s) was re-linked!", pLibrary, null);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Resolves to the app-private lib directory, which getDir creates if it is absent, plus the
     * name mapped by NativeLibraryLoader. It does not check whether the file exists.
     */
    public File getLibraryFile(Context context, String pLibrary) {
        NativeLibraryLoader loader = (NativeLibraryLoader) this.state;
        loader.getClass();
        String libName = NativeLibraryLoader.mapLibraryName(pLibrary);
        File pathDir = context.getDir("lib", 0);
        return new File(pathDir, libName);
    }

    /**
     * Formats with Locale.US, and a null argument prints as null: log("%s (%s) was loaded
     * normally!", "foo", null) gives foo (null) was loaded normally!. The text is passed on only
     * while extra is non-null, and otherwise it is discarded.
     */
    public void log(String pMessage, Object... pArgs) {
        String formattedMsg = String.format(Locale.US, pMessage, pArgs);
        if ((androidx.media3.extractor.text.a_2) this.extra != null) {
            FlutterJNI.a(formattedMsg);
        }
    }

    /**
     * Stores the four values in slot order and the given kind, with no checks.
     */
    public LiveManager(Object thisObj, Object event, Object arg1, Object arg2, int outer) {
        this.kind = outer;
        this.holder = thisObj;
        this.state = event;
        this.store = arg1;
        this.extra = arg2;
    }

    /**
     * Kind 10 sets up the library-loading role with an empty set of loaded names. Any other kind
     * builds a RuntimeHub over a new t_2, keeps a child scope in state, and binds require and
     * runtime.counter in the hub, the counter starting from 0.0.
     */
    public LiveManager(int outer) {
        this.kind = outer;
        switch (kind) {
            case 10: {
                NativeLibraryLoader loader = new NativeLibraryLoader();
                RadarHelper radarHelper = new RadarHelper();
                this.holder = new HashSet<>();
                this.state = loader;
                this.store = radarHelper;
                return;
            }
            default: {
                t_2 runtime = new t_2(0);
                this.holder = runtime;
                RuntimeHub scope = new RuntimeHub(null, runtime);
                this.store = scope;
                this.state = scope.createChild();
                c6_2 registry = new c6_2(1);
                this.extra = registry;
                scope.setLocal("require", new x9_2(registry));
                e1_2 frameManager = e1_2.V;
                ((HashMap) registry.a).put("internal.platform", frameManager);
                scope.setLocal("runtime.counter", new g(0.0d));
                return;
            }
        }
    }

    /**
     * Evaluates the statements in order and returns the last result, or n_2.k0 when none are
     * given. After each statement the counter on the hub in store is incremented. A result of type
     * o or m_2 is first passed through holder's c with the given scope, and that output becomes
     * the result.
     */
    public n_2 executeStatements(RuntimeHub scope, y3... statements) {
        n_2 result = n_2.k0;
        for (y3 statement : statements) {
            result = FepUtils.evaluate(statement);
            ScopeCounters.incrementCounter((RuntimeHub) this.store);
            if (result instanceof o || result instanceof m_2) {
                result = ((t_2) this.holder).c(scope, result);
            }
        }
        return result;
    }

    /**
     * Sets up EGL to draw into the Surface: the display goes in holder, an OpenGL ES 2 context in
     * state, a window surface in store and the Surface in extra. A null Surface throws
     * NullPointerException before any EGL call. Every other failure throws RuntimeException, and a
     * failed initialize also clears holder.
     */
    public LiveManager(Surface surface) {
        this.kind = 9;
        if (surface == null) {
            throw new NullPointerException();
        } else {
            this.extra = surface;
            this.holder = EGL14.eglGetDisplay(0);
            if (this.holder == EGL14.EGL_NO_DISPLAY) {
                throw new RuntimeException("unable to get EGL14 display");
            }
            int[] version = new int[2];
            if (!EGL14.eglInitialize((EGLDisplay) this.holder, version, 0, version, 1)) {
                this.holder = null;
                throw new RuntimeException("unable to initialize EGL14");
            }
            // Asks for 8-bit red, green and blue, ES2 renderability and the recordable flag, and
            // accepts at most one matching config.
            int[] configAttribList = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
            EGLConfig[] eglConfigs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            if (!EGL14.eglChooseConfig((EGLDisplay) this.holder, configAttribList, 0, eglConfigs, 0, 1, numConfigs, 0)) {
                throw new RuntimeException("unable to find RGB888+recordable ES2 EGL config");
            }
            int[] contextAttribList = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
            state = EGL14.eglCreateContext((EGLDisplay) holder, eglConfigs[0], EGL14.EGL_NO_CONTEXT, contextAttribList, 0);
            boolean z = false;
            // Each eglGetError call returns and clears one pending error, so the loop drains them
            // all and z records whether any were pending.
            while (EGL14.eglGetError() != EGL14.EGL_SUCCESS) {
                z = true;
            }
            if (z) {
                throw new RuntimeException("EGL error encountered (see log)");
            }
            if (state == null) {
                throw new RuntimeException("null context");
            }
            int[] surfaceAttribs = {EGL14.EGL_NONE};
            store = EGL14.eglCreateWindowSurface((EGLDisplay) holder, eglConfigs[0], (Surface) extra, surfaceAttribs, 0);
            z = false;
            while (EGL14.eglGetError() != EGL14.EGL_SUCCESS) {
                z = true;
            }
            if (z) {
                throw new RuntimeException("EGL error encountered (see log)");
            }
            if (store == null) {
                throw new RuntimeException("surface was null");
            }
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original Throwable, checked or not, is thrown
     * unchanged. The RuntimeException return type only lets callers write throw rethrow(...), so
     * the compiler sees that path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
