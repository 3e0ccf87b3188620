/*
 * Callback that receives the ConnectionResult when a connection attempt fails.
 */
package gms.connection;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {
   void onConnectionFailed(ConnectionResult result);
}
