package io.flutter.plugins;

import android.util.Log;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's plugin registrant: the engine calls registerWith when it is made, and every Flutter plugin of
 * the app is added to it here.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new app.settings.GotoPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_goto, app.settings.GotoPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.state2.FusionPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin fusion, app.state2.FusionPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new sqlite3.flutter.SqliteFlutterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sqlite3, sqlite3.flutter.SqliteFlutterPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new config2.CryptoPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_momo_sec_crypto, config2.CryptoPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new plugin.BidHelper());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin wakelock_plus, plugin.BidHelper", e);
        }
        try {
            flutterEngine.getPlugins().add(new image.compress.ImageCompressPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_image_compress, image.compress.ImageCompressPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new ads.config.QueryTask());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_unionad, ads.config.QueryTask", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.cosmos.push.NotifyPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_cosmos_push, app.cosmos.push.NotifyPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.httpdns.api.DnsPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_httpdns, app.httpdns.api.DnsPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.network2.ConnectivityPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin connectivity, app.network2.ConnectivityPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.brirotra.BriroTraPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_global_kv, app.brirotra.BriroTraPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.lordanix.GiftFlutterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_xengine, app.lordanix.GiftFlutterPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new pellelix.PhotonImPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_photon_im, pellelix.PhotonImPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.jarvan.fluwx.FluwxPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin fluwx, com.jarvan.fluwx.FluwxPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new prirorix.flutter.MKFlutterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_momokit, prirorix.flutter.MKFlutterPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.lua.error.SdkRiflePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_rifle, app.lua.error.SdkRiflePlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new bridge.SdkLoginPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_cosmos_login, bridge.SdkLoginPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.core2.LogPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_mulog, app.core2.LogPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new cydeza.CydeZaPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_hello_auto_tracker, cydeza.CydeZaPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new app.velvelor.video.SdkVelveLorPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_room_biz, app.velvelor.video.SdkVelveLorPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new engine.MedialivePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sdk_medialive, engine.MedialivePlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new sensors.SensorPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sensors_plus, sensors.SensorPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new dev.fluttercommunity.plus.share.SharePlusPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin share_plus, dev.fluttercommunity.plus.share.SharePlusPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new sqlite.SqflitePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin sqflite, sqlite.SqflitePlugin", e);
        }
    }
}
