/*
 * Reconfigures and tears down the live stream controller. It pushes new render and push sizes to
 * the pipeline callback and the camera targets, lazily builds the audio processor, keeps the
 * pusher store that supplies currentPusher, releases resources, and unregisters pushers.
 * rebuildPusher, release and removePusher are synchronized on the controller, and removePusher can
 * call rebuildPusher under that same reentrant monitor. The store holds a state object that
 * StringDecoder.create builds from videoConfig and the engine's AppConfig, and currentPusher is
 * that state cast to PlaybackControl. When the effect maps are empty, release tears down in order:
 * the store and shared manager, then the camera previews and maps, the default source, pushers,
 * audio processor and pipeline, and finally the listener fields and context.
 */
package app.stream;

import agora.common.DefaultStats;
import agora.common.FpsCounter;
import agora.common.FpsCounterHolder;
import agora.common.FrameSyncTask;
import agora.common.Log2;
import agora.common.BuildInfo;
import agora.common.RenderSize;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.bridge2.FdtActionListener;

import app.listener.Registrar;
import app.listener.StatusListener;

import app.recording.AppConfig;
import app.recording.Callback2;
import hl.EngineFlags;
import hl.StatusCallback;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import app.playback.PlaybackControl;

import app.agora.BasePusherPipeline;

import camera2.BrowserActivityHolder;

import app.collection.TimedList;

import app.common3.DeviceStateStore;
import app.common3.LiveManager;

import app.push.Wrapper;

import app.session.MediaPipeline;
import app.session.StringDecoder;

import app.camera.CameraPipeline;

import app.capture.EngineControl;

import ut.RenderTarget;

import ol.OverlayView;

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
// Split: the fields, sources and listener relays are built from src/main/java/app/stream/LiveStreamController.java;
// this half keeps the render-size, filter-engine, pusher-store, release and pusher-removal paths (another version
// of CameraPipeline, AudioProcessor and AppConfig; the pusher store is the pending common3.DeviceStateStore grab-bag,
// the shared manager common3.LiveManager).
public final class LiveStreamController {
   /**
    * Created on demand by rebuildPusher, and set back to null by release and by removePusher when
    * the current RTC pusher is removed.
    */
   public DeviceStateStore pusherHandle;

   // 渲染尺寸
   public final void onRenderSizeChanged(MediaOptions cfg) {
      int version = CoreInfo.version;
      CoreInfo info = CoreHolder.instance;
      int height = cfg.height;
      info.getClass();
      // The engine callback receives the render width and height, while the push size goes only to
      // the filter, the overlay views and the EngineControl targets below.
      MediaPipeline pipeline = engine;
      if (pipeline != null) {
         Callback2 cb = pipeline.engine.callback;
         if (cb != null) {
            cb.onRenderSize(cfg.width, cfg.height);
         }
      }

      CameraPipeline dispatcher = videoRenderer;
      if (dispatcher != null) {
         MediaPipeline currentEngine = engine;
         // Until the renderer has a positive input size, only the engine callback learns of the
         // change. The target list is locked so that it cannot change while the targets are
         // resized.
         if (dispatcher.inputWidth > 0 && dispatcher.inputHeight > 0) {
            dispatcher.setRenderSize(cfg.width, cfg.height);
            synchronized(dispatcher.cameraTargets) {
               Iterator iterator = dispatcher.cameraTargets.iterator();

               while(true) {
                  if (!iterator.hasNext()) {
                     break;
                  }

                  AdListenerEntry target = (RenderTarget)iterator.next();
                  // Plain targets take the render size; EngineControl targets are handled at the
                  // end of the iteration using the push size instead. Example: width 720, height
                  // 1280 and push 540x960 give plain targets 720x1280, and give EngineControl
                  // targets a 720x1280 frame rendered at 540x960.
                  if (!(target instanceof EngineControl)) {
                     target.setRenderSize(cfg.width, cfg.height);
                     target.dirty = false;
                  }

                  // This block and the two view resizes below sit inside the loop, so they repeat
                  // once per camera target with the same values. The shared DefaultStats.DEFAULT
                  // size is also set to the push size here.
                  if (dispatcher.agoraFilter != null) {
                     StringBuilder append = new StringBuilder("changeRenderSizePushSize  mAgoraCutFilter  width:");
                     append.append(cfg.pushWidth);
                     append.append(", height:");
                     append.append(cfg.pushHeight);
                     Log2.logger.debug(append.toString());
                     dispatcher.agoraFilter.setRenderSize(cfg.pushWidth, cfg.pushHeight);
                     RenderSize size = DefaultStats.DEFAULT;
                     int pushWidth = cfg.pushWidth;
                     size.height = cfg.pushHeight;
                     size.width = pushWidth;
                     dispatcher.agoraFilter.dirty = false;
                  }

                  OverlayView output = dispatcher.cameraOutput;
                  if (output != null) {
                     output.setSize(cfg.pushWidth, cfg.pushHeight);
                  }

                  OverlayView view = dispatcher.cameraSink;
                  if (view != null) {
                     view.setSize(cfg.pushWidth, cfg.pushHeight);
                  }

                  if (target instanceof EngineControl) {
                     StringBuilder sb = new StringBuilder("resetCodecmRenderWidth");
                     Log.e("zk", sb.toString() + dispatcher.renderWidth + "/mRenderHeight" + dispatcher.renderHeight);
                     int frameHeight = cfg.height;
                     int frameWidth = cfg.width;
                     // The frame keeps the render size while the target renders at the push size.
                     // pauseRecord then receives the target and the whole config.
                     target.offset = 0;
                     target.frameWidth = frameWidth;
                     target.frameHeight = frameHeight;
                     target.setRenderSize(cfg.pushWidth, cfg.pushHeight);
                     target.dirty = false;
                     currentEngine.pauseRecord((EngineControl)target, cfg);
                  }
               }
            }

         }
      }
   }


