// Stand-in for the Flutter engine's io.flutter.embedding.engine.FlutterEngine: no native engine; it owns a
// DartExecutor with a routing messenger, a texture and platform-view registry, and the plugin registry.
// Like the real engine it registers the app's plugins through io.flutter.plugins.GeneratedPluginRegistrant.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;
import io.flutter.view.TextureRegistry;
import java.util.ArrayList;
import java.util.List;

public class FlutterEngine {
    /** Every engine made in this process, newest last (for the start command and tests). */
    public static final List<FlutterEngine> all = new ArrayList<>();

    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final TextureRegistry renderer = new TextureRegistry.Default();
    private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();
    private final PluginRegistry plugins;
    private String initialRoute;

    public FlutterEngine(Context context) {
        this(context, true);
    }

    public FlutterEngine(Context context, boolean automaticallyRegisterPlugins) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        all.add(this);
        plugins = new PluginRegistry(this);
        if (automaticallyRegisterPlugins) {
            try {
                Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                        .getMethod("registerWith", FlutterEngine.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // no registrant in this app
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
            }
        }
    }

    public Context getContext() { return context; }

    public DartExecutor getDartExecutor() { return dartExecutor; }

    public TextureRegistry getRenderer() { return renderer; }

    public PlatformViewRegistry getPlatformViewRegistry() { return platformViewRegistry; }

    public PluginRegistry getPlugins() { return plugins; }

    public String getInitialRoute() { return initialRoute; }

    void setInitialRoute(String route) { initialRoute = route; }

    public void destroy() {
        plugins.removeAll();
        all.remove(this);
    }

    public FlutterPlugin.FlutterPluginBinding binding() {
        return new FlutterPlugin.FlutterPluginBinding(context, this, dartExecutor.getBinaryMessenger(), renderer,
                platformViewRegistry);
    }
}
