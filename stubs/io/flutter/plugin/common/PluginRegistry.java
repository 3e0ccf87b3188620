// Stand-in for the Flutter engine's io.flutter.plugin.common.PluginRegistry (its listener interfaces).
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
