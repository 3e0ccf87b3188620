package notice;

import app.device.DefaultHttpRequester;

/** Takes a camera source's stream metadata. */
public interface Notifier {
    void onMetadata(DefaultHttpRequester metadata);
}
