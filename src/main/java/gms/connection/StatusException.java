/*
 * Wraps a Play services Status as an ApiException, handing it straight to the parent constructor.
 */
package gms.connection;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.ApiException;

public final class StatusException extends ApiException {
   public StatusException(Status status) {
      super(status);
   }
   
}
