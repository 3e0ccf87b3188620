// Part of the Flutter embedding stand-in: what FlutterActivity and FlutterFragmentActivity share. The activity
// owns an engine (its own, or the one provideFlutterEngine gives), attaches the engine's plugins to itself and
// hands the engine to configureFlutterEngine; on destroy it detaches and destroys an engine it made itself.
package io.flutter.embedding.android;

import android.app.Activity;
import io.flutter.embedding.engine.FlutterEngine;

final class FlutterEngineHost {
    FlutterEngine engine;
    private boolean ownsEngine;

    void create(Activity activity, FlutterEngine provided) {
        ownsEngine = provided == null;
        engine = provided != null ? provided : new FlutterEngine(activity);
        engine.getPlugins().attachToActivity(activity);
    }

    void destroy(Activity activity) {
        if (engine == null) return;
        engine.getPlugins().detachFromActivity();
        if (ownsEngine && activity.getIntent().getBooleanExtra("destroy_engine_with_activity", true)) engine.destroy();
        engine = null;
    }
}
