/*
 * Forwards success values and errors from a SQL operation to a Flutter method-channel result.
 */
package sqlite;

import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;
import java.util.HashMap;

public final class ChannelResult implements ResultSink {
    public final MethodChannel.Result result;

    public ChannelResult(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // sqlite.ResultSink
    public final void success(Serializable serializable) {
        this.result.success(serializable);
    }

    @Override // sqlite.ResultSink
    public final void error(String str, HashMap hashMap) {
        // Every error uses the fixed code sqlite_error, with str as the message and the map as the
        // details.
        this.result.error("sqlite_error", str, hashMap);
    }
}
