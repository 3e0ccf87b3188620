// Stand-in for the Flutter engine's io.flutter.embedding.engine.FlutterEngineGroup.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngineGroup {
    public FlutterEngineGroup(Context context) {}

    public FlutterEngine createAndRunDefaultEngine(Context context) {
        return createAndRunEngine(context, DartExecutor.DartEntrypoint.createDefault(), null);
    }

    public FlutterEngine createAndRunEngine(Context context, DartExecutor.DartEntrypoint entrypoint, String initialRoute) {
        FlutterEngine engine = new FlutterEngine(context);
        engine.setInitialRoute(initialRoute);
        engine.getDartExecutor().executeDartEntrypoint(entrypoint);
        return engine;
    }
}
