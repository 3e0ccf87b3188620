package mediaconfig;

import agora.common.BuildInfo;
import agora.common.ConfigCallback;
import agora.common.ConfigEntry;
import agora.common.ConfigParser;
import agora.common.ConfigRequest;
import agora.common.DefaultStats;
import agora.common.EmptyConfig;
import agora.common.Log2;
import agora.common.MediaStats;
import agora.common.ReportSession;
import agora.common.StatsScheduler;
import agora.common.SyncTimeHolder;
import agora.common.SyncTimeState;
import agora.common.SystemInfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.common3.TinyDataClient;
import app.model.HttpTask;
import app.network.RequestConfig;

import buffer.CircularBuffer;
import buffers.BufferHolder;
import buffers.SessionState;

import com.talvetra.framework.base.ActionRunnable;

import hg.TaskDispatcher;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import servertime.SignUtil;

/**
 * The remote media config role of MediaConfigManager (split): the shared instance, the configs by
 * app id, cached in the "MediaConfigPreferences" preferences and fetched from the media config
 * server. Its other role, the processor lists and buffers that CacheClearTask clears, set up by
 * the constructor, reused these field names with other types; it stands here under its own names
 * (stickerFilters, faceStates, bufferActive, stateActive, frameBuffer, processorState, dataClient).
 */
public final class MediaConfigManager {

    public static volatile MediaConfigManager instance;

    public Object configLock = new AtomicBoolean(false);

    public Object configs = new ConcurrentHashMap<String, ConfigEntry>();

    public Serializable sdkVersion;

    public Serializable agentVersion;

    public Serializable clientVersion;

    public Object appContext;

    public Object lastAppId;

    /** The params whose values, joined in this order, are signed (chosen: no file names them). */
    public Object sessionState = new ArrayList<>(Arrays.asList("appid", "secret", "random", "time"));

    public Serializable stickerFilters;

    public Serializable faceStates;

    public Object bufferActive;

    public Object stateActive;

    public Object frameBuffer;

    public Object processorState;

    public Object dataClient;

    public MediaConfigManager() {
        CopyOnWriteArrayList agentList = new CopyOnWriteArrayList<>();
        this.stickerFilters = agentList;
        CopyOnWriteArrayList sdkList = new CopyOnWriteArrayList<>();
        this.faceStates = sdkList;
        CopyOnWriteArrayList extraList = new CopyOnWriteArrayList<>();
        new CopyOnWriteArrayList<>();
        this.bufferActive = new AtomicBoolean(false);
        this.stateActive = new AtomicBoolean(false);
        this.configLock = new AtomicBoolean(false);
        agentList.clear();
        sdkList.clear();
        extraList.clear();
        BufferHolder bufferHolder = new BufferHolder();
        bufferHolder.lock = new Object();
        bufferHolder.released = new AtomicBoolean(false);
        this.frameBuffer = bufferHolder;
        SessionState state = new SessionState();
        state.buffer = new CircularBuffer(5);
        this.processorState = state;
        TinyDataClient client = new TinyDataClient('\u0000', 3);
        client.holder = new CircularBuffer(5);
        client.pending = new TinyDataClient(6);
        client.context = new Object();
        client.store = new AtomicBoolean(false);
        this.dataClient = client;
    }

    public MediaConfigManager(int ignored) {
    }

    public static MediaConfigManager getInstance() {
        if (MediaConfigManager.instance == null) {
            Class lockClass = MediaConfigManager.class;
            synchronized (lockClass) {
                if (MediaConfigManager.instance == null) {
                    MediaConfigManager instance = new MediaConfigManager();
                    MediaConfigManager.instance = instance;
                }
            }
        }
        return MediaConfigManager.instance;
    }

    public ConfigEntry getConfig(String key) {
        Object lock = configLock;
        synchronized (lock) {
            if (!TextUtils.isEmpty(key)) {
                return (ConfigEntry) ((ConcurrentHashMap) configs).get(key);
            }
        }
        return null;
    }

    public void fetchConfig(String appId, String secret, String userId, String agentVersion) {
        int flag = BuildInfo.flag;
        ConcurrentHashMap params = new ConcurrentHashMap();
        params.clear();
        params.put("appid", appId);
        params.put("secret", secret);
        MediaStats stats = DefaultStats.DEFAULT;
        String networkType = stats.networkType;
        params.put("net", networkType);
        params.put("userid", userId);
        params.put("roomid", "");
        params.put("roomconfig", "0");
        String nextRandomId = String.valueOf(SystemInfo.nextRandomId());
        params.put("random", nextRandomId);
        SyncTimeState clock = SyncTimeHolder.state;
        long seconds = clock.currentTimeMillis() / (long) 1000;
        String time = String.valueOf(seconds);
        params.put("time", time);
        StringBuilder sign = new StringBuilder();

        // The signature covers the parameter values in the order of the configured keys.
        for (String key : (ArrayList<String>) sessionState) {
            String value = (String) params.get(key);
            sign.append(value);
            if (!"secret".equals(key)) {
                flag = BuildInfo.flag;
            }
        }

        flag = BuildInfo.flag;
        params.put("sign", SignUtil.sign(sign.toString()));
        HashMap header = new HashMap();
        header.put("User-Agent", agentVersion);
        String url = "https://media-config.example/api/media/configv3?appid=".concat(appId);

        HttpTask request = new RequestConfig(url, params, header);
        request.callback = new ConfigCallback(this, appId, 1);

        TaskDispatcher.post(1, new ActionRunnable(request, 17));
    }

