/*
 * Runnable whose kind selects one of four jobs on three untyped slots. Kind 0 loads an ad through
 * a NativeAdLoader, and kind 1 passes an event result to an EventDispatcher's AdLoadHandler. Kind
 * 2 registers an EngineControl with a media pipeline's engine callback and then attaches it, and
 * any other kind resolves a config request through ConfigCache. Each constructor fills the slots
 * in its own order, and run casts them per kind, so values must sit where their case reads them.
 */
package ads.async;

import android.app.Activity;

import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.google.android.gms.measurement.internal.zzpk;
import com.google.android.gms.measurement.internal.zzr;

import app.analytics2.AdLoadHandler;
import app.analytics2.EventDispatcher;
import app.capture.EngineControl;
import app.session.MediaPipeline;
import engine.Callback2;
import options.MediaOptions;
import params.RequestParams;
import client.ClientInitializer;
import callbacks.ErrorCallback;
import result.LogFactory;
import offline.ConfigCache;
import offline.ErrorMessage;
import offline.OfflineHelper;
import offline.ResourceRequest;

import java.util.HashMap;
import java.util.Objects;

/**
 * 调度任务
 */
public final class DispatchTask implements Runnable {

    public final Object primary;
    public final Object secondary, tertiary;
    // 0 加载广告，1 分发事件结果，2 绑定引擎控制，其余请求线上配置
    public final int kind;

    /**
     * Sets kind 3 so that run takes the default branch, with tag used as the package and code as
     * the request code.
     */
    public DispatchTask(final String tag, final String code, final RequestParams params) {
        this.kind = 3;
        secondary = tag;
        tertiary = code;
        primary = params;
    }

    public DispatchTask(final EventDispatcher host, final zzpk arg, final zzr headers) {
        this.kind = 1;
        secondary = arg;
        tertiary = headers;
        // Only this constructor rejects a null host up front, so a null fails at construction
        // instead of inside run.
        this.primary = Objects.requireNonNull(host);
    }

    /**
     * For kind 0 pass the loader, the slot set and the activity, in that order; for kind 2 pass
     * the pipeline, the EngineControl and the MediaOptions.
     */
    public DispatchTask(final int kind, final Object callback, final Object ed, final Object reporter) {
        this.kind = kind;
        this.primary = callback;
        this.secondary = ed;
        this.tertiary = reporter;
    }

    @Override
    public final void run() {
        final Object callback = this.primary;
        // Local ed holds tertiary, the constructor's reporter argument, and local reporter holds
        // secondary, the constructor's ed argument.
        final Object ed = this.tertiary;
        final Object reporter = this.secondary;
        switch (kind) {
            case 0:
                final NativeAdLoader loader = (NativeAdLoader) callback;
                final MediationAdSlotValueSet slotSet = (MediationAdSlotValueSet) reporter;
                final Activity context = (Activity) ed;
                loader.loadAd(slotSet, context);
                // The tag is saved only after loadAd returns, keyed by this class's name.
                ThreadUtil.savePrefTag(DispatchTask.class.getName(), context);
                break;
            case 1:
                final EventDispatcher host = (EventDispatcher) callback;
                // prepare is called every time, before either branch below.
                host.adLoadHandler.prepare();
                final zzpk arg = (zzpk) reporter;
                final Object message = arg.b();
                final zzr headers = (zzr) ed;
                final AdLoadHandler handler = host.adLoadHandler;
                // When arg.b() returns null, handleEmpty receives arg.W and the headers instead of
                // the whole result.
                if (message == null) {
                    handler.handleEmpty(arg.W, headers);
                } else {
                    handler.handleResult(arg, headers);
                }
                break;
            case 2:
                final MediaPipeline pipeline = (MediaPipeline) callback;
                final Callback2 callback2 = pipeline.engine.callback;
                final EngineControl control = (EngineControl) reporter;
                // Registration comes before attach, and both use the same engine callback.
                callback2.register(control);
                control.attach(pipeline.engine.callback, (MediaOptions) ed);
                break;
            default:
                final HashMap map = ConfigCache.entries;
                final String pkg = (String) reporter;
                final String code = (String) ed;
                // The package and code go into a fresh ResourceRequest that ConfigCache resolves
                // to a LogFactory.
                final ResourceRequest request = new ResourceRequest(0, 10086L, 0L, pkg, code, null, null);
                LogFactory arg2 = ConfigCache.resolve(request);
                final ClientInitializer consumer = new ClientInitializer(this, 2);
                // The result is checked against two types separately: an OfflineHelper runs the
                // ClientInitializer, an ErrorMessage passes its message to the ErrorCallback, and
                // any other result triggers neither.
                if (arg2 instanceof OfflineHelper) {
                    consumer.invoke();
                }
                final ErrorCallback bConsumer = new ErrorCallback(this, 2);
                if (arg2 instanceof ErrorMessage) {
                    bConsumer.invoke(((ErrorMessage) arg2).message);
                }
        }
    }
}
