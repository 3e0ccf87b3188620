package app.channels;

import app.push.AdAndLiveCallbacks;

/** A media channel of the pipeline; the live source hands it its callbacks. */
public final class Channel {
    public AdAndLiveCallbacks adCallbacks;
}
