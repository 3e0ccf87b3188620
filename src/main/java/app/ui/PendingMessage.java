/*
 * Pairs a message with its absolute due time, in uptime milliseconds, while no handler exists.
 */
package app.ui;

import android.os.Message;

public final class PendingMessage {
    public Message message;
    public long uptime;
}
