/*
 * Records wall-clock time, elapsedRealtime and uptimeMillis back to back when the class
 * initializes. Later readings of any of these clocks can then be related to one shared instant.
 * The initialized flag starts false.
 */
package app.clock;

import android.content.ContentProvider;
import android.os.SystemClock;

import app.executor2.TimeSnapshot;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 时钟快照 Provider
 */
public abstract class ClockSnapshotProvider extends ContentProvider {

    // 类加载时刻的时钟快照
    public static final TimeSnapshot clockSnapshot;

    // 初始化标记
    public static final AtomicBoolean initialized;

    static {
        // 依次采样墙钟、开机时长与运行时长
        long wall = System.currentTimeMillis();
        long elapsed = SystemClock.elapsedRealtime();
        long uptime = SystemClock.uptimeMillis();
        clockSnapshot = new TimeSnapshot(wall, elapsed, uptime);
        initialized = new AtomicBoolean(false);
    }

}
