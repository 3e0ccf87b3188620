package app.capture;

import agora.common.EngineLogger;
import agora.common.ReportData;
import app.audio4.MediaEngine;
import filter.GlFilter;

/**
 * A pusher's engine as a node of the render graph: it takes the graph's frames and pushes them
 * through its media engine, keeps the encoder settings ({@link #config}), the push report and the
 * engine log. Target types 1 to 3 are the RTC engines, which the camera feeds from its own filter.
 */
public abstract class EngineControl extends GlFilter implements MediaEngine {
    /** The encoder settings the pusher hands down: frame rate and the packed video size. */
    public static final class Config {
        public int fps;
        public long videoSize;
    }

    public final Config config = new Config();
    public final ReportData reportData = new ReportData();
    public EngineLogger logger = new EngineLogger();
    /** The RTC engines' own cut filter, whose size the camera pipeline follows. */
    public filter.Filter agoraFilter;

    /** 0 for a local encoder; the RTC engines answer 1 to 3. */
    public int getTargetType() {
        return 0;
    }

    @Override
    public EngineControl getFilter() {
        return this;
    }
}
