/*
 * Base for factories that build a GmsClient from a context, a looper, a ConfigManager2, an extra
 * options object, and connection success and failure listeners.
 */
package config.options;

import android.content.Context;
import android.os.Looper;

import app.raltalix.EnhanceUtils;

import app.push.core.ConfigManager2;

import gms.connection.ConnectionCallbacks;
import gms.connection.ConnectionFailedListener;
import gms.connection.GmsClient;

public abstract class AbstractClientBuilder extends EnhanceUtils {
    public abstract GmsClient createClient(Context context, Looper looper, ConfigManager2 configManager, Object obj, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener);
}
