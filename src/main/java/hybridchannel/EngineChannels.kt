package hybridchannel

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel

/** The engine and its fusion_channel/host/... (Dart to host) and fusion_channel/flutter/... (host to Dart) channels. */
class EngineChannels {
    var engine: FlutterEngine? = null
    var hostPush: BasicMessageChannel<Any>? = null
    var hostDestroy: BasicMessageChannel<Any>? = null
    var hostRestore: BasicMessageChannel<Any>? = null
    var hostSync: BasicMessageChannel<Any>? = null
    var hostDispatchEvent: BasicMessageChannel<Any>? = null
    var flutterCreate: BasicMessageChannel<Any>? = null
    var flutterSwitchTop: BasicMessageChannel<Any>? = null
    var flutterRestore: BasicMessageChannel<Any>? = null
    var flutterDestroy: BasicMessageChannel<Any>? = null
    var flutterPush: BasicMessageChannel<Any>? = null
    var flutterMaybePop: BasicMessageChannel<Any>? = null
    var flutterNotifyPageVisible: BasicMessageChannel<Any>? = null
    var flutterNotifyPageInvisible: BasicMessageChannel<Any>? = null
    var flutterNotifyEnterForeground: BasicMessageChannel<Any>? = null
    var flutterNotifyEnterBackground: BasicMessageChannel<Any>? = null
    var flutterCheckStyle: BasicMessageChannel<Any>? = null
}
