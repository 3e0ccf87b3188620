package mediaconfig;

import agora.common.BuildInfo;
import agora.common.ConfigCallback;
import agora.common.ConfigEntry;
import agora.common.ConfigParser;
import agora.common.ConfigRequest;
import agora.common.DefaultStats;
import agora.common.EmptyConfig;
import agora.common.Log2;
import mediasdk.LogHolder;
import agora.common.StatsScheduler;
import agora.common.SystemInfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.common3.TinyDataClient;
import app.model.HttpTask;
import app.network.RequestConfig;

import buffers.BufferHolder;
import buffers.SessionState;

import com.talvetra.framework.base.ActionRunnable;

import tasks.TaskDispatcher;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import servertime.ClockHolder;
import servertime.ClockState;
import servertime.SignUtil;

import ringbuffer.CircularBuffer;

public final class MediaConfigManager {
    // The shared instance (instance, getInstance) and getConfig stand built in src/main/java/mediaconfig/MediaConfigManager.java.

    public Serializable agentVersion;

    public Object appContext;

    public Serializable clientVersion;

    public Object configLock;

    public Object configs;

    public Object lastAppId;

    public Serializable sdkVersion;

    public Object sessionState;

    public MediaConfigManager() {
        CopyOnWriteArrayList agentList = new CopyOnWriteArrayList<>();
        this.agentVersion = agentList;
        CopyOnWriteArrayList sdkList = new CopyOnWriteArrayList<>();
        this.sdkVersion = sdkList;
        CopyOnWriteArrayList extraList = new CopyOnWriteArrayList<>();
        new CopyOnWriteArrayList<>();
        this.clientVersion = new AtomicBoolean(false);
        this.appContext = new AtomicBoolean(false);
        this.configLock = new AtomicBoolean(false);
        agentList.clear();
        sdkList.clear();
        extraList.clear();
        BufferHolder bufferHolder = new BufferHolder();
        bufferHolder.lock = new Object();
        bufferHolder.released = new AtomicBoolean(false);
        this.configs = bufferHolder;
        SessionState state = new SessionState();
        state.buffer = new CircularBuffer(5);
        this.sessionState = state;
        TinyDataClient client = new TinyDataClient('\u0000', 3);
        client.holder = new CircularBuffer(5);
        client.pending = new TinyDataClient(6);
        client.context = new Object();
        client.store = new AtomicBoolean(false);
        this.lastAppId = client;
    }

    // fetchConfig, buildUserAgent and updateConfig stand in the built copy (src/main/java).

    public MediaConfigManager(int ignored) {
    }
}
