/*
 * Implements the engine event interface without overriding any event; clone and finalize only
 * delegate to the superclass.
 */
package app.agoraengine;

import com.dorviria.momortc.IMMRtcEngineEventInterface;

public final class MMRtcEventAdapter implements IMMRtcEngineEventInterface {

   @Override
   public final Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   @Override
   public final void finalize() throws Throwable {
      super.finalize();
   }
}
