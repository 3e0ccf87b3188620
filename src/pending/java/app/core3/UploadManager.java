/*
 * One object that serves, depending on what it is constructed with, as an injected provider, a
 * file-upload listener, an OkHttp callback completing a web-socket handshake, or a continuation
 * that sends crash reports. The upload callbacks log outcome events through RecordService.
 * onUploadError stores the file's error code in value, so a later onFinish with fewer uploads than
 * files reports the last such code. onResponse checks the handshake, hands the allocated
 * connection's streams to the session and starts its read loop. decodeAnimated is a standalone
 * static helper for animated images.
 */
package app.core3;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.veldavan.face.log.RecordService;
import com.google.android.gms.internal.measurement.b4;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import app.channel2.ApiBridge;
import app.device.DefaultHttpRequester;
import app.inject.scoped.ProviderSource;
import app.tasks2.CrashController;
import app.tasks2.ReportSender;
import app.transport.BackendRegistry;
import app.transport.CreationContext;
import connection.ConnectionAllocation;
import connection.PooledConnection;
import connection.SocketStreams;
import continuation.TaskContinuation;
import imagedecode.SizeDecodeListener;
import imageload.Options;
import imageresource.ByteArrayResource;
import settings.AppSettings;
import unnamed.StringUtils;
import upload.UploadTask;
import upload2.UploadListener;
import websocket.WebSocketSession;

/**
 * A general holder. The types of value and delegate depend on which callback this instance serves.
 * A callback given the wrong pair fails with ClassCastException.
 */
// Its log-SDK role (getInstance with value and delegate, for ActivityTracker) is built in
// src/main/java/app/core3/UploadManager.java; merge it back when this file comes in.
public final class UploadManager implements ProviderSource, UploadListener, Callback, TaskContinuation {
   public Object value;
   public Object delegate;

   public UploadManager(Object value, Object delegate) {
      this.value = value;
      this.delegate = delegate;
   }

   // Takes the two values in the opposite order to the two-argument constructor.
   public UploadManager(Object delegate, Object value, boolean swapped) {
      this.delegate = delegate;
      this.value = value;
   }

   public UploadManager() {
   }

   /**
    * Decodes through a SizeDecodeListener built from the size and options; any non-animated
    * result, such as a still image's drawable, becomes an IOException naming it.
    */
   public static ByteArrayResource decodeAnimated(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
      SizeDecodeListener listener = new SizeDecodeListener(width, height, options);
      Drawable drawable = ImageDecoder.decodeDrawable(source, listener);
      if (drawable instanceof AnimatedImageDrawable) {
         return new ByteArrayResource((AnimatedImageDrawable)drawable, 2);
      } else {
         throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
      }
   }

   public Object get() {
      // Builds a new BackendRegistry on each call, from the context held by the ApiBridge in value
      // and the CreationContext that the DefaultHttpRequester in delegate yields.
      Context context = (Context)((ApiBridge)this.value).target;
      CreationContext creationContext = (CreationContext)((DefaultHttpRequester)this.delegate).get();
      return new BackendRegistry(context, creationContext);
   }

   public final void onErrorMessage(String[] messages) {
      RecordService.getInstance().recordEvent(2, "uploadFilesError", messages);
   }

   public final void onFailure(Call call, IOException e) {
      ((WebSocketSession)this.delegate).fail(e, null);
   }

   public final void onFinish(int uploaded, int total, String message, String[] files) {
      UploadTask task = (UploadTask)this.delegate;
      // Worked example: 3 of 3 uploaded records a success with total as the count; 2 of 3 records
      // a failure carrying the code from the last onUploadError, or null if none ran.
      if (uploaded == total) {
         RecordService.getInstance().recordEvent(2, "ossUploadFileSuccess", "count", StringUtils.format(total, ""));
         task.listener.onExtraContentUploadSuccess();
      } else {
         RecordService.getInstance()
            .recordEvent(2, "ossUploadFileFailed", "count", StringUtils.format(total, ""), "code", (String)this.value);
         task.listener.onExtraContentUploadFailed();
      }
   }

   public final void onResponse(Call call, Response response) {
      WebSocketSession session = (WebSocketSession)this.delegate;

      try {
         // A handshake rejected by checkResponse fails the session with that response and returns
         // before any connection is taken.
         session.checkResponse(response);
      } catch (ProtocolException e) {
         session.fail(e, response);
         okhttp3.internal.d.e(response);
         return;
      }

      ConnectionAllocation allocation = okhttp3.internal.a_2.instance.streamAllocation(call);
      allocation.preventNewStreams();
      PooledConnection connection = allocation.connection();
      SocketStreams streams = new SocketStreams(connection.source, connection.sink, allocation);

      try {
         session.listener.onOpen(session, response);
         // HttpUrl.redact() drops credentials, path and query, so the stream name carries no user
         // data from the URL.
         session.initStreams("OkHttp WebSocket " + ((Request)this.value).url().redact(), streams);
         // A timeout of 0 lets reads block indefinitely, so a quiet socket is not cut off by the
         // client's read timeout.
         allocation.connection().socket.setSoTimeout(0);
         session.readLoop();
      } catch (Exception e) {
         session.fail(e, null);
      }
   }

   public final boolean onUploadError(int index, String uploadId, String fileName, String errorMessage) {
      this.value = UploadTask.errorCodeOf((UploadTask)this.delegate, index);
      RecordService.getInstance()
         .recordEvent(4, "ossUploadFileError", "idx", StringUtils.format(index, ""), "fileName", fileName, "errMsg", errorMessage,
            "errCode", (String)this.value);
      return false;
   }

   public final boolean onUploadSuccess(int index, String uploadId, String fileName) {
      return false;
   }

   public final Task then(Object result) {
      AppSettings settings = (AppSettings)result;
      String sessionId = null;
      // Null settings stop here after a warning; neither pendingEventsTask nor sendReports runs.
      if (settings == null) {
         Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
         return b4.k(null);
      }

      ReportSender sender = (ReportSender)this.delegate;
      CrashController controller = sender.controller;
      // sendReports receives value as the session id only for on-demand sends, e.g. "abc" when
      // onDemand is true; otherwise it gets null, since sessionId is never reassigned.
      return b4.u((List)Arrays.asList(new Task[]{
         CrashController.pendingEventsTask(controller),
         controller.reporter.sendReports(controller.worker.executor, sender.onDemand ? (String)this.value : sessionId)}));
   }
}
