/*
 * Holds the shared state of a live stream session (the media pipeline, camera renderer, audio
 * processor, pushers, preview sources and effect maps) and wires caller listeners onto the
 * pipeline. Each setter wraps the caller's listener in a relay that holds a back-reference to this
 * controller. It removes any earlier relay from the pipeline before registering the new one. None
 * of the setters do anything until engine is set. The relays read the pushers list while holding
 * that list's own monitor, so code that changes the list should take the same lock. Preview
 * sources are tracked as a default source and an active source, and removeSource clears each one
 * when that source is dropped.
 */
package app.stream;

import agora.common.DefaultStats;
import agora.common.FpsCounter;
import agora.common.FpsCounterHolder;
import agora.common.FrameSyncTask;
import agora.common.Log2;
import agora.common.BuildInfo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.bridge2.FdtActionListener;

import app.listener.Registrar;
import app.listener.StatusListener;

import app.recording.AppConfig;
import app.recording.Callback2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import app.consumers.FrameConsumer;
import app.effects.EffectModule;
import app.graph.RenderGraph;
import java.util.Iterator;
import java.util.Objects;

import app.playback.PlaybackControl;

import app.agora.BasePusherPipeline;

import camera2.BrowserActivityHolder;

import app.collection.TimedList;


import app.push.Wrapper;

import app.session.MediaPipeline;
import app.session.StringDecoder;

import app.camera.CameraPipeline;

import app.capture.EngineControl;



import graphics.AdListenerEntry;

import preview.CameraPreview;
import preview.PreviewHolder;
import preview.SurfacePreview;

import app.audio3.AudioProcessor;

import rtc.MediaRecorderEngine;
import rtc.RtcEngine2;

import push.sdk.StateListener;

import app.options.MediaOptions;

import app.device.ContextHolder;

import core.CoreHolder;
import core.CoreInfo;

import callbacks.Completer;

// 核心管理
public final class LiveStreamController {
   /**
    * Weak so the controller does not keep a context alive; getContext falls back to the
    * application context once this is null or cleared.
    */
   public WeakReference contextRef;
   public MediaPipeline engine;
   public CameraPipeline videoRenderer;
   public AudioProcessor filterEngine;
   public MediaOptions videoConfig;
   public PlaybackControl currentPusher;
   /**
    * Pusher pipelines; the listener relays and pusher removal iterate it while synchronized on
    * this list object.
    */
   public ArrayList pushers;
   public StateListener sessionHelper;
   public Wrapper effectPlayer;
   public PusherEventForwarder sizeListener;
   public PusherErrorRelay errorListener;
   public PusherLifecycleRelay lifecycleListener;
   /**
    * Keyed maps used as AbstractMap; removeSource keeps camera previews in filterMap under the
    * source's toString() value, and release stops every filterMap value as a CameraPreview.
    */
   public TimedList stickerMap, filterMap, beautyMap, musicMap;
   /**
    * The source in use; createPrimarySource fills it only when empty, and removeSource clears it
    * when that source is removed.
    */
   public PreviewHolder activeSource;
   /**
    * The surface preview made by createPrimarySource; each call to it replaces this one.
    */
   public SurfacePreview defaultSource;
   /**
    * What the live source (app.callback2.LiveSource) keeps on its controller: the render graph it builds,
    * the renderer's source callback, the camera inputs by name, the frame consumers and the effect module.
    */
   public RenderGraph previewModule;
   public Object sourceCallback;
   public final HashMap<String, PreviewHolder> inputs = new HashMap<>();
   public final ArrayList<FrameConsumer> consumers = new ArrayList<>();
   public EffectModule effectModule;

   /**
    * Created on the first call and returned as the same instance on later calls.
    */
   public final EffectModule obtainEffectModule() {
      if (effectModule == null) {
         effectModule = new EffectModule();
      }
      return effectModule;
   }


   /**
    * Returns the stored context, or ContextHolder.appContext when no reference was set or its
    * referent has been collected.
    */
   public final Context getContext() {
      Reference ref = contextRef;
      if (ref == null) {
         return ContextHolder.appContext;
      }
      Object context = ref.get();
      if (context == null) {
         return ContextHolder.appContext;
      } else {
         return (Context)context;
      }
   }

