/*
 * Wraps one native express ad view behind an integer-coded interface: call converts the ValueSet
 * to a SparseArray and hands it to applyFunction, which dispatches on the code. When asyncEnabled
 * is set, rendering, win and loss reports and the request-id lookup go through ThreadUtil as
 * ViewActionTask, LossNotifyTask or ResultCallable instead of running inline. Code 8109 sets the
 * destroyed flag and code 8120 reads it back; the flag is volatile, so a read on any thread sees
 * the latest write.
 */
package ads.async;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.nativ.NativeExpressADView;

import app.analytics2.ResultCallable;
import app.media2.LossNotifyTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/**
 * 信息流广告的Mediation类
 */
public final class GdtNativeAd2 extends MediationNativeAd {
    public volatile boolean destroyed;
    public NativeExpressADView expressView;
    public AdCache adCache;
    public boolean asyncEnabled;

    public final String getRequestId() {
        if (expressView != null) {
            try {
                // Any failure while reading the extra info is swallowed, including a null map,
                // which throws inside the try; callers only ever get a string or null.
                Object value = expressView.getExtraInfo().get("request_id");
                if (value != null) {
                    return value.toString();
                }
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * 调用对象内的方法
     *
     * @param what   方法编号
     * @param values 传入参数
     * @param clazz  期望返回的数据类型
     * @return 类型为期望的，方法调用结果
     */
    @Override
    public final Object applyFunction(final int what, final SparseArray values, final Class clazz) {
        if (what == 6083) {
            if (asyncEnabled) {
                // Rendering is posted to the main thread, while the branch below renders on the
                // calling thread.
                ThreadUtil.postToMain(new ViewActionTask(this, 0));
            } else {
                NativeExpressADView expressADView = this.expressView;
                if (expressADView != null) {
                    expressADView.render();
                }
            }
        } else if (what == 6081) {
            // Under server bidding, the view's own eCPM is set back on it as the bid price before
            // the view is returned.
            if (isServerBidding()) {
                this.expressView.setBidECPM(this.expressView.getECPM());
            }
            return this.expressView;
        } else if (what == 8135) {
            return true;
        } else if (what == 8109) {
            // The flag is set before the view leaves the shared cache and the main-thread destroy
            // is posted, so code 8120 already reports true while that destroy is still pending.
            this.destroyed = true;
            this.adCache.getClass();
            HashMap map = AdCache.cacheMap;
            if (map != null) {
                this.adCache.getClass();
                map.remove(this.expressView);
            }
            // Destruction always goes through the main looper, whatever asyncEnabled says.
            new Handler(Looper.getMainLooper()).post(new ViewActionTask(this, 1));
        } else if (what == 8120) {
            return this.destroyed;
        } else if (what == 8142) {
            if (this.expressView != null) {
                try {
                    if (asyncEnabled) {
                        ThreadUtil.executeTask(new ViewActionTask(this, 2));
                    } else {
                        // The cpm is truncated to int, so for example 12.9 is sent as 12; an
                        // exception from the report is swallowed.
                        this.expressView.sendWinNotification((int) getCpm());
                    }
                } catch (Exception ignored) {
                }
            }
        } else if (what == 8144) {
            Map map = MediationValueUtil.objectValue(values.get(8006), Map.class, null);
            if (map == null || this.expressView == null) {
            } else {
                try {
                    Object cond = map.get("bidding_lose_reason");
                    // A parsed reason of -1 means no loss report is sent at all.
                    int reason = BidHelper.parseLoseReason(cond);
                    if (reason != -1) {
                        if (asyncEnabled) {
                            ThreadUtil.executeTask(new LossNotifyTask(this, reason, 5));
                        } else {
                            this.expressView.sendLossNotification(0, reason, null);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        } else if (what == 8147) {
            if (asyncEnabled) {
                Future task = ThreadUtil.submitTask(new ResultCallable(this, 12));
                try {
                    // The background lookup is bounded at 500 ms; a timeout, an interruption or a
                    // failure in the task is printed and becomes null, the same result as a
                    // missing request id.
                    return (String) task.get(500L, TimeUnit.MILLISECONDS);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return this.getRequestId();
            }
        }
        // Codes that don't return earlier, including unknown ones, end here with the requested
        // class passed to MediationValueUtil.checkClassType.
        return MediationValueUtil.checkClassType(clazz);
    }

    @Override
    public final Object call(final int what, final ValueSet values, final Class clazz) {
        final SparseArray methodParams = AdnAdapterValueSetBuilder.converToSparseArray(values);
        return this.applyFunction(what, methodParams, clazz);
    }

    @Override
    public final ValueSet values() {
        return null;
    }

    public GdtNativeAd2(MediationAdLoaderBaseFunction loaderFunction, Function mapFunction) {
        super(loaderFunction, mapFunction);
    }
}
