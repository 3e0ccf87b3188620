/*
 * Packs a call and its arguments into a Runnable so it can be posted to a handler or executor. The
 * constructor stores a kind number and three untyped operands; run switches on kind, casts the
 * operands to the types that case expects, and invokes one static helper or inline block. The
 * operands' meaning depends entirely on kind, so each kind must be paired with matching objects or
 * run throws a ClassCastException. Kinds 7, 15, 23 and 25 carry their own logic, and every
 * unlisted kind goes to the WebView client-certificate handler.
 */
package dispatch;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.webkit.ClientCertRequest;
import android.webkit.WebView;

import androidx.browser.trusted.c;
import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;

import app.sdk.SdkConfigManager;

import com.appsflyer.internal.AFa1tSDK;
import com.appsflyer.internal.AFd1uSDK;
import com.appsflyer.internal.AFi1aSDK;
import com.appsflyer.internal.AFj1sSDK;
import com.bytedance.realx.video.EglBase;
import com.bytedance.realx.video.EglRenderer;
import com.bytedance.realx.video.VideoFrame;
import com.czhj.sdk.common.Database.SQLiteBuider;
import com.talvetra.hdata.android.MDevice;
import com.dorviria.xeengine.lua.XELuaEngine;
import com.quickjs.l_2;
import com.sigmob.sdk.base.models.rtb.BidResponse;
import com.sigmob.sdk.base.network.e;
import com.ss.bytertc.engine.mediaio.CountDownLatchI420Buffer;
import com.ss.bytertc.engine.mediaio.TextureEglRenderer;

import app.crash.ErrorReporter;
import app.crash.report.ErrorEvent;

import app.firebase.FirebaseResult;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import app.task2.JsonHelper;
import app.task2.GlContext;
import app.task2.ConversationParams;

import org.json.JSONArray;
import org.json.JSONObject;

import app.request.ConfigRequest;

import app.callback.ConfigCallback;

import app.sdklog.SdkLogger;

import app.store.ConfigStore;

import app.strings.StringDecoder;

import app.executor2.InstallationConfig;

public final class TaskRunnable implements Runnable {

  /**
   * Selects the branch in run. Values 0 to 28 have their own case, and any other value takes the
   * default branch.
   */
  public final int kind;
  /**
   * Usually the receiver passed first to the static helper, but in kinds 15, 23 and 25 it is a
   * result array, a Flutter result or a reporter.
   */
  public final Object target;
  public final Object first;
  public final Object second;

  /**
   * Nothing is checked here; a type mismatch only shows up when run executes.
   */
  public TaskRunnable(final int kind, final Object target, final Object first, final Object second) {
    this.kind = kind;
    this.target = target;
    this.first = first;
    this.second = second;
  }