   public final AudioProcessor getFilterEngine() {
      int version = CoreInfo.version;
      CoreInfo info = CoreHolder.instance;
      info.getClass();
      // Built on the first call only, and it needs videoConfig to be set because the capture width
      // and height size the processor.
      if (filterEngine == null) {
         Context context = getContext();
         MediaOptions cfg = videoConfig;
         int captureWidth = cfg.captureWidth;
         int captureHeight = cfg.captureHeight;
         AudioProcessor target = new AudioProcessor(captureWidth, captureHeight, true);
         target.eventListener = null;
         target.audioCallback = null;
         target.dataCallback = null;
         target.errorCallback = null;
         target.frameCount = 0;
         target.paused = false;
         target.volume = 1.0F;
         target.mode = 0;
         target.lock = new Object();
         target.tag = "Acme";
         target.muted = false;
         target.actionListener = new FdtActionListener(target);
         target.running = false;
         target.callbackWrapper = new Wrapper(target, 4);
         // The processor holds the context weakly, and initialize then start run only after every
         // field above has been set.
         target.contextRef = new WeakReference<>(context);
         target.initialize();
         target.start();
         filterEngine = target;
         MediaOptions options = videoConfig;
         // Sent once, after the processor is stored, using the capture size again.
         target.setParameter(2048, options.captureWidth, options.captureHeight, "NULL");
      }

      // Runs on every call, not only the first, so a pipeline attached later still gets the
      // processor into its AppConfig.
      MediaPipeline track = engine;
      if (track != null) {
         AudioProcessor input = filterEngine;
         if (input != null) {
            AppConfig config = track.engine;
            if (config != null) {
               config.audioProcessor = input;
            }
         }
      }

      return filterEngine;
   }

   /**
    * Replaces the store's state with StringDecoder.create(videoConfig, engine.engine) and makes it
    * currentPusher; any listener on the previous state is cleared first. engine must be set,
    * because both the store constructor and the create call read it.
    */
   public final synchronized void rebuildPusher() {
      int version = CoreInfo.version;
      CoreHolder.instance.getClass();
      if (pusherHandle == null) {
         pusherHandle = new DeviceStateStore(engine);
      }

      DeviceStateStore store = pusherHandle;
      if (store.state != null) {
         store.clearListener();
      }

      pusherHandle.state = StringDecoder.create(videoConfig, engine.engine);
      // detach runs after the new state is stored, and currentPusher is read back from the store
      // afterwards.
      pusherHandle.detach();
      currentPusher = (PlaybackControl) pusherHandle.state;
   }


