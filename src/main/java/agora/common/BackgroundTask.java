/*
 * Runs a timer-driven job chosen by kind, on a payload whose type depends on that kind. Kind 0
 * drains a ReplyCallback's retry queue. Each head entry is re-timed, re-signed and posted, and it
 * is removed only on success; the first failure ends the run. When nothing is pending, the shared
 * timer is cancelled under a separate lock. Kind 2 builds a watermark sticker from an image path
 * once and caches it on a TimerHolder. On every run it pushes that sticker to the live source's
 * call session, or queues it until a session exists.
 */
package agora.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import ads.CallbackHandler;
import app.callback2.LiveSource;
import app.callbacks.LiveSourceTask;
import app.channel2.ApiBridge;
import app.effect.ElementSpec;
import app.network.RequestConfig;
import app.sdk.CallSession;
import app.task2.DispatchRunnable;
import app.timer.TimerHolder;
import layout.StickerPosition;
import servertime.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 后台调度任务封装
 * 功能：通过定时器触发预设的任务逻辑
 */
public final class BackgroundTask extends TimerTask {
    /**
     * Fixed at construction and read only in run. Besides 0 and 2, no value has a branch here, so
     * any other value reaches default and returns without touching payload.
     */
    public final int kind;

    /**
     * Cast inside run to the type the kind expects: a ReplyCallback for 0 and a TimerHolder for 2.
     * A mismatched pair fails with ClassCastException when the task fires.
     */
    public final Object payload;

    public BackgroundTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        // 0 resends queued reports, 2 builds or refreshes the watermark (payload: a live source's
        // watermark timer); the other kinds (1 flushes engine logs, 3 notifies the network state, any
        // other value applies a pending room key) wait in src/pending/java under this name.
        switch (this.kind) {
            case 0:
                // 逐条补发队列中的上报数据，遇到失败即停止
                final ReplyCallback replyCallback = (ReplyCallback) payload;
                ConcurrentHashMap data;
                // The head is only peeked under queueLock, and the request runs outside the lock,
                // so producers can keep appending during the call. The entry leaves the queue only
                // after a successful code.
                do {
                    synchronized (replyCallback.queueLock) {
                        int glFlag = GlContext.flag;
                        data = (ConcurrentHashMap) replyCallback.queue.peekFirst(); //获取队列第一个数据 但不出队
                    }
                    //尝试构建请求，并修改对应参数
                    final String time = (String) data.get("time");
                    // The previous send time moves to retryTime, and time becomes the synced clock
                    // in whole seconds; for example 123456789 ms gives "123456". On a second
                    // retry, retryTime therefore holds the first retry's time, not the original.
                    data.put("time", String.valueOf(SyncTimeHolder.state.currentTimeMillis() / 1000));
                    data.put("retryTime", time);
                    // time is updated before this loop because the signature covers it. Values are
                    // joined in signKeys order with no separator, and a key missing from the map
                    // appends the text "null".
                    final StringBuilder sb = new StringBuilder();
                    final ArrayList<String> arrayList = replyCallback.signKeys;
                    for (final String s2 : arrayList) {
                        sb.append((String) data.get(s2));
                    }
                    data.put("sign", SignUtil.sign(sb.toString()));
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("User-Agent", (String) data.get("User-Agent"));
                    final int code = new RequestConfig("https://sla-media.example/api/media/slalog", data, hashMap).execute().code;

                    // Both 200 and 0 count as delivered. Every other code keeps the entry at the
                    // head and ends this run.
                    if (code == 200 || code == 0) {
                        final String s = (String) data.get("msgID");
                        final String s3 = (String) data.get("type");

                        int glFlag2 = GlContext.flag;
                        // 成功后，移除队头元素
                        synchronized (replyCallback.queueLock) {
                            final ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) replyCallback.queue.pollFirst();
                        }
                    } else {
                        final String msgID = (String) data.get("msgID");
                        replyCallback.pendingCount();
                        int glFlag3 = GlContext.flag;
                        // Leaving the loop here while pendingCount() is still above zero skips the
                        // cleanup below, so the timer and the running flag stay as they are.
                        break;
                    }
                }
                while (replyCallback.pendingCount() > 0);

