// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterActivity: a plain Activity that owns
// an engine (no Flutter view is drawn).
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private final FlutterEngineHost host = new FlutterEngineHost();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host.create(this, provideFlutterEngine(this));
        configureFlutterEngine(host.engine);
    }

    @Override
    protected void onDestroy() {
        if (host.engine != null) cleanUpFlutterEngine(host.engine);
        host.destroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (host.engine != null) host.engine.getPlugins().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (host.engine != null) host.engine.getPlugins().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public FlutterEngine provideFlutterEngine(Context context) { return null; }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {}

    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {}

    public FlutterEngine getFlutterEngine() { return host.engine; }
}
