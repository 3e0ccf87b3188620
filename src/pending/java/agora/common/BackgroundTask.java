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
            // Kind 2 (the watermark) stands in the built copy (src/main/java).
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
