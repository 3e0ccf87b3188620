/*
 * Runs a live-stream player and, through the ResultSink callbacks, keeps the outcome of a batch
 * operation, using four untyped slots whose meaning depends on kind. The player constructor builds
 * an IjkMediaPlayer from a StreamerConfig, registers the same request with the shared
 * MediaConfigManager and attaches a PlayerCallback. startPlayer then hands the player the config
 * that applyPlayerConfig picks, runs the setup calls against a target from LiveEngineWrapper, and
 * releasePlayer ends the player. Every player method casts holder and extra without checking kind,
 * so the player constructor must have filled them first.
 */
package app.common3;

import android.content.Context;
import android.text.TextUtils;

import app.push.MonitorConfig;
import app.stats.LiveEngineWrapper;
import agora.common.BuildInfo;
import agora.common.ConfigEntry;
import agora.common.ConfigRequest;
import agora.common.EmptyConfig;
import agora.common.Log2;
import callbacks.PlayerCallback;
import liveplayer.ConfigRegistry;
import mediaconfig.MediaConfigManager;
import playerconfig.MMLivePlayerStatus;
import playerconfig.StreamerConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import sqlite.ResultSink;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Holder of the live-player role (kind 8) of the first-commit LiveManager
 * (src/pending/java/app/common3, a multi-role class over many unbuilt classes), which replaces this
 * file when its other roles come into the build: holder is the IjkMediaPlayer, state the
 * PlayerCallback, store the status and extra the StreamerConfig. It also holds the result-sink role
 * (an sqlite batch operation's outcome): holder the result, state the error message, store the
 * error details and extra the error code.
 */
public final class LiveManager implements ResultSink {
    /**
     * Fixed at construction: the player constructor always sets 8, and the other constructor takes
     * whatever value its caller passes.
     */
    public final int kind;
    // The roles of these slots depend on kind.
    public Object holder;
    public Object state;
    public Object store;
    /**
     * The player constructor first puts a default StreamerConfig here, then replaces it with the
     * caller's. After error this slot holds the string sqlite_error, so a later player call that
     * casts it to StreamerConfig would throw.
     */
    public Object extra;

    /**
     * Sets only kind and leaves every slot null. With holder null, startPlayer only logs and
     * hasPlayer returns false until holder is set.
     */
    public LiveManager(int outer, boolean enabled) { kind = outer; }

    /**
     * Each call replaces the earlier value in holder, and a null value is stored as it is.
     */
    @Override
    public void success(Serializable value) {
        this.holder = (Serializable) value;
    }

    /**
     * Each call overwrites all three slots, so only the latest error is kept. The code puts the
     * error code in state and the details map in store, and extra gets the fixed marker
     * sqlite_error rather than the code.
     */
    @Override
    public void error(String errorCode, HashMap errorDetails) {
        this.extra = "sqlite_error";
        this.state = errorCode;
        this.store = errorDetails;
    }

    /**
     * Picks the config for the player: the MediaConfigManager entry for the streamer's appId when
     * there is a StreamerConfig with a non-null, non-empty configSource and that entry has a
     * config, and otherwise a new EmptyConfig. The result goes to the player's d only when holder
     * is non-null, so without a player the call has no visible effect.
     */
    public void applyPlayerConfig() {
        StreamerConfig streamerConfig = (StreamerConfig) this.extra;
        EmptyConfig config_base;
        if (streamerConfig != null && !TextUtils.isEmpty(streamerConfig.configSource)) {
            ConfigEntry configInfo = ConfigRegistry.manager.getConfig(streamerConfig.appId);
            // A missing entry and an entry whose config is null both fall back to a new
            // EmptyConfig. Otherwise the assignment inside the condition keeps a reference to the
            // registry's own config object.
            if (configInfo == null || (config_base = configInfo.config) == null) {
                config_base = new EmptyConfig();
            }
        } else {
            // A null StreamerConfig, or a null or empty configSource, skips the registry lookup
            // altogether.
            config_base = new EmptyConfig();
        }
        if (!TextUtils.isEmpty("")) {
            new ArrayList<>();
            new ArrayList<>();
            new HashMap<>();
            int pullComm0 = 0;
            int pullComm1 = 0;
            int pullComm2 = 10000;
            int pullComm3 = 20000;
            int pullComm4 = 0;
            int pullComm5 = 500;
            int pullComm6 = 10;
            int pullComm7 = 10;
            int pullComm8 = 0;
            int pullComm9 = 0;
            float pullComm10 = 1.5F;
            float pullComm11 = 0.5F;
            int pullComm14 = 1;
            int pullDelay0 = 0;
            int pullDelay1 = 4000;
            int pullDelay2 = 7999;
            int pullDelay3 = 8000;
            float pullDelay4 = 1.1F;
            int pullDelay5 = 100;
            int pullDelay6 = 100;
            int pullDelay7 = 1000;
            int pullDelay8 = 5000;
            int pullDelay9 = 500;
            int filterConfig0 = 0;
            float filterConfig1 = 1.0F;
            float filterConfig2 = 0.0F;
            float filterConfig3 = 1.0F;
            float filterConfig4 = 1.0F;
            float filterConfig5 = 1.0F;
            // Values read before a failure are kept; the rest keep their defaults.
            try {
                JSONObject object = new JSONObject("");
                if (object.has("pull_comm")) {
                    JSONArray array = object.optJSONArray("pull_comm");
                    if (array != null) {
                        pullComm0 = array.optInt(0, 0);
                        pullComm1 = array.optInt(1, 0);
                        pullComm2 = array.optInt(2, 10000);
                        pullComm3 = array.optInt(3, 20000);
                        pullComm4 = array.optInt(4, 0);
                        pullComm5 = array.optInt(5, 500);
                        pullComm6 = array.optInt(6, 10);
                        pullComm7 = array.optInt(7, 10);
                        pullComm8 = array.optInt(8, 0);
                        pullComm9 = array.optInt(9, 0);
                        pullComm10 = (float) array.optDouble(10, 1.5);
                        pullComm11 = (float) array.optDouble(11, 0.5);
                        pullComm14 = array.optInt(14, -1);
                    }
                }
                if (object.has("pull_delay")) {
                    String string = object.getString("pull_delay");
                    if (!TextUtils.isEmpty(string)) {
                        if (string.contains("[")) {
                            string = string.replace("[", "");
                        }
                        String[] ss = (string.contains("]") ? string.replace("]", "") : string).split(",");
                        if (ss != null) {
                            if (ss.length >= 5) {
                                pullDelay0 = Integer.parseInt(ss[0]);
                                pullDelay1 = Integer.parseInt(ss[1]);
                                pullDelay2 = Integer.parseInt(ss[2]);
                                pullDelay3 = Integer.parseInt(ss[3]);
                                pullDelay4 = Float.parseFloat(ss[4]);
                            }
                            if (ss.length >= 10) {
                                pullDelay5 = Integer.parseInt(ss[5]);
                                pullDelay6 = Integer.parseInt(ss[6]);
                                pullDelay7 = Integer.parseInt(ss[7]);
                                pullDelay8 = Integer.parseInt(ss[8]);
                                pullDelay9 = Integer.parseInt(ss[9]);
                            }
                        }
                    }
                }
                if (object.has("filter_config")) {
                    JSONArray array = object.optJSONArray("filter_config");
                    filterConfig0 = array.optInt(0, 0);
                    filterConfig1 = (float) array.optDouble(1, 1.0);
                    filterConfig2 = (float) array.optDouble(2, 0.0);
                    filterConfig3 = (float) array.optDouble(3, 1.0);
                    filterConfig4 = (float) array.optDouble(4, 1.0);
                    filterConfig5 = (float) array.optDouble(5, 1.0);
                }
            } catch (Exception ignored) {
            }
            config_base.pullComm0 = pullComm0;
            config_base.pullComm1 = pullComm1;
            config_base.pullComm2 = pullComm2;
            config_base.pullComm3 = pullComm3;
            config_base.pullComm4 = pullComm4;
            config_base.pullComm5 = pullComm5;
            config_base.pullComm6 = pullComm6;
            config_base.pullComm7 = pullComm7;
            config_base.pullComm8 = pullComm8;
            config_base.pullComm9 = pullComm9;
            config_base.pullComm10 = pullComm10;
            config_base.pullComm11 = pullComm11;
            config_base.pullComm14 = pullComm14;
            config_base.pullDelay0 = pullDelay0;
            config_base.pullDelay1 = pullDelay1;
            config_base.pullDelay2 = pullDelay2;
            config_base.pullDelay3 = pullDelay3;
            config_base.pullDelay4 = pullDelay4;
            config_base.pullDelay5 = pullDelay5;
            config_base.pullDelay6 = pullDelay6;
            config_base.pullDelay7 = pullDelay7;
            config_base.pullDelay8 = pullDelay8;
            config_base.pullDelay9 = pullDelay9;
            config_base.filterConfig0 = filterConfig0;
            config_base.filterConfig1 = filterConfig1;
            config_base.filterConfig2 = filterConfig2;
            config_base.filterConfig3 = filterConfig3;
            config_base.filterConfig4 = filterConfig4;
            config_base.filterConfig5 = filterConfig5;
        }
        IjkMediaPlayer ijkMediaPlayer = (IjkMediaPlayer) this.holder;
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.d(config_base);
        }
    }

    /**
     * Runs the player's start sequence against liveEngineWrapper.target, which must be a String or
     * the cast throws. A null liveEngineWrapper throws from the log line, which is outside the
     * try. Everything after that line is in one try block that prints and swallows any exception,
     * so a failure part-way leaves the earlier steps applied and the caller is not told.
     */
    public void startPlayer(LiveEngineWrapper liveEngineWrapper) {
        int i = BuildInfo.debugLevel;
        Log2.instance.debug("MMLivePlayerConfig" + liveEngineWrapper.toString());
        try {
            if (this.holder != null) {
                // Casts extra to StreamerConfig here and below, so extra must hold the player's
                // config at this point and not a value written by error.
                applyPlayerConfig();
                if (this.extra != null) {
                    IjkMediaPlayer ijkMediaPlayer = (IjkMediaPlayer) this.holder;
                    String channelName = ((StreamerConfig) this.extra).channelName;
                    ijkMediaPlayer.getClass();
                    // The channel name is set on the request that the player exposes through O
                    // only when O is non-null.
                    ConfigRequest config = ijkMediaPlayer.O;
                    if (config != null) {
                        config.setChannelName(channelName);
                    }
                    ijkMediaPlayer.e_3.getClass();
                }
                ((IjkMediaPlayer) this.holder).o(0);
                IjkMediaPlayer ijkMediaPlayer2 = (IjkMediaPlayer) this.holder;
                ijkMediaPlayer2.W = ijkMediaPlayer2.V;
                ((IjkMediaPlayer) this.holder).p((String) liveEngineWrapper.target);
                // The k flag is only ever set here and never cleared, so repeated starts leave it
                // true.
                IjkMediaPlayer ijkMediaPlayer3 = (IjkMediaPlayer) this.holder;
                if (!ijkMediaPlayer3.k) {
                    ijkMediaPlayer3.k = true;
                }
                // The three u calls pass fixed option pairs in this order, and h is called last,
                // after all the options and the target have been set.
                ijkMediaPlayer3.u(20024, 44100L);
                ((IjkMediaPlayer) this.holder).u(20022, 2L);
                ((IjkMediaPlayer) this.holder).u(20023, 3L);
                ((IjkMediaPlayer) this.holder).h();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls j on the player and then drops the reference, so hasPlayer becomes false and
     * startPlayer only logs from then on. A second call finds holder null and does nothing. state,
     * store and extra are left as they are.
     */
    public void releasePlayer() {
        IjkMediaPlayer iJKMediaPlayer = (IjkMediaPlayer) this.holder;
        if (iJKMediaPlayer != null) {
            iJKMediaPlayer.j();
            this.holder = null;
        }
    }

    /**
     * True from the player constructor until releasePlayer. The cast never fails on null, but any
     * other non-player object in holder, such as a value stored by success, throws
     * ClassCastException.
     */
    public boolean hasPlayer() {
        return ((IjkMediaPlayer) this.holder) != null;
    }

    /**
     * Builds the player role: a ConfigRequest copied from streamerConfig, with its token going
     * into secret, feeds both the new IjkMediaPlayer and the shared MediaConfigManager. Then
     * monitor settings, an overlay-format option and a PlayerCallback are attached. streamerConfig
     * must be non-null, because its fields are read before the player exists.
     */
    public LiveManager(Context context, StreamerConfig streamerConfig) {
        this.kind = 8;
        this.store = MMLivePlayerStatus.MMLivePlayerStatusStopped;
        // This default config, built from fixed strings and true, stays in extra only until the
        // caller's streamerConfig is stored after the manager update.
        this.extra = new StreamerConfig("0", "0", "0", "0", "0", "100", true);
        int i = BuildInfo.debugLevel;
        ConfigRequest config = new ConfigRequest();
        config.appId = streamerConfig.appId;
        config.userId = streamerConfig.userId;
        config.setChannelName(streamerConfig.channelName);
        config.secret = streamerConfig.token;
        config.configSource = streamerConfig.configSource;
        config.extraParams = streamerConfig.extraParams;
        this.holder = new IjkMediaPlayer(context, config);
        // The manager is reached through a static field, so the version string and updateConfig
        // change state that every user of that manager shares, not just this player.
        MediaConfigManager mediaConfigManager = ConfigRegistry.manager;
        mediaConfigManager.sdkVersion = "4.2.0.202604161902";
        mediaConfigManager.updateConfig(context, config);
        Log2.instance.debug("MMLivePlayer", "userConfig:" + streamerConfig.toString());
        this.extra = streamerConfig;
        IjkMediaPlayer ijkMediaPlayer = (IjkMediaPlayer) this.holder;
        ijkMediaPlayer.hashCode();
        ConfigRequest config2 = ijkMediaPlayer.O;
        if (config2 != null) {
            config2.setChannelName(streamerConfig.channelName);
        }
        ijkMediaPlayer.e_3.getClass();
        // Monitor settings are applied only when the manager returns an entry with a non-null
        // config for this appId.
        ConfigEntry configInfo = mediaConfigManager.getConfig(streamerConfig.appId);
        if (configInfo != null && configInfo.config != null) {
            MonitorConfig.apply(configInfo.config);
        }
        ((IjkMediaPlayer) this.holder).t(4, 842094169, "overlay-format");
        // The same callback object is kept in state and assigned to the player's field a.
        PlayerCallback playerCallback = new PlayerCallback(25);
        this.state = playerCallback;
        IjkMediaPlayer ijkMediaPlayer2 = (IjkMediaPlayer) this.holder;
        ijkMediaPlayer2.getClass();
        ijkMediaPlayer2.a = playerCallback;
    }
}
