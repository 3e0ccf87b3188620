/*
 * Receives progress and error callbacks, each carrying two integer identifiers.
 */
package app.listener;

public interface StatusListener {

    void onProgress(
            int barrierId,
            int errorId);

    void onError(
            int messageId,
            int requestId);

}
