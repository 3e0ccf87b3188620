/*
 * Contract for a client of a Google Play services endpoint, covering connect and disconnect,
 * connection state, required features, scopes and the minimum APK version.
 */
package gms.connection;

import app.push.core.CallbackTask;

import com.google.android.gms.common.Feature;

import java.util.Set;

import com.google.android.gms.common.internal.BaseGmsClient.ConnectionProgressReportCallbacks;
import com.google.android.gms.common.internal.IAccountAccessor;

public interface GmsClient {
   
   void handleCallbackTask(CallbackTask task);

   Feature[] getFeatures();

   void checkAvailability();

   /**
    * Starts a connection using the given account accessor and the requested scopes.
    */
   void connect(IAccountAccessor settings, Set scopes);

   void disconnect();

   String getServiceDescriptor();

   Set getScopes();

   int getMinApkVersion();

   boolean isConnected();
   boolean isConnecting();

   boolean requiresAccount();
   void registerConnectionListener(ConnectionProgressReportCallbacks callback);
   void setSessionTag(String tag);
}
