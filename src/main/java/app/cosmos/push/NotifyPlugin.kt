/*
 * Wires push handling into a Flutter engine. Engine attach registers one object through
 * PushApiSetup2 and a PushPlugin through PushApiSetup on the same binary messenger, and engine
 * detach re-registers both with null. The activity callbacks give the PushPlugin the current
 * ActivityPluginBinding and add it as a permission-result listener, so they only act while the
 * engine is attached.
 */
package app.cosmos.push

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

class NotifyPlugin : FlutterPlugin, ActivityAware {
    private var notifyHandler: PushPlugin? = null
    private var handler: Any? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The iOS push API only null-checks its api (app.sdk.SdkFacade kind 29, still in src/pending).
        handler = Any()
        PushApiSetup2.setUp(binaryMessenger = binding.binaryMessenger, api = handler)
        // PushPlugin gets the application context and its own PushMessenger over the same
        // messenger. The !! below cannot fail because the field was just assigned.
        notifyHandler = PushPlugin(binding.applicationContext, PushMessenger(binding.binaryMessenger))
        PushApiSetup.setUp(binaryMessenger = binding.binaryMessenger, api = notifyHandler!!)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        handler = null
        PushApiSetup2.setUp(binaryMessenger = binding.binaryMessenger, api = handler)
        // The permission listener is removed before the plugin is dropped, so the activity binding
        // stops calling it.
        notifyHandler?.let {
            it.activityBinding?.removeRequestPermissionsResultListener(it)
            it.activityBinding = null
        }
        notifyHandler = null
        PushApiSetup.setUp(binaryMessenger = binding.binaryMessenger, api = notifyHandler)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        notifyHandler?.let {
            it.activityBinding = binding
            binding?.addRequestPermissionsResultListener(it)
        }
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    /**
     * Clears the binding after removing the listener, so a later onAttachedToActivity starts from
     * a clean state.
     */
    override fun onDetachedFromActivity() {
        notifyHandler?.let {
            it.activityBinding?.removeRequestPermissionsResultListener(it)
            it.activityBinding = null
        }
    }

    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }
}