   /**
    * The new preview uses one BrowserActivityHolder object as both its screen and its listeners.
    * It always becomes defaultSource, but it becomes activeSource only when no source is active,
    * so an already selected source stays selected.
    */
   public final SurfacePreview createPrimarySource() {
      int version = CoreInfo.version;
      CoreHolder.INSTANCE.getClass();
      SurfacePreview preview = new SurfacePreview();
      BrowserActivityHolder holder = new BrowserActivityHolder();
      preview.screen = holder;
      preview.listeners = holder;
      this.defaultSource = preview;
      if (this.activeSource == null) {
         this.activeSource = preview;
      }

      return preview;
   }

   /**
    * Replaces the error relay. A null listener only detaches the old relay. With no engine the
    * call has no effect and the old relay stays in place.
    */
   public final void setErrorListener(StatusListener listener) {
      int version = CoreInfo.version;
      CoreInfo info = CoreHolder.INSTANCE;
      Objects.toString(listener);
      info.getClass();
      MediaPipeline pipeline = engine;
      if (pipeline != null) {
         // Removing before adding keeps at most one PusherErrorRelay registered on the pipeline.
         if (errorListener != null) {
            pipeline.removeFrameListener(errorListener);
            errorListener = null;
         }

         if (listener != null) {
            listener.toString();
            PusherErrorRelay relay = new PusherErrorRelay(this, listener);
            errorListener = relay;
            engine.addFrameListener(relay);
         }
      }
   }

   /**
    * Replaces the event forwarder. Unlike setErrorListener, this builds a forwarder even when the
    * listener is null.
    */
   public final void setSizeListener(Completer listener) {
      int version = CoreInfo.version;
      CoreInfo info = CoreHolder.INSTANCE;
      Objects.toString(listener);
      info.getClass();
      MediaPipeline mediaPipeline = engine;
      if (mediaPipeline != null) {
         if (sizeListener != null) {
            mediaPipeline.removeStatusListener(sizeListener);
            sizeListener = null;
         }

         synchronized(pushers) {
            Iterator iterator = pushers.iterator();

            while(true) {
               if (!iterator.hasNext()) {
                  break;
               }

               BasePusherPipeline pusher = (BasePusherPipeline)iterator.next();
               boolean isRtc = pusher instanceof RtcEngine2;
            }
         }

         PusherEventForwarder forwarder = new PusherEventForwarder(this, listener);
         sizeListener = forwarder;
         MediaPipeline pipeline = engine;
         // Fully qualified because the imported camera2.BrowserActivityHolder already owns the
         // simple name. It is set on the pipeline before the forwarder is added.
         pipeline.statusListener = new app.recording.BrowserActivityHolder(this, 1);
         pipeline.addStatusListener(forwarder);
      }
   }

   /**
    * Replaces the relay registered through the pipeline's error listener list. The earlier relay
    * is removed from the pipeline and then overwritten in the field.
    */
   public final void setLifecycleListener(Registrar listener) {
      int version = CoreInfo.version;
      CoreHolder.INSTANCE.getClass();
      MediaPipeline pipeline = engine;
      if (pipeline != null) {
         if (lifecycleListener != null) {
            pipeline.removeErrorListener(lifecycleListener);
         }

         PusherLifecycleRelay relay = new PusherLifecycleRelay(this, listener);
         lifecycleListener = relay;
         engine.addErrorListener(relay);
      }
   }

   /**
    * Drops a preview source from the controller's bookkeeping; the call is ignored when the engine
    * or the source is null.
    */
   public final void removeSource(PreviewHolder source) {
      if (engine != null && source != null) {
         int version = CoreInfo.version;
         CoreInfo info = CoreHolder.INSTANCE;
         source.toString();
         info.getClass();
         // Camera previews are tracked in filterMap under their toString() key; other sources are
         // tracked only through defaultSource.
         boolean isCamera = source instanceof CameraPreview;
         AbstractMap filters = filterMap;
         if (isCamera) {
            String key = source.toString();
            if (filters.containsKey(key)) {
               key = source.toString();
               filters.remove(key);
            }
         } else if (source == defaultSource) {
            defaultSource = null;
         }
         // A source can be both the default and the active source, so this check runs after either
         // branch above.
         if (source == activeSource) {
            activeSource = null;
            int filterCount = filters.size();
            int beautyCount = beautyMap.size();
            int musicCount = musicMap.size();
            stickerMap.size();
            if (filterCount <= 0 && beautyCount <= 0 && musicCount <= 0) {
               stickerMap.size();
            }
         }

      }
   }
}
