// Stand-in for the Flutter engine's io.flutter.embedding.engine.plugins.PluginRegistry (the engine's plugins;
// attaching to an activity goes through attachToActivity/detachFromActivity here, and its results through
// onActivityResult and onRequestPermissionsResult).
package io.flutter.embedding.engine.plugins;

import android.app.Activity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PluginRegistry {
    private final FlutterEngine engine;
    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private ActivityPluginBinding activityBinding;

    public PluginRegistry(FlutterEngine engine) {
        this.engine = engine;
    }

    public void add(FlutterPlugin plugin) {
        if (has(plugin.getClass())) return;
        plugins.put(plugin.getClass(), plugin);
        plugin.onAttachedToEngine(engine.binding());
        if (plugin instanceof ActivityAware && activityBinding != null) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    public boolean has(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.containsKey(pluginClass);
    }

    public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.get(pluginClass);
    }

    public java.util.Collection<FlutterPlugin> all() {
        return plugins.values();
    }

    public void remove(Class<? extends FlutterPlugin> pluginClass) {
        FlutterPlugin plugin = plugins.remove(pluginClass);
        if (plugin == null) return;
        if (plugin instanceof ActivityAware && activityBinding != null) {
            ((ActivityAware) plugin).onDetachedFromActivity();
        }
        plugin.onDetachedFromEngine(engine.binding());
    }

    public void removeAll() {
        for (Class<? extends FlutterPlugin> c : new ArrayList<>(plugins.keySet())) remove(c);
    }

    public void attachToActivity(Activity activity) {
        detachFromActivity();
        activityBinding = new ActivityPluginBinding(activity);
        for (FlutterPlugin p : plugins.values()) {
            if (p instanceof ActivityAware) ((ActivityAware) p).onAttachedToActivity(activityBinding);
        }
    }

    /** The activity's results go to the listeners its plugins added (the activity control surface's job). */
    public boolean onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if (activityBinding == null) return false;
        boolean handled = false;
        for (io.flutter.plugin.common.PluginRegistry.ActivityResultListener listener : new ArrayList<>(activityBinding.activityResultListeners)) {
            handled |= listener.onActivityResult(requestCode, resultCode, data);
        }
        return handled;
    }

    /** The activity's permission results go to the listeners its plugins added, as its activity results do. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityBinding == null) return false;
        boolean handled = false;
        for (io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener listener : new ArrayList<>(activityBinding.permissionListeners)) {
            handled |= listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        return handled;
    }

    public void detachFromActivity() {
        if (activityBinding == null) return;
        for (FlutterPlugin p : plugins.values()) {
            if (p instanceof ActivityAware) ((ActivityAware) p).onDetachedFromActivity();
        }
        activityBinding = null;
    }
}
