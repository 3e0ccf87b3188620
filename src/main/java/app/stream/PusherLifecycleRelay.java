/*
 * Turns pipeline lifecycle callbacks into Registrar calls for the matching pusher. A stop
 * notification calls onRegister for each pusher whose handle is the reported object, and does
 * nothing when none match. A removal notification looks up the first matching pusher and calls
 * onUnregister with it. With no match it instead sends event 16386, with the handle, to the
 * engine's AppConfig.
 */
package app.stream;

import app.listener.Registrar;

import app.recording.AppConfig;
import app.recording.QueryTask;

import java.util.Iterator;

import app.agora.BasePusherPipeline;

import app.session.MediaPipeline;

// 推流器回调
public final class PusherLifecycleRelay implements QueryTask {
   public final LiveStreamController controller;
   public final Registrar registrar;

   public PusherLifecycleRelay(LiveStreamController controller, Registrar registrar) {
      this.controller = controller;
      this.registrar = registrar;
   }

   @Override
   public final void onPusherStopped(Object pipelineHandle) {
      synchronized(controller.pushers) {
         Iterator iterator = controller.pushers.iterator();

         while(true) {
            if (!iterator.hasNext()) {
               break;
            }

            BasePusherPipeline pusher = (BasePusherPipeline)iterator.next();
            if (pusher.handle == pipelineHandle) {
               registrar.onRegister(pusher);
            }
         }
      }
   }

   @Override
   public final void onPusherRemoved(Object pipelineHandle) {
      // Set while holding the list lock but used after the lock is released, so onUnregister and
      // sendEvent never run while the lock is held.
      BasePusherPipeline removed;
      synchronized(controller.pushers) {
         Iterator iterator = controller.pushers.iterator();

         while(true) {
            if (iterator.hasNext()) {
               BasePusherPipeline pusher = (BasePusherPipeline)iterator.next();
               if (pusher.handle != pipelineHandle) {
                  continue;
               }

               removed = pusher;
               break;
            }

            // Reached only when the iterator runs out without a match.
            removed = null;
            break;
         }
      }

      if (removed != null) {
         registrar.onUnregister(removed);
      } else {
         MediaPipeline engine = controller.engine;
         // Either the pipeline or its AppConfig may be null, and in that case an unmatched removal
         // is dropped.
         if (engine != null) {
            AppConfig config = engine.engine;
            if (config != null) {
               config.sendEvent(16386, 0, 0, pipelineHandle);
            }
         }
      }
   }
}
