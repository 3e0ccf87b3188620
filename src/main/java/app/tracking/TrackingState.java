package app.tracking;

/** The tracker's switch, read by CydeZaApi.isTrackingEnabled/shouldTrackClass. */
public final class TrackingState {
    public volatile boolean setting;
}
