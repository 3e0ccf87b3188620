/*
 * Forwards push error and status callbacks from the media pipeline to a caller's StatusListener,
 * after checking which of the controller's pushers the reported pipeline handle belongs to. Both
 * callbacks scan controller.pushers while holding that list's lock. They call the listener once
 * for each pusher whose handle is the same object as the one reported, or once after the scan if
 * none matched.
 */
package app.stream;

import app.listener.StatusListener;

import app.recording.MessageListener;

import java.util.Iterator;

import app.agora.BasePusherPipeline;

public final class PusherErrorRelay implements MessageListener {
   public final LiveStreamController controller;
   public final StatusListener listener;

   public PusherErrorRelay(LiveStreamController controller, StatusListener listener) {
      this.controller = controller;
      this.listener = listener;
   }

   @Override
   public final void onPushError(int error, int arg, Object pipelineHandle) {
      // Stays true when no handle matches, including when the list is empty, so the event still
      // reaches the listener once. Example: for pushers with handles A, B and C, an event from B
      // calls onError once inside the loop, and an event from D calls it once after the loop.
      boolean unmatched = true;

      synchronized(controller.pushers) {
         Iterator iterator = controller.pushers.iterator();

         while(true) {
            if (!iterator.hasNext()) {
               break;
            }

            BasePusherPipeline pusher = (BasePusherPipeline)iterator.next();
            // Compares by identity, so a handle that is equal to the reported one but is a
            // different object does not match.
            if (pusher.handle == pipelineHandle) {
               listener.onError(error, arg);
               unmatched = false;
            }
         }
      }

      if (unmatched) {
         listener.onError(error, arg);
      }
   }

   @Override
   public final void onPushStatus(int status, int arg, Object pipelineHandle) {
      boolean unmatched = true;

      synchronized(controller.pushers) {
         Iterator iterator = controller.pushers.iterator();

         while(true) {
            if (!iterator.hasNext()) {
               break;
            }

            BasePusherPipeline pusher = (BasePusherPipeline)iterator.next();
            if (pusher.handle == pipelineHandle) {
               listener.onProgress(status, arg);
               unmatched = false;
            }
         }
      }

      if (unmatched) {
         listener.onProgress(status, arg);
      }
   }
}
