package app.report;

import app.push.AdAndLiveCallbacks;
import app.recording.MessageListener;
import app.recording.QueryTask;
import app.recording.StateListener;
import app.stats.LiveEngineWrapper;
import camera2.CameraView;
import media.player.api.VideoInfoSource;

/**
 * A recorder's push report: listens on the recording bus for one codec filter ({@link #id}),
 * keeps its counters and event names, and samples its source on the report thread while
 * {@link #running}.
 */
public final class VideoRenderListener implements MessageListener, StateListener, QueryTask {
    public final String id;
    public String dnsServer;
    public String watchEvent;
    public String startEvent;
    public String stopEvent;
    public String bitrateAdaptStartEvent;
    public String bitrateAdaptStopEvent;
    public String bufferStartEvent;
    public String bufferStopEvent;
    public String levelChangeEvent;
    public String dropStartEvent;
    public String dropStopEvent;
    public long lastReportTime;
    public long lastBitrate;
    public long totalBytes;
    public long lastUploadTime;
    public long createTime;
    public long bytesIn;
    public long bytesOut;
    public long frameCount;
    public long keyFrameCount;
    public long audioFrames;
    public long videoFrames;
    public long droppedCount;
    public long sendCount;
    public long lastSendTime;
    public int errorCount;
    public int status;
    public VideoInfoSource source;
    public AdAndLiveCallbacks timeSource;
    public CameraView cameraView;
    public LiveEngineWrapper engineWrapper;
    public volatile boolean running;
    public Thread reportThread;

    public VideoRenderListener(String id) {
        this.id = id;
    }

    /** Ends the report thread; it leaves its loop at the next wake-up. */
    public void stop() {
        running = false;
        Thread thread = reportThread;
        if (thread != null) {
            thread.interrupt();
        }
    }
}