    public String buildUserAgent(String appId) {
        StringBuffer out = new StringBuffer();
        out.append(appId);
        out.append("/");
        out.append((String) this.agentVersion);
        out.append(" Android/");
        out.append((String) this.sdkVersion);
        out.append("/");
        out.append((String) this.clientVersion);
        out.append(" (");

        StringBuilder model = new StringBuilder();
        Random random = SystemInfo.random;
        String manufacturer = null;
        String device;
        if (!TextUtils.isEmpty(null)) {
            device = null;
        } else {
            device = Build.MODEL;
            if (TextUtils.isEmpty(device)) {
                device = "unknown";
            } else if (SystemInfo.hasControlChars(device)) {
                try {
                    device = URLEncoder.encode(device, "UTF-8");
                } catch (Exception e) {
                    device = "demoapp";
                }
            }
        }
        out.append(model.append(device).append(";").toString());
        out.append(" ");
        out.append("Android " + Build.VERSION.RELEASE + ";");
        out.append(" ");
        StringBuilder gapps = new StringBuilder("Gapps ");
        int hasGapps = 0;
        try {
            Class.forName("com.google.android.maps.MapActivity");
            hasGapps = 1;
        } catch (Throwable e) {
            // Google Maps library is not available.
        }
        out.append(gapps.append(hasGapps).append(";").toString());
        out.append(" ");
        out.append(Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry() + ";");
        out.append(" ");
        if (TextUtils.isEmpty(null)) {
            String rawManufacturer = Build.MANUFACTURER;
            manufacturer = TextUtils.isEmpty(rawManufacturer) ? "unknow manufacturer" : rawManufacturer;
            if (SystemInfo.hasControlChars(manufacturer)) {
                try {
                    manufacturer = URLEncoder.encode(manufacturer, "UTF-8");
                } catch (Exception e) {
                    manufacturer = "demoapp";
                }
            }
        }

        out.append(manufacturer);
        out.append(")");
        String result;
        try {
            result = new String(out.toString().getBytes(), "UTF-8");
        } catch (Exception e) {
            result = out.toString();
        }

        return result;
    }

    public void updateConfig(Context context, ConfigRequest config) {
        if (config != null) {
            String appId = (String) config.appId;
            String secret = (String) config.secret;
            String userId = (String) config.userId;
            String agentVersion = (String) config.agentVersion;
            String sdkVersion = (String) config.sdkVersion;
            synchronized (this) {
                if (context != null) {
                    this.appContext = context.getApplicationContext();
                }

                try {
                    SyncTimeState state = SyncTimeHolder.state;
                    // Re-sync when never synced or the last sync is older than two hours.
                    if (state.syncedTime == 0L || System.currentTimeMillis() - state.clockOffset - state.syncedTime > 7200000L) {
                        int flag = BuildInfo.flag;
                        StatsScheduler.INSTANCE.refresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int flag = BuildInfo.flag;
                if (!TextUtils.isEmpty(agentVersion)) {
                    this.agentVersion = agentVersion;
                }

                if (!TextUtils.isEmpty(sdkVersion)) {
                    this.sdkVersion = sdkVersion;
                }

                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(secret)) {
                    if (!userId.equals((String) this.lastAppId)) {
                        Object lock = this.configLock;
                        synchronized (lock) {
                            ((ConcurrentHashMap) this.configs).size();
                            ((ConcurrentHashMap) this.configs).clear();
                        }
                    }

                    ReportSession log = Log2.instance;
                    log.setCredentials(appId, secret);
                    if (log.info != null) {
                        log.info.userId = userId;
                    }
                    log.setAppInfo(appId, secret, userId, agentVersion, sdkVersion);
                    this.lastAppId = userId;
                    if (TextUtils.isEmpty((String) this.clientVersion)) {
                        this.clientVersion = "5.05";
                    }

                    if (getConfig(appId) == null) {
                        ConfigEntry entry = new ConfigEntry();
                        entry.appId = appId;
                        entry.secret = secret;
                        entry.userId = (String) this.lastAppId;
                        Context appContext = (Context) this.appContext;
                        String json = null;
                        if (appContext != null && appContext.getSharedPreferences("MediaConfigPreferences", 0) != null) {
                            json = appContext.getSharedPreferences("MediaConfigPreferences", 0).getString(appId, null);
                        }
                        entry.json = json;
                        if (json != null) {
                            entry.config = ConfigParser.INSTANCE.parse(json, false);
                        } else {
                            entry.config = new EmptyConfig();
                        }

                        Object lock = this.configLock;
                        synchronized (lock) {
                            ((ConcurrentHashMap) this.configs).put(appId, entry);
                        }

                        this.fetchConfig(appId, secret, userId, this.buildUserAgent(appId));
                    }
                }
            }

            ReportSession log = Log2.instance;
            log.setCredentials((String) config.appId, (String) config.secret);
            String userId1 = (String) config.userId;
            if (log.info != null) {
                log.info.userId = userId1;
            }

            if (!TextUtils.isEmpty((String) config.agentVersion) && !TextUtils.isEmpty((String) config.sdkVersion)) {
                String userAgent = log.userAgent = this.buildUserAgent((String) config.appId);
                if (log.info != null) {
                    log.info.userAgent = userAgent;
                }
            }

            log.setAppInfo((String) config.appId, (String) config.secret, (String) config.userId, (String) config.agentVersion, (String) config.sdkVersion);
        }
    }
}
