package playerconfig;

/** The live player's state. */
public enum MMLivePlayerStatus {
    MMLivePlayerStatusStopped,
    MMLivePlayerStatusPlaying,
    MMLivePlayerStatusPaused
}
