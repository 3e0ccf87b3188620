/*
 * Adapts a Flutter method call into a SQL operation. The method name and arguments are read from
 * the call, and outcomes return through a ChannelResult that wraps the Flutter result.
 */
package sqlite;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import app.sql.SqlOperation;

public final class MethodCallRequest extends SqlOperation {
    public final MethodCall call;
    public final ChannelResult result;

    public MethodCallRequest(MethodCall methodCall, MethodChannel.Result result) {
        super(3);
        this.call = methodCall;
        this.result = new ChannelResult(result);
    }

    @Override // app.sql.SqlOperation
    public final ResultSink getResultSink() {
        return this.result;
    }

    @Override // app.sql.SqlOperation
    public final String getMethod() {
        return this.call.method;
    }

    @Override // app.sql.SqlOperation
    public final Object getArgument(String str) {
        return this.call.argument(str);
    }

    @Override // app.sql.SqlOperation
    public final boolean isInTransaction() {
        // Tests whether the argument is present, not its value, so a null transactionId still
        // counts.
        return this.call.hasArgument("transactionId");
    }
}
