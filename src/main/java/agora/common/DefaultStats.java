/*
 * Creates one shared MediaStats at class load. It starts with empty identifiers, zero sizes and
 * counters, wifi as the network type, a fresh cost timer per processing stage and an empty log
 * buffer.
 */
package agora.common;

import buffer.CircularBuffer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 媒体数据默认实例
 */
public abstract class DefaultStats {
    /**
     * Public and mutable: a field written by any caller is seen by every other user of DEFAULT.
     */
    public static final MediaStats DEFAULT = new MediaStats();

    static {
        MediaStats defaultStats = DEFAULT;
        defaultStats.appId = "";
        defaultStats.userId = "";
        defaultStats.roomId = "";
        defaultStats.sdkVersion = "";
        defaultStats.enabled = false;
        defaultStats.width = 0;
        defaultStats.height = 0;
        defaultStats.fps = 0;
        defaultStats.bitrate = 0;
        defaultStats.encodeWidth = 0;
        defaultStats.encodeHeight = 0;
        defaultStats.faceCount = 0;
        defaultStats.filterCount = 0;
        defaultStats.stickerCount = 0;
        defaultStats.cpuUsage = 0;
        defaultStats.networkType = "wifi";
        // Each timer gets its own lock object, so stages recording costs in parallel don't block
        // one another.
        defaultStats.faceDetectCost = new CostTimer("faceDetectCost");
        defaultStats.adjustFilterCost = new CostTimer("adjustFilterCost");
        defaultStats.bodyDetectCost = new CostTimer("bodyDetect");
        defaultStats.expressDetectCost = new CostTimer("expressDetect");
        defaultStats.gestureDetectCost = new CostTimer("gestureDetect");
        defaultStats.imageSegCost = new CostTimer("imageSegCost");
        defaultStats.cpuProcessCost = new CostTimer("cpuProcessCost");
        // The log buffer's text holder and counter are attached here, starting empty and at zero.
        CircularBuffer circularBuffer = new CircularBuffer(1);
        StringBuffer sb = new StringBuffer();
        circularBuffer.buffer = sb;
        AtomicInteger atomicInteger = new AtomicInteger();
        circularBuffer.count = atomicInteger;
        atomicInteger.set(0);
        sb.setLength(0);
        defaultStats.logBuffer = circularBuffer;
        // Shows 无 ("none") until an effect name is set.
        defaultStats.effectName = "无";
    }
}
