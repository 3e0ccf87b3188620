// Stand-in for the Flutter engine's io.flutter.plugin.platform.PlatformViewRegistry: keeps the factories by
// view type so a test or the start command can create a view as Dart would.
package io.flutter.plugin.platform;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformViewRegistry {
    public final Map<String, PlatformViewFactory> factories = new LinkedHashMap<>();

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) return false;
        factories.put(viewTypeId, factory);
        return true;
    }
}
