package agora.common;

import buffer.CircularBuffer;

/** The shared media figures of the live pipeline (DefaultStats.DEFAULT): sizes, counts, costs and the log. */
public final class MediaStats {
    public String appId;
    public String userId;
    public String roomId;
    public String sdkVersion;
    public boolean enabled;
    public int width;
    public int height;
    public int fps;
    public int bitrate;
    public int encodeWidth;
    public int encodeHeight;
    public int faceCount;
    public int filterCount;
    public int stickerCount;
    public int cpuUsage;
    public int cutMode;
    public int cameraCount;
    public String networkType;
    public CostTimer faceDetectCost;
    public CostTimer adjustFilterCost;
    public CostTimer bodyDetectCost;
    public CostTimer expressDetectCost;
    public CostTimer gestureDetectCost;
    public CostTimer imageSegCost;
    public CostTimer cpuProcessCost;
    public CircularBuffer logBuffer;
    public String effectName;
}