                if (replyCallback.pendingCount() == 0) {
                    synchronized (replyCallback.timerLock) {
                        Objects.toString(replyCallback.timer);
                        if (replyCallback.timer != null) {
                            replyCallback.timer.cancel();

                        }
                        replyCallback.timer = null;
                    }
                    replyCallback.running = false;
                }
                break;
            case 2:
                // 更新水印
                TimerHolder livePlayerManager = (TimerHolder) payload;
                if ((ElementSpec) livePlayerManager.output == null) {
                    final String config = (String) livePlayerManager.payload;
                    // The payload holds the image file path. An empty path or an undecodable file
                    // logs an error and leaves output null, so nothing is pushed and the next run
                    // tries again.
                    if (config.length() <= 0) {
                        Log.e("WaterMarkManager", "initSticker: water image path is empty");
                    } else {
                        final BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
                        bitmapFactoryOptions.inJustDecodeBounds = false;
                        bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

                        Bitmap bitmap = BitmapFactory.decodeFile(config);
                        livePlayerManager.extra = bitmap;

                        if (bitmap != null) {
                            final ElementSpec effectInfo = new ElementSpec();
                            effectInfo.startTime = 0;
                            effectInfo.zOrder = 0;

                            livePlayerManager.output = effectInfo;
                            effectInfo.material = new CallbackHandler(livePlayerManager,9);
                            effectInfo.kind = 5;

                            // Height is fixed at 14 and width keeps the image's aspect ratio: a
                            // 200x50 bitmap gives 200*14/50 = 56. The centre is then
                            // (412-28-10)/540 ≈ 0.693 and (7+50)/960 ≈ 0.059, which puts the right
                            // edge at 402 and the top at 50.
                            final float watermarkHeight = 14;
                            final int watermarkWidth = (int) (bitmap.getWidth() * watermarkHeight / ((Bitmap) livePlayerManager.extra).getHeight());
                            final ApiBridge api35Impl = new ApiBridge(16);
                            final StickerPosition delegate = new StickerPosition();

                            // 位置按 540x960 画布归一化
                            delegate.height = watermarkHeight;
                            delegate.width = watermarkWidth;
                            delegate.centerX = ((412.0F - (watermarkWidth / 2.0f)) - 10) / 540.0F;
                            delegate.centerY = (watermarkHeight / 2.0f + 50.0F) / 960.0F;
                            api35Impl.target = delegate;

                            final ElementSpec elementSpec2 = (ElementSpec) livePlayerManager.output;
                            elementSpec2.anchor = api35Impl;
                            elementSpec2.size = watermarkWidth;
                            elementSpec2.length = 14;
                        } else {
                            Log.e("WaterMarkManager", "initSticker: water image is null");
                        }
                    }
                }

                // Calling clearStickers before addSticker makes each run replace what the session
                // shows instead of stacking copies. Without a session, every run appends another
                // DispatchRunnable to the pending list.
                final ElementSpec elementSpec3 = (ElementSpec) livePlayerManager.output;
                if (elementSpec3 != null) {
                    final LiveSource liveSource = ((LiveSourceTask) livePlayerManager.callback).source;
                    final CallSession session = liveSource.getCallSession();
                    if (session != null) {
                        session.clearStickers();
                        session.addSticker(elementSpec3);
                        Log.e("MMLiveSource", "updateWatermark: Refresh");
                    } else {
                        // 模块尚未就绪，先存起来
                        liveSource.getPendingTasks().add(new DispatchRunnable(17, liveSource, elementSpec3, false));
                    }
                }
                break;
            default:
                break;
        }
    }

}
