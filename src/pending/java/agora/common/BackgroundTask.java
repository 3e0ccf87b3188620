package agora.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import ads.CallbackHandler;
import app.agoraengine.RoomEventHandler;
import app.callback2.LiveEngine;
import app.callback2.LiveSource;
import app.channel2.ApiBridge;
import app.channel3.LiveEngineManager;
import app.device.DefaultHttpRequester;
import app.effect.ElementSpec;
import app.live.player.LivePlayerManager;
import app.network.RequestConfig;
import app.task2.DispatchRunnable;
import layout.StickerPosition;
import render.CallSession;
import report.ClockHolder;
import report.SignUtil;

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
     * kind selects the branch in run and fixes the type payload must have. A payload of another
     * type fails the cast.
     */
    public final int kind;

    public final Object payload;

    public BackgroundTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        // 0 resends queued reports, 1 flushes engine logs, 2 builds or refreshes the watermark, 3
        // notifies the network state, and any other value applies a pending room key.
        switch (this.kind) {
            // Kind 0 (the QoS upload) stands in the built copy (src/main/java).
            case 1:
                int glFlag4 = GlContext.flag;
                ((LiveEngine) payload).flushLogs();
                break;
            case 2:
                // 更新水印
                LivePlayerManager livePlayerManager = (LivePlayerManager) payload;
                // The watermark element is built only once. Later runs skip straight to re-adding
                // the existing one.
                if ((ElementSpec) livePlayerManager.players == null) {
                    final String config = (String) livePlayerManager.config;
                    if (config.length() <= 0) {
                        Log.e("WaterMarkManager", "initSticker: water image path is empty");
                    } else {
                        final BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
                        bitmapFactoryOptions.inJustDecodeBounds = false;
                        bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

                        Bitmap bitmap = BitmapFactory.decodeFile(config);
                        livePlayerManager.registry = bitmap;

                        if (bitmap != null) {
                            final ElementSpec effectInfo = new ElementSpec();
                            effectInfo.startTime = 0;
                            effectInfo.zOrder = 0;

                            livePlayerManager.players = effectInfo;
                            effectInfo.material = new CallbackHandler(livePlayerManager,9);
                            effectInfo.kind = 5;

                            final float watermarkHeight = 14;
                            // The width keeps the bitmap's aspect ratio at height 14. For example,
                            // a 200x40 image gives 200*14/40 = 70.
                            final int watermarkWidth = (int) (bitmap.getWidth() * watermarkHeight / ((Bitmap) livePlayerManager.registry).getHeight());
                            final ApiBridge api35Impl = new ApiBridge(16);
                            final StickerPosition delegate = new StickerPosition();

                            // 位置按 540x960 画布归一化
                            delegate.height = watermarkHeight;
                            delegate.width = watermarkWidth;
                            // For width 70, x is (412 - 35 - 10)/540, about 0.68, and y is (7 +
                            // 50)/960, about 0.059.
                            delegate.centerX = ((412.0F - (watermarkWidth / 2.0f)) - 10) / 540.0F;
                            delegate.centerY = (watermarkHeight / 2.0f + 50.0F) / 960.0F;
                            api35Impl.delegate = delegate;

                            final ElementSpec elementSpec2 = (ElementSpec) livePlayerManager.players;
                            elementSpec2.anchor = api35Impl;
                            elementSpec2.size = watermarkWidth;
                            elementSpec2.length = 14;
                        } else {
                            Log.e("WaterMarkManager", "initSticker: water image is null");
                        }
                    }
                }

                final ElementSpec elementSpec3 = (ElementSpec) livePlayerManager.players;
                if (elementSpec3 != null) {
                    final LiveSource liveSource = (LiveSource) ((DefaultHttpRequester) livePlayerManager.counter).delegate;
                    final CallSession session = liveSource.beautyModule;
                    // If the beauty module is not ready yet, the sticker is queued on the source's
                    // pending tasks instead of being dropped.
                    if (session != null) {
                        // Clearing first keeps repeated runs from stacking duplicate watermarks.
                        session.clearStickers();
                        session.addSticker(elementSpec3);
                        Log.e("MMLiveSource", "updateWatermark: Refresh");
                    } else {
                        // 模块尚未就绪，先存起来
                        liveSource.pendingTasks.add(new DispatchRunnable(17, liveSource, elementSpec3, false));
                    }
                }
                break;
            case 3:
                LiveEngineManager liveEngineManager = (LiveEngineManager) payload;
                liveEngineManager.notifyNetwork(null, false);
                break;
            default:
                RoomEventHandler handler = (RoomEventHandler) payload;
                handler.room.getClass();
                // The key is applied only when it is non-empty; TextUtils.isEmpty also treats null
                // as empty.
                if (!TextUtils.isEmpty(handler.room.pendingKey)) {
                    handler.room.applyKey(handler.room.pendingKey);
                }
                break;
        }
    }

}
