/*
 * Interface for anything that reports a streamer type as an int.
 */
package app.audio3;

public interface StreamerTypeProvider {
    int getStreamerType();
}
