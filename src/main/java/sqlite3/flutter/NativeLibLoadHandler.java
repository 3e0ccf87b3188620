/*
 * Answers any call on its channel, whatever the method name, by loading the native sqlite3
 * library.
 */
package sqlite3.flutter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class NativeLibLoadHandler implements MethodChannel.MethodCallHandler {
    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        try {
            System.loadLibrary("sqlite3");
            result.success(null);
        } catch (Throwable th) {
            result.error(th.toString(), null, null);
        }
    }
}
