// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterActivityLaunchConfigs.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode { opaque, transparent }
}
