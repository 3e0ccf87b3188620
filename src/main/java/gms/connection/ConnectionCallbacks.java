/*
 * Callbacks for when a connection is established, or suspended with a cause code.
 */
package gms.connection;

public interface ConnectionCallbacks {

   void onConnected();

   void onConnectionSuspended(int cause);

}