  @Override
  public void run() {
    switch (kind) {
      case 0: {
        com.sigmob.sdk.base.db.a_2.a_3 listener = (com.sigmob.sdk.base.db.a_2.a_3) second;
        com.sigmob.sdk.base.db.a_2.c((SQLiteDatabase) target, (SQLiteBuider.Insert) first, listener);
        break;
      }
      case 1: {
        JsonHelper helper = (JsonHelper) first;
        GlContext context = (GlContext) second;
        // The argument order differs from the field order: target is passed first, then first and
        // second.
        Util.c((ConversationParams) target, helper, context);
        break;
      }
      case 2: {
        // second is forwarded as a plain Object without a cast.
        Util.a((JsonHelper) target, (Runnable) first, second);
        break;
      }
      case 3: {
        // Kinds 3 to 6 forward media and WebView startup events to static helpers, passing target,
        // first and second in that order.
        AudioRendererEventListener.EventDispatcher.h((AudioRendererEventListener.EventDispatcher) target,
            (Format) first, (DecoderReuseEvaluation) second);
        break;
      }
      case 4: {
        DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) target,
            (DrmSessionEventListener) first, (Exception) second);
        break;
      }
      case 5: {
        BasePreloadManager.d((BasePreloadManager) target, (PreloadException) first, (MediaSource) second);
        break;
      }
      case 6: {
        WebViewCompat.b((WebViewStartUpConfig) target, (WebViewCompat.WebViewStartUpCallback) first, (Context) second);
        break;
      }
      case 7: {
        String response = (String) first;
        ConfigCallback callback = (ConfigCallback) second;
        // The request's manager gives access to the shared config list, the context and the
        // handler.
        SdkConfigManager manager = (SdkConfigManager) ((ConfigRequest) target).manager;
        try {
          // If the response has no data array, or data is not an array, nothing changes and the
          // callback is never called.
          JSONArray array = new JSONObject(response).optJSONArray("data");
          if (array != null) {
            SdkLogger.i("pullSDKConfig", array.toString());
            String configJson = array.toString();
            // The parsed configs are saved to ConfigStore only when the list is non-empty, so an
            // empty result does not overwrite what is stored.
            ArrayList list = SdkConfigManager.parseConfigs(configJson);
            if (!list.isEmpty()) {
              String cachedJson = array.toString();
              try {
                ConfigStore.getInstance((Context) manager.context).save(cachedJson);
              } catch (Exception ex) {
                SdkLogger.logException(ex);
              }
            }
            // configs is replaced even by an empty list. A task carrying the callback and the list
            // is then posted to the manager's handler.
            manager.configs = list;
            ((Handler) manager.handler).post(new c(callback, list, 13));
          }
        } catch (Exception ex) {
          SdkLogger.logException(ex);
        }
        break;
      }
      case 8: {
        // Kinds 8 to 10 call static helpers of the AppsFlyer internal classes, in target, first,
        // second order.
        AFa1tSDK.b((AFa1tSDK) target, (Context) first, (Intent) second);
        break;
      }
      case 9: {
        AFd1uSDK.a((AFd1uSDK) target, (Throwable) first, (String) second);
        break;
      }
      case 10: {
        AFj1sSDK.d((AFj1sSDK) target, (AFi1aSDK) first, (Runnable) second);
        break;
      }
      case 11: {
        // Kinds 11 and 22 take an EGL context and an int array; kinds 12 and 21 take a latch and a
        // frame listener, each pair on a different EglRenderer class.
        EglRenderer.d((EglRenderer) target, (EglBase.Context) first, (int[]) second);
        break;
      }
      case 12: {
        CountDownLatch latch = (CountDownLatch) first;
        EglRenderer.g((EglRenderer) target, latch, (EglRenderer.FrameListener) second);
        break;
      }
      case 13: {
        String raltalix = (String) second;
        // The String from second is passed last, after the Context from first.
        MDevice.b((MDevice.OnRaltalixResultListener) target, (Context) first, raltalix);
        break;
      }
      case 14: {
        XELuaEngine.c((XELuaEngine) target, (String) first, (String) second);
        break;
      }
      case 15: {
        // results is shared with a waiting thread. Slot 0 receives the task's return value, slot 1
        // the completion flag, and errors[0] receives a thrown RuntimeException.
        Object[] results = (Object[]) target;
        l_2 task = (l_2) first;
        RuntimeException[] errors = (RuntimeException[]) second;
        // Only RuntimeException is caught and stored; any other throwable leaves run before the
        // flag below is set.
        try {
          results[0] = task.run();
        } catch (RuntimeException ex) {
          errors[0] = ex;
        }
        // results[1] marks completion for the waiting thread
        synchronized (results) {
          // The flag is set and notifyAll is called while holding the lock on results. A waiter
          // that checks results[1] under the same lock therefore cannot miss the wake-up.
          results[1] = Boolean.TRUE;
          results.notifyAll();
        }
        break;
      }
      case 16: {
        Exception error = (Exception) first;
        File file = (File) second;
        e.i((e.a_2) target, error, file);
        break;
      }
      case 17: {
        e.f((e) target, (String) first, (e.b) second);
        break;
      }
      case 18: {
        // Kinds 16 to 20 call static helpers of the imported classes, casting target as the
        // receiver type of each.
        com.sigmob.sdk.base.views.c.a((com.sigmob.sdk.base.views.c) target, (Bitmap) first, (String) second);
        break;
      }
      case 19: {
        com.sigmob.sdk.mraid.c command = (com.sigmob.sdk.mraid.c) second;
        com.sigmob.sdk.mraid.a_2.c((com.sigmob.sdk.mraid.a_2) target, (String) first, command);
        break;
      }
      case 20: {
        BidResponse response = (BidResponse) first;
        com.sigmob.sdk.nativead.b.b((com.sigmob.sdk.nativead.b) target, response, (Context) second);
        break;
      }
      case 21: {
        CountDownLatch latch = (CountDownLatch) first;
        com.ss.bytertc.base.media.EglRenderer.b((com.ss.bytertc.base.media.EglRenderer) target, latch,
            (com.ss.bytertc.base.media.EglRenderer.FrameListener) second);
        break;
      }
      case 22: {
        com.ss.bytertc.base.media.EglRenderer.e((com.ss.bytertc.base.media.EglRenderer) target,
            (EglBase.Context) first, (int[]) second);
        break;
      }
      case 23: {
        // A null result is skipped, so nothing is reported when no Flutter result is attached.
        MethodChannel.Result result = (MethodChannel.Result) target;
        if (result != null) {
          String message = (String) second;
          // first becomes the error code and second the message; no details object is sent.
          result.error((String) first, message, null);
        }
        break;
      }
      case 24: {
        VideoFrame frame = (VideoFrame) first;
        CountDownLatchI420Buffer buffer = (CountDownLatchI420Buffer) second;
        // The frame and its latch-backed buffer are handed to the texture renderer's static
        // helper.
        TextureEglRenderer.j((TextureEglRenderer) target, frame, buffer);
        break;
      }
      case 25: {
        ErrorEvent event = (ErrorEvent) first;
        String detail = (String) second;
        ErrorReporter reporter = (ErrorReporter) target;
        try {
          // A throwing delegate is caught so that a reporting failure never escapes run; it is
          // logged as a warning under ErrorReporter.TAG instead.
          reporter.delegate.report(event, detail);
        } catch (Throwable t) {
          String message = StringDecoder.decode(new byte[]{81, 21, 72, 89, 2, 70, 69, 22, 93, 88, 0, 2, 16, 0, 80, 94, 13, 3,
              84});
          Log.w(ErrorReporter.TAG, message, t);
        }
        break;
      }
      case 26: {
        FirebaseResult result = (FirebaseResult) second;
        // The three Firebase cases differ in operand order: kind 28 takes the result in first and
        // the config in second, the reverse of kind 27.
        FlutterFirebaseAnalyticsPlugin.d((FlutterFirebaseAnalyticsPlugin) target, (String) first, result);
        break;
      }
      case 27: {
        FirebaseResult result = (FirebaseResult) second;
        FlutterFirebaseCorePlugin.n((FlutterFirebaseCorePlugin) target, (InstallationConfig) first, result);
        break;
      }
      case 28: {
        FirebaseResult result = (FirebaseResult) first;
        FlutterFirebaseCrashlyticsPlugin.e((FlutterFirebaseCrashlyticsPlugin) target, result, (InstallationConfig) second);
        break;
      }
      // Catch-all branch: any kind outside 0 to 28 is treated as a WebView client-certificate
      // request, and the operands are cast accordingly.
      default: {
        WebViewClientProxyApi.WebViewClientCompatImpl.y((WebViewClientProxyApi.WebViewClientCompatImpl) target,
            (WebView) first, (ClientCertRequest) second);
        break;
      }
    }
  }
}
