package settings;

/** How much the live streamer reports about itself. */
public enum StreamerStatsLevel {
    NORMAL
}
