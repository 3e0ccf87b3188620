package app.callback;

/** Where the media pipeline hands decoded audio (its audioSink). */
public interface ResultHandler {
}
