/*
 * Static entry points that register file strategies and then write or flush log lines through
 * them. register records each strategy, creates a FileWriteRecord per config and maps each
 * business name to its strategy. For a strategy with an upload interval and target, it starts the
 * shared upload thread if none exists and queues a timed task. Writes and flushes find the
 * strategy by business name, then the MMFile for its config.
 */
package com.mm.mmfile;

import android.os.HandlerThread;
import android.os.SystemClock;

import app.dispatch2.TypedHandler;

import com.mm.mmfile.core.FileWriteConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

import strategy.FileStrategy;
import strategy.LogPolicy;
import strategy.StrategyRegistry;
import strategy.UploadCallback;
import strategy.UploadTask;
import strategy.UploaderHolder;

public abstract class MMFileFacade {
    public static void setUploadCallback(UploadCallback uploadCallback) {
        MMFile.uploadCallback = uploadCallback;

    }

    public static void register(FileStrategy... strategies) {
        for (FileStrategy strategy : strategies) {
            StrategyRegistry.strategies.add(strategy);
            FileWriteConfig config = strategy.config;
            HashMap records = MMFile.writeRecords;
            // Each config may be registered only once; a repeated config throws.
            if (records.containsKey(config)) {
                throw new RuntimeException("fileWriteConfig is already registered");
            }
            if (config == null) {
                throw new RuntimeException("fileWriteConfig can not be null");
            }
            records.put(config, new FileWriteRecord(config));
            String[] businesses = strategy.businesses;
            if (businesses != null) {
                for (String business : businesses) {
                    // put returns the previous mapping, so a non-null result means another
                    // strategy already owned this business name, and the new mapping has replaced
                    // it by the time the exception is thrown.
                    if ((FileStrategy) StrategyRegistry.businessMap.put(business, strategy) != null) {
                        throw new RuntimeException("business: " + business + " can not map multiple strategy type");
                    }
                }
            }
            MMFileUploader uploader = UploaderHolder.uploader;
            LogPolicy policy = strategy.policy;
            // 只有配置了上传间隔的策略才定时上传
            if (policy != null && policy.uploadIntervalSeconds > 0L && policy.uploadTarget != null) {
                // Synchronising on the uploader means the upload thread and its handler are
                // created once, by the first strategy with timed upload.
                synchronized (uploader) {
                    if (uploader.uploadThread == null) {
                        (uploader.uploadThread = new HandlerThread("MMFileUploader")).start();
                        uploader.uploadHandler = new TypedHandler(uploader, uploader.uploadThread.getLooper(), 12);
                    }
                }
                // The uploader's lock is held while the task is added to its queue.
                ReentrantLock lock = uploader.lock;
                try {
                    lock.lock();
                    UploadTask task = new UploadTask();
                    task.policy = policy;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Example: an interval of 60 seconds at an uptime of 5000 ms gives a first run
                    // at 65000 ms of uptime.
                    task.nextRunTime = task.policy.uploadIntervalSeconds * 1000L + uptimeMillis;
                    uploader.enqueue(task);
                } finally {
                    lock.unlock();
                }
            }
        }
    }

    /**
     * 写入一行文本
     */
    public static void writeLog(String biz, String msg) {
        FileStrategy strategy = (FileStrategy) StrategyRegistry.businessMap.get(biz);
        // An unregistered biz gives a null strategy, and so a null file for the check
        // below.
        MMFile file = strategy == null ? null : MMFile.findFile(strategy.config);
        if (file == null) {
            throw new RuntimeException(biz + " do not bind strategy: " + strategy);
        } else {
            // The current time goes in as a string of epoch milliseconds, together with the
            // business name.
            file.write(msg, String.valueOf(System.currentTimeMillis()), biz);
        }
    }

    /**
     * 写入一条带包头的文本，第一个包头是业务名
     */
    public static void writeLogWithHeads(String msg, String... heads) {
        // heads must hold at least one element; an empty array throws
        // ArrayIndexOutOfBoundsException here.
        String biz = heads[0];
        FileStrategy strategy = (FileStrategy) StrategyRegistry.businessMap.get(biz);
        MMFile file = strategy == null ? null : MMFile.findFile(strategy.config);
        if (file == null) {
            throw new RuntimeException(heads[0] + " do not bind strategy: " + strategy + ", heads: " + Arrays.toString(heads));
        } else {
            // Example: heads {"pay", "v2"} become {now in ms, "pay", "v2"}, so the timestamp leads
            // and the business name follows.
            String[] newHeads = new String[heads.length + 1];
            System.arraycopy(heads, 0, newHeads, 1, heads.length);
            newHeads[0] = String.valueOf(System.currentTimeMillis());
            file.write(msg, newHeads);
        }
    }

    public static void flush(String business) {
        FileStrategy strategy = (FileStrategy) StrategyRegistry.businessMap.get(business);
        // An unknown business or a missing file is ignored here, while the write methods throw.
        if (strategy != null) {
            MMFile file = MMFile.findFile(strategy.config);
            if (file != null) {
                file.flush();
            }
        }
    }

}
