package app.recording;

/** Where the recording engine sends its replies: the pipeline's holder, or a filter that takes them. */
public interface ReplyCallback {
}
