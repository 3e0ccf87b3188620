/*
 * Immutable pairing of a JsonHolder with a Flutter result, both fixed at construction, usable as a
 * Callback.
 */
package channel2;

import callback.Callback;
import io.flutter.plugin.common.MethodChannel;

public final class ChannelPair implements Callback {
    public final JsonHolder handler;
    public final MethodChannel.Result result;

    public ChannelPair(JsonHolder jsonHolder, MethodChannel.Result result) {
        this.handler = jsonHolder;
        this.result = result;
    }
}
