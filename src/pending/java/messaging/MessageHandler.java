/*
 * Handler contract with one processMessage overload for each message kind, each receiving the
 * Context to act in.
 */
package messaging;

import android.content.Context;

import app.message.AppMessage;
import app.message.ContentMessage;
import app.message.SptDataMessage;

public interface MessageHandler {
    void processMessage(Context context, AppMessage appMessage);

    void processMessage(Context context, ContentMessage contentMessage);

    void processMessage(Context context, SptDataMessage sptDataMessage);
}