   /**
    * Tears the controller down. The FrameSyncTask is posted to FpsCounter.mainHandler rather than
    * run inline on the calling thread.
    */
   public final synchronized void release() {
      int version = CoreInfo.version;
      CoreInfo info = CoreHolder.instance;
      info.getClass();
      Handler handler = FpsCounter.mainHandler;
      FpsCounter counter = FpsCounterHolder.INSTANCE;
      counter.getClass();
      Looper myLooper = Looper.myLooper();
      Looper mainLooper = Looper.getMainLooper();
      int buildVersion = BuildInfo.version;
      FpsCounter.mainHandler.post(new FrameSyncTask(counter, 1));
      DeviceStateStore store = pusherHandle;
      if (store != null) {
         store.clearListener();
         pusherHandle = null;
      }

      // Locking the class and then nulling the instance means any later release finds null and
      // skips the shared manager.
      synchronized(StringDecoder.class) {
         LiveManager manager = StringDecoder.instance;
         if (manager != null) {
            manager.release();
            StringDecoder.instance = null;
         }
      }

      // a non-empty sticker, beauty or music map aborts the release
      Iterator stickers = stickerMap.values().iterator();
      if (!stickers.hasNext()) {
         // Camera previews are stopped while filterMap still holds them, before the maps are
         // cleared.
         for (CameraPreview preview : (Collection<CameraPreview>) filterMap.values()) {
            preview.stopPreview();
         }

         Iterator beauties = beautyMap.values().iterator();
         if (!beauties.hasNext()) {
            Iterator musics = musicMap.values().iterator();
            if (!musics.hasNext()) {
               stickerMap.clear();
               filterMap.clear();
               beautyMap.clear();
               musicMap.clear();
               // The default source drops its screen, listeners and engine, so it no longer
               // references them after release.
               if (defaultSource != null) {
                  defaultSource.screen = null;
                  int coreVersion = CoreInfo.version;
                  CoreHolder.instance.getClass();
                  defaultSource.listeners = null;
                  defaultSource.engine = null;
                  defaultSource = null;
               }

               if (!pushers.isEmpty()) {
                  // Each pusher's stopRecord runs while holding the list lock, and the list is
                  // cleared only once the iterator is exhausted.
                  synchronized(pushers) {
                     Iterator iterator = pushers.iterator();

                     while(true) {
                        if (!iterator.hasNext()) {
                           pushers.clear();
                           break;
                        }

                        ((BasePusherPipeline)iterator.next()).stopRecord();
                     }
                  }
               }

               // Background music is stopped before the processor itself is released.
               if (filterEngine != null) {
                  filterEngine.stopSurroundMusic();
                  filterEngine.release();
               }

               if (engine != null) {
                  engine.clearFilters();
                  engine.resetSession();
                  MediaPipeline pipeline = engine;
                  // The flags on the engine's AppConfig are set before releaseResources runs.
                  EngineFlags flags = pipeline.engine.audioIndicator;
                  flags.released = true;
                  flags.stopped = true;
                  flags.closed = true;
                  pipeline.releaseResources();
               }

               // With these relay fields null, a later set...Listener call on the still-assigned
               // engine skips removing the old relay.
               errorListener = null;
               lifecycleListener = null;
               sizeListener = null;
               activeSource = null;
               // Once cleared, getContext returns ContextHolder.appContext.
               if (contextRef != null) {
                  contextRef.clear();
               }

               return;
            }

            if (musics.next() == null) {
               throw null;
            }
            throw new ClassCastException();
         }

         if (beauties.next() == null) {
            throw null;
         }
         throw new ClassCastException();
      }

      if (stickers.next() == null) {
         throw null;
      }
      throw new ClassCastException();
   }


   /**
    * Unregisters a pusher and keeps the store pointed at an RTC pusher's record status while one
    * remains. The call is ignored without an engine or when the pusher list is empty.
    */
   public final synchronized void removePusher(BasePusherPipeline pusher) {
      if (engine != null && !pushers.isEmpty()) {
         int version = CoreInfo.version;
         CoreInfo info = CoreHolder.instance;
         Objects.toString(pusher);
         info.getClass();
         boolean hasRtc = false;
         synchronized(pushers) {
            pushers.remove(pusher);
            Iterator iterator = pushers.iterator();

            while(true) {
               if (!iterator.hasNext()) {
                  break;
               }

               // Each remaining entry is cast to MediaRecorderEngine. When several are RtcEngine2,
               // the last one in list order sets the store's state.
               MediaRecorderEngine recorder = (MediaRecorderEngine)iterator.next();
               if (recorder instanceof RtcEngine2) {
                  DeviceStateStore store = pusherHandle;
                  if (store != null) {
                     store.state = recorder.getRecordStatus();
                  }

                  hasRtc = true;
               }
            }
         }

         // Removing the RTC pusher whose status is currentPusher drops the store entirely, leaving
         // the rebuild to the check at the end.
         if (pusher instanceof RtcEngine2
            && pusher.getRecordStatus() == currentPusher) {
            if (pusherHandle != null) {
               pusherHandle.clearListener();
            }

            pusherHandle = null;
            currentPusher = null;
         }

         // With no RTC pusher left, the store's state is replaced by the StringDecoder.create
         // result and passed to the pipeline through setStream before detach.
         if (!hasRtc) {
            DeviceStateStore store = pusherHandle;
            if (store != null) {
               AppConfig config = engine.engine;
               if (store != StringDecoder.create(videoConfig, config)) {
                  AppConfig nextConfig = engine.engine;
                  pusherHandle.state = StringDecoder.create(videoConfig, nextConfig);
                  MediaPipeline pipeline = engine;
                  PlaybackControl stream = (PlaybackControl)pusherHandle.state;
                  pipeline.setStream(stream);
                  pusherHandle.detach();
               }
            }
         }

         StringBuilder message = new StringBuilder("unregisterPusher mPusherList=");
         message.append(pushers.size());
         Log2.logger.debug(message.toString());
         // Rebuilds when pushers remain but the store or currentPusher is gone. Example: removing
         // the current RTC pusher with one other pusher left nulls both and skips the block above
         // because the store is null. With a size of 1 it then calls rebuildPusher, which can run
         // here because the controller's monitor is reentrant.
         if (pushers != null
            && pushers.size() > 0
            && (pusherHandle == null || currentPusher == null)) {
            rebuildPusher();
         }
      }
   }
}
