package gms.connection;

import app.push.core.CallbackTask;

import com.google.android.gms.common.Feature;

import java.util.Set;

import common.ClientSettings;
import common.ConnectionFailedCallback;

/**
 * Contract for a client bound to a Google Play services connection.
 */
public interface GmsClient {
   
   void handleCallbackTask(CallbackTask task);

   Feature[] getFeatures();

   void checkAvailability();

   void connect(ClientSettings settings, Set scopes);

   void disconnect();

   String getServiceDescriptor();

   Set getScopes();

   /**
    * Lowest service APK version this client can work with.
    */
   int getMinApkVersion();

   boolean isConnected();
   boolean isConnecting();

   boolean requiresAccount();
   void registerConnectionListener(ConnectionFailedCallback callback);
   void setSessionTag(String tag);
}
