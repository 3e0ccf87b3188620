/*
 * Attaches a Flutter channel to a messenger and later releases it.
 */
package flutter;

import io.flutter.plugin.common.BinaryMessenger;

public interface FlutterChannelBinder {

    void configureFlutterChannel(BinaryMessenger messenger);

    void releaseFlutterChannel();

}
