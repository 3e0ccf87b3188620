/*
 * Declares one operation that maps a MessageTask and Options to a MessageTask.
 */
package app.transcode;

import app.load.Options;

import app.threading.MessageTask;

public interface ResourceTransformer {
    MessageTask transform(MessageTask input, Options options);
}
