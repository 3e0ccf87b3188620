/*
 * Relays pusher events from the media pipeline to a Completer, attaching the matching pusher where
 * one is found. Events of type 12302 are also logged when an effect player is present. Delivery
 * runs while holding both this object's monitor and the pushers list lock, so one forwarder
 * handles its events one at a time.
 */
package app.stream;

import agora.common.SyncTimeHolder;

import android.util.Log;

import callbacks.Completer;

import app.recording.StateListener;

import java.util.Iterator;

import app.agora.BasePusherPipeline;

import app.callback2.MMLiveEngine;

import engine.EngineEventSender;

// 推流器消息
public final class PusherEventForwarder implements StateListener {
   public final LiveStreamController controller;
   public final Completer completer;

   public PusherEventForwarder(LiveStreamController controller, Completer completer) {
      this.controller = controller;
      this.completer = completer;
   }

   @Override
   public final synchronized void onPusherEvent(int type, int param, Object pipelineHandle) {
      if (type == 12302) {
         SyncTimeHolder.state.getClass();
         if (controller.effectPlayer != null) {
            Log.e("lqdebug", "ACME_VIDEO_DYNAMIC_SCALING onPushSizeChange");
            EngineEventSender eventSender = ((MMLiveEngine) controller.effectPlayer.value).errorListener;
         }
      }
      boolean noPushers = true;

      synchronized(controller.pushers) {
         Iterator iterator = controller.pushers.iterator();

         while(true) {
            if (!iterator.hasNext()) {
               break;
            }

            BasePusherPipeline pusher = (BasePusherPipeline)iterator.next();
            // The completer is called once per pusher in the list, not once per event. A matching
            // pusher is passed itself, type 32770 passes every pusher, and any other non-matching
            // pusher gives a call with null. Example: with two pushers where only the second
            // matches and the type is 1, the calls are complete(1, p, null) then complete(1, p,
            // second).
            if (pusher.handle == pipelineHandle) {
               completer.complete(type, param, pusher);
               noPushers = false;
            } else if (type == 32770) {
               completer.complete(type, param, pusher);
               noPushers = false;
            } else {
               completer.complete(type, param, null);
               noPushers = false;
            }
         }
      }

      // Only reached when the list is empty, because every branch of the loop clears the flag.
      if (noPushers) {
         completer.complete(type, param, null);
      }
   }
}
