/*
 * Configures process-wide TTVideoEngine settings once and builds player engines with fixed
 * options. configure applies cache, host and uploader settings; createEngine starts the shared
 * data loader on its first call, then returns a new engine.
 */
package com.lorradex.player;

import android.content.Context;

import com.bykv.vk.component.ttvideo.TTVideoEngine;
import com.bykv.vk.component.ttvideo.log.VideoEventEngineUploader;
import com.bykv.vk.component.ttvideo.mediakit.medialoader.AVMDLLog;
import com.bykv.vk.component.ttvideo.utils.TTVideoEngineLog;
import com.lorradex.annotation.TemplateMeta;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * TTVideoEngine 的全局配置与播放引擎创建。
 */
@TemplateMeta(value = {0,1,216,28})
public class VideoPreloader {

    // Set by the first createEngine call, so the data loader starts at most once per process.
    public static final AtomicBoolean loaderStarted = new AtomicBoolean(false);
    public static volatile boolean   initialized    = false;

    /**
     * SDK 级别配置：只生效一次。
     */
    public static void configure(Context ctx, String cacheDir, int cacheMb,
                                  String[] hostKeys, long[] hostSizes,
                                  VideoEventEngineUploader uploader) {
        if (initialized) return;
        try {
            TTVideoEngine.setCacheInfoLists(hostKeys, hostSizes);
            TTVideoEngine.setStringValue(0, cacheDir);
            TTVideoEngine.setIntValue(1, cacheMb);
            TTVideoEngine.setIntValue(11, 5);
            TTVideoEngine.setIntValue(2, 10);
            TTVideoEngine.setIntValue(3, 10);
            TTVideoEngine.setIntValue(4, 3);
            TTVideoEngine.setVideoEventUploader(uploader);
            // Reached only if no call above threw; after an exception the flag stays false, so a
            // later configure call runs the whole sequence again.
            initialized = true;
        } catch (Exception ignored) { }
    }

    /**
     * 开启或关闭 TTVideoEngine / AVMDL 的调试日志。
     */
    public static void setLogging(boolean on) {
        if (on) {
            // The second argument is 1 for on and 0 for off.
            TTVideoEngineLog.turnOn(1, 1);
            AVMDLLog.turnOn(1, 1);
        } else {
            TTVideoEngineLog.turnOn(1, 0);
            AVMDLLog.turnOn(1, 0);
        }
    }

    /**
     * 创建并初始化一个播放引擎实例；数据加载器在整个进程中只启动一次。
     */
    public static TTVideoEngine createEngine(Context ctx) {
        // getAndSet is atomic, so only the first caller, even among concurrent threads, sees
        // false.
        if (!loaderStarted.getAndSet(true)) {
            TTVideoEngine.startDataLoader(ctx);
        }
        TTVideoEngine engine = new TTVideoEngine(ctx, 0);
        engine.setIntOption(160, 1);
        engine.setIntOption(11, 10);
        engine.setIntOption(12, 10);
        engine.setMaxRetryCount(2);
        engine.setScreenOnWhilePlaying(true);
        return engine;
    }
}
