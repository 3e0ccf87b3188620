package app.sdk;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import app.ads.view.TextureRotationFilter;
import app.callback2.LiveSource;
import app.effects.EffectModule;
import app.media2.GameResource;
import app.session.BeautyController;
import app.stream.LiveStreamController;

/**
 * The live source's beauty session over the controller: the beauty filter and controller, made on attach
 * (there is no GL thread here; the MomoCV/XEngine beauty cores that would draw are not in the tree), and the
 * actions queued until then.
 */
public final class CallSession {
    public final Object controller;
    public Object beautyFilter;
    public Object beautyController;
    public final LinkedList<Object> pendingActions = new LinkedList<>();
    public Object cameraModule;
    public WeakReference<Context> contextRef;
    public LiveSource source;
    public EffectModule effectModule;
    /** The stickers drawn over the session's frames (the watermark element); GL draws none here. */
    public final java.util.ArrayList<Object> stickers = new java.util.ArrayList<>();

    public CallSession(LiveStreamController controller) {
        this.controller = controller;
    }

    public void attach(Context context, GameResource cameraModule, LiveSource source) {
        this.contextRef = new WeakReference<>(context);
        this.cameraModule = cameraModule;
        this.source = source;
        this.beautyFilter = new TextureRotationFilter(3);
        this.beautyController = new BeautyController();
        // Each queued action is a Runnable against this session; they run once, in order.
        while (!pendingActions.isEmpty()) {
            ((Runnable) pendingActions.removeFirst()).run();
        }
    }

    public void setEffectModule(EffectModule effectModule) {
        this.effectModule = effectModule;
    }

    public void clearStickers() {
        stickers.clear();
    }

    public void addSticker(Object sticker) {
        stickers.add(sticker);
    }
}
