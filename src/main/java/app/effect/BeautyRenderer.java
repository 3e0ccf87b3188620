/*
 * Drives a face beauty filter. Detection results arrive through onStateChanged, which feeds the
 * warp engine, builds one XEFaceInfo per face with expression bit flags, hands the list to the
 * engine's event dispatcher, and stores the frame for onDraw. onDraw ticks frame timers, draws the
 * input quad at renderScale, lets the lightning engine render on the thread that drew first, and
 * sends one null face event when no result arrived since the last draw. createBuffer must run
 * before a draw reaches that null event, because it starts the engine and creates the
 * ExpressionState that both paths share. setBeautyParam sends skin keys to the lightning engine
 * and every other key to the warp side.
 */
package app.effect;

import android.opengl.GLES20;
import android.text.TextUtils;

import app.beauty.BeautyWarpComputer;

import com.dorviria.xeengine.XEngineException;
import com.dorviria.xeengine.cv.bean.XEFaceInfo;
import com.dorviria.xeengine.event.IXEventDispatcher;
import com.dorviria.xeengine.lightningrender.ILightningRender;
import com.dorviria.xeengine.lightningrender.LightningRenderBuilder;
import com.momocv.beauty.BeautyProcessor;
import com.momocv.beauty.BeautyWarpInfo;
import com.momocv.beauty.BeautyWarpParams;
import com.momocv.videoprocessor.VideoInfo;

import push.sdk.DefaultOptions;
import push.sdk.FrameResult;
import push.sdk.StateSnapshot;

import extras.FaceExtras;

import tracking.FaceTrack;

import framebuffer.FrameBuffer;
import framebuffer.FrameBufferPool;

import maps.ConfigMaps;

import app.core.EngineState;

import app.push.core.CallbackMatcher;
import sync.Registry;

import app.beauty2.InitTask;

import timer.FrameTimer;
import timer.TimerHost;

import app.warp.FaceWarp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public final class BeautyRenderer extends ProcessorBase {
    /**
     * Warp engine. The constructor sets its warpMode to 104 and seeds slot 104. onStateChanged
     * resizes its slot and offset arrays to the track count and runs computeWarp while holding its
     * monitor.
     */
    public final BeautyWarpComputer beautyEngine;
    /**
     * Gates only the warp step in onStateChanged; face info dispatch and the pendingFrame handoff
     * run whether it is true or false.
     */
    public boolean beautyEnabled;
    /**
     * primary collects every key that setBeautyParam does not route to the lightning engine,
     * including keys the warp mode check then ignores.
     */
    public final ConfigMaps paramStore;
    /**
     * Built in the constructor but initialized only by the first createBuffer that sees needsInit
     * set and faceState null; onDraw renders it and destroy releases it.
     */
    public final ILightningRender lightningRender;

    /**
     * Last value set for each of the eight skin keys that are handled by the lightning engine.
     */
    public final HashMap<String, Float> beautyParams;
    /**
     * destroy briefly takes this object's monitor, so destroy waits for any thread that currently
     * holds it.
     */
    public final CallbackMatcher frameLock;

    /**
     * Null until createBuffer starts the engine. onDraw's null-face branch dereferences it without
     * a check, so createBuffer must have run before any draw reaches that branch.
     */
    public ExpressionState faceState;

    /**
     * Multiplier on width and height for the scaled viewport, the frame buffer size and the engine
     * render size; with width 640 and scale 2 the engine renders at 1280. onRelease puts it back
     * to 1.
     */
    public int renderScale = 1;
    /**
     * Set by each onStateChanged and cleared at the end of each onDraw, so it is non-null only
     * when a result arrived since the previous draw.
     */
    public FrameResult pendingFrame;

    /**
     * Volatile so another thread can pause engine rendering; onDraw reads it every frame.
     */
    public volatile boolean renderReady;         // 为 false 时跳过引擎渲染
    public long renderThreadId;                  // 首次绘制时记录的渲染线程ID


    /**
     * Passed to addLibraryPath in createBuffer only when non-empty; the constructor sets it to an
     * empty string.
     */
    public final String libraryPath;

    public boolean needsInit;      // 下次 createBuffer 时需要初始化渲染引擎
    public boolean faceEventSent;  // 本轮已派发过空的人脸信息
    /**
     * Runs once, right after the engine's init and before logging and the library path are set up,
     * inside the createBuffer call that creates faceState.
     */
    public InitTask initCallback;

    public BeautyRenderer() throws XEngineException {
        super();
        new HashMap<String, Float>();
        this.beautyEnabled = true;
        this.needsInit = false;
        this.faceEventSent = false;
        this.libraryPath = "";
        this.renderReady = true;
        this.initCallback = null;
        this.renderThreadId = -1L;
        this.beautyParams = new HashMap<String, Float>();
        LightningRenderBuilder builder = new LightningRenderBuilder();
        builder.setDelay(false);
        this.lightningRender = builder.build();
        BeautyWarpComputer engine = new BeautyWarpComputer();
        // Mode 104 makes setBeautyParam skip the thin_face and big_eye offsets and makes
        // onStateChanged walk the warp slots. Slot 104 gets a FaceWarp only if nothing is mapped
        // there yet.
        engine.warpMode = 104;
        HashMap slotMap = engine.slotMap;
        if (!slotMap.containsKey(104)) {
            slotMap.put(104, new FaceWarp(0));
        }

        this.beautyEngine = engine;
        this.frameLock = new CallbackMatcher(2);
        // useDepth makes createBuffer attach a depth buffer; with pooled off, a fresh frame
        // buffer is allocated each time.
        this.useDepth = true;
        this.pooled = false;
        // Forces the first createBuffer to start the engine and create faceState.
        this.needsInit = true;

        // Parameter store with separate primary and secondary maps; setBeautyParam writes only to
        // primary.
        ConfigMaps store = new ConfigMaps();
        store.secondary = new HashMap<>(8);
        store.primary = new HashMap<>(21);
        this.paramStore = store;
    }

    @Override
    public final void onEnter() {
    }

    @Override
    public final void onExit() {
    }

    @Override
    public final void onBind(ElementSpec spec) {
    }

    /**
     * Routes a named value. The eight skin keys tested below go to the lightning engine and
     * beautyParams. Any other key goes to paramStore.primary and may then set a warp offset. A
     * null key fails every equals test, is stored in primary under null, and stops at the isEmpty
     * check.
     */
    public final void setBeautyParam(String s, float f) {
        if (!TextUtils.equals("skin_smooth", s) && !TextUtils.equals("skin_whitening", s)
                && !TextUtils.equals("skin_ruddy", s) && !TextUtils.equals("eye_brighten", s)
                && !TextUtils.equals("teeth_whiten", s) && !TextUtils.equals("skin_sharpen", s)
                && !TextUtils.equals("remove_nasolabial_floads", s) && !TextUtils.equals("remove_pouch", s)) {
            BeautyWarpComputer engine = this.beautyEngine;
            if (engine != null) {
                // Stored before the empty-key and mode checks, so the value is kept even when no
                // offset changes.
                this.paramStore.primary.put(s, Float.valueOf(f));
                if (!TextUtils.isEmpty(s)) {
                    int mode = engine.warpMode;
                    // Modes 10, 103 and 104 end here. Under the constructor's mode 104,
                    // setBeautyParam("big_eye", 0.3f) only lands in primary; under any other mode
                    // it also sets offsetY to 0.3.
                    if (mode == 10 || mode == 103 || mode == 104) {
                        s.getClass();
                        return;
                    }
                    if ("thin_face".equals(s)) {
                        engine.offsetX = f;
                        return;
                    }
                    if ("big_eye".equals(s)) {
                        engine.offsetY = f;
                    }
                }
            }
        } else {
            ILightningRender render = this.lightningRender;
            if (render != null) {
                this.beautyParams.put(s, Float.valueOf(f));
                // Recorded in beautyParams and pushed to the engine's beauty level in the same
                // call.
                render.getBeautyLevel().setFaceBeautyValue(s, f);
            }
        }
    }

    @Override
    public final void destroy() {
        // Base cleanup runs first, then the lightning engine is released.
        super.destroy();
        if (this.lightningRender != null) {
            this.lightningRender.release();
        }

        if (this.beautyEngine != null) {
            // The processor lives in a static holder, so clearing it affects every user of
            // DefaultOptions.DEFAULT.
            EngineState holder = DefaultOptions.DEFAULT;
            BeautyProcessor processor = (BeautyProcessor) holder.processor;
            if (processor != null) {
                processor.c();
                holder.processor = null;
            }
            // Cleared after the shared processor is dropped; this also removes the slot 104
            // FaceWarp that the constructor seeded.
            this.beautyEngine.slotMap.clear();
        }

        if (this.frameLock != null) {
            // The empty block only acquires and releases frameLock, so destroy waits for any
            // thread currently inside it.
            synchronized (this.frameLock) {
            }
        }
    }

    /**
     * Handles each detection result in three steps: optional warp computation, then face info
     * dispatch when faceState exists, then the handoff to onDraw through pendingFrame.
     */
    @Override
    public final void onStateChanged(FrameResult frameResult) {
        if (this.beautyEnabled) {
            this.paramStore.getClass();
            BeautyWarpComputer engine = this.beautyEngine;
            engine.getClass();
            if (frameResult != null) {
                if (frameResult.getTrackCount() > 0) {
                    // The arrays grow to the track count but never shrink; with 3 tracks and slots
                    // of length 2, all three arrays are replaced with length 3.
                    if (engine.slots == null || engine.slots.length < frameResult.getTrackCount()) {
                        engine.slots = new FaceWarp[frameResult.getTrackCount()];
                        engine.offsetsX = new float[frameResult.getTrackCount()];
                        engine.offsetsY = new float[frameResult.getTrackCount()];
                    }
                    VideoInfo videoInfo = frameResult.videoInfo;
                    FaceTrack[] tracks = videoInfo.V;
                    FaceExtras[] extras = videoInfo.W;
                    // Mode 10 keeps only the first track and its extras and resets the arrays to
                    // length 1. A later frame with more faces grows them again before this step
                    // shrinks them.
                    if (engine.warpMode == 10) {
                        tracks = new FaceTrack[]{tracks[0]};
                        extras = new FaceExtras[]{extras[0]};
                        engine.slots = new FaceWarp[1];
                        engine.offsetsX = new float[1];
                        engine.offsetsY = new float[1];
                    }

                    // Building the warp params and running computeWarp happen under the engine's
                    // monitor, which excludes any other code that locks on beautyEngine.
                    synchronized (engine) {
                        BeautyWarpParams fp = engine.buildWarpParams(frameResult, tracks);
                        if (engine.warpMode == 103 || engine.warpMode == 104) {
                            if (fp.W != null) {
                                FaceWarp[] slots = fp.W;
                                int length = slots.length;
                                for (int i = 0; i < length; ++i) {
                                    slots[i].getClass();
                                }
                            }
                        }
                        BeautyWarpInfo info = engine.info;
                        info.getClass();
                        // computeWarp goes through the shared DefaultOptions.DEFAULT holder. When
                        // it returns true, the frame's contours and contourPoints are cleared, so
                        // the warp-point copy further down finds no contours.
                        boolean res = DefaultOptions.DEFAULT.computeWarp(fp, info);
                        if (res) {
                            engine.info.getClass();
                            engine.info.getClass();
                            engine.info.getClass();
                            frameResult.contours = null;
                            engine.info.getClass();
                            frameResult.contourPoints = null;
                            engine.info.getClass();
                            for (int i = 0; i < extras.length; i++) {
                                engine.info.getClass();
                            }
                        }

                    }
                }
            }
        }

        // faceState exists only after createBuffer has started the engine; before that, no face info
        // is sent.
        if (faceState != null) {
            if (frameResult != null) {
                // The dispatcher may be null; then nothing is dispatched for this frame, but
                // pendingFrame is still updated below.
                IXEventDispatcher eventDispatcher = faceState.renderer.getEventDispatcher();
                if (eventDispatcher != null) {
                    int count = frameResult.getTrackCount();
                    // With no tracks, a single null dispatch stands for an empty face list.
                    if (count <= 0) {
                        eventDispatcher.dispatchFaceInfo(null);
                    } else {
                        float[][] landmarkBuffers = faceState.landmarkBuffers;
                        // Rebuilt only when the track count changes; each entry becomes a fresh
                        // 3×3 identity matrix in row order.
                        if (landmarkBuffers == null || landmarkBuffers.length != count) {
                            faceState.landmarkBuffers = new float[count][];
                            for (int i = 0; i < count; i++) {
                                faceState.landmarkBuffers[i] = new float[]{
                                        1.0f, 0.0f, 0.0f,
                                        0.0f, 1.0f, 0.0f,
                                        0.0f, 0.0f, 1.0f
                                };
                            }
                        }

                        // Holds one XEFaceInfo per track whose snapshot is non-null. Tracks with a
                        // null snapshot are left out, so the list can be shorter than count.
                        ArrayList arrayList = new ArrayList();
                        for (int i2 = 0; i2 < count; i2++) {
                            StateSnapshot frameResultItem = frameResult.getSnapshot(i2);
                            // videoInfo.V must hold at least count tracks.
                            FaceTrack faceTrack = frameResult.videoInfo.V[i2];
                            if(frameResultItem != null){
                                XEFaceInfo xeFaceInfo = new XEFaceInfo();
                                int state = 0;
                                // Within this loop i2 is below the track count, so the snapshot
                                // re-read uses i2 as long as getTrackCount returns the same value.
                                int current_index = i2 >= frameResult.getTrackCount() ? 0 : i2;

                                StateSnapshot frameResultItem2 = frameResult.getSnapshot(current_index);

                                if (frameResultItem2 != null) {
                                    float[] register_landmark = frameResultItem2.deviceInfo.landmarks;
                                    // Each point is read as index k paired with k+68, so a
                                    // non-empty array must hold at least 135 floats.
                                    if (register_landmark != null && register_landmark.length != 0) {

                                        float ld0_x0 = register_landmark[0];
                                        float ld0_y0 = register_landmark[68];

                                        float ld0_x1 = register_landmark[16];
                                        float ld0_y1 = register_landmark[84];

                                        float mouth_x0 = register_landmark[66];
                                        float mouth_y0 = register_landmark[134];

                                        float mouth_x1 = register_landmark[62];
                                        float mouth_y1 = register_landmark[130];

                                        float ld0 = (float)Math.hypot(ld0_x0 - ld0_x1, ld0_y0 - ld0_y1);
                                        float mouth_dis = (float)Math.hypot(mouth_x1 - mouth_x0, mouth_y1 - mouth_y0);

                                        // Mouth bit: 1 when the distance between points 62 and 66
                                        // exceeds a tenth of the distance between points 0 and 16,
                                        // otherwise 2. With a 0–16 distance of 200, a 62–66
                                        // distance of 25 gives bit 1 and 15 gives bit 2. Missing
                                        // landmarks also give 2.
                                        if (mouth_dis > (ld0 * 1f) / 10f) {
                                            // mouth open
                                            state = 1 | state;
                                        } else {
                                            // mouth close
                                            state = 2 | state;
                                        }
                                    } else {
                                        state = 2 | state;
                                    }

                                    // Snapshot state 1 adds 0x400, state 2 adds 0x200, and any
                                    // other value adds neither.
                                    int current_capture_mode = frameResultItem2.cameraInfo.state;
                                    if (current_capture_mode == 1) {
                                        state = state | 0x400;
                                    } else if (current_capture_mode == 2) {
                                        state = state | 0x200;
                                    }

                                    // With the score fixed at -1, both 0.7 checks fail, so
                                    // smileState and shakeState become 0 and bits 4 and 0x20 are
                                    // set.
                                    float smile_score = -1f;

                                    if (smile_score >= 0.7) {
                                        faceState.smileState = 1;
                                    } else {
                                        faceState.smileState = 0;
                                    }

                                    if (smile_score >= 0.7) {
                                        faceState.shakeState = 1;
                                    } else {
                                        faceState.shakeState = 0;
                                    }

                                    if (faceState.smileState == 0) {
                                        state = 4 | state;
                                    } else {
                                        state = 8 | state;
                                    }

                                    if (faceState.shakeState == 0) {
                                        state = 0x20 | state;
                                    } else {
                                        state = 0x40 | state;
                                    }

                                    float pitch;

                                    float[] pose = frameResultItem2.deviceInfo.angles;
                                    // The pose must hold pitch, yaw and roll; with fewer than
                                    // three angles the pitch state machine is skipped for this
                                    // face.
                                    if (pose != null && pose.length >= 3) {

                                        pitch = pose[0];
                                        float yaw = pose[1];
                                        float roll = pose[2];



                                        // A large yaw or roll relative to pitch resets the state
                                        // to 1000 and leaves the pitch history unchanged; yaw 15
                                        // with pitch 5 qualifies, since 15 > 10 and 15 - 5 > 1.
                                        if (yaw > 10f && yaw - pitch > 1f || yaw < -10.0f && yaw - pitch < 1f) {
                                            faceState.faceStateCode = 1000;
                                        } else if (roll > 10f && roll - pitch > 1f || roll < -10.0f && roll - pitch < 1f) {
                                            faceState.faceStateCode = 1000;
                                        } else {

                                            // The history keeps at most five pitch samples; once
                                            // five are held, the oldest is dropped before the new
                                            // one is added.
                                            if (faceState.faceHistory.size() > 4) {
                                                faceState.faceHistory.remove(0);
                                            }

                                            faceState.faceHistory.add(Float.valueOf(pitch));
                                            ArrayList arrayList2 = new ArrayList(faceState.faceHistory);
                                            Collections.sort(arrayList2);

                                            // Median of the window: for samples 3, 1, 4, 1, 5 the
                                            // sorted copy is 1, 1, 3, 4, 5, and index 5 >> 1 = 2
                                            // gives 3.
                                            float currentFaceReference = (Float) arrayList2.get(faceState.faceHistory.size() >> 1);

                                            // Pitch states: 1000 waits for the median to rise at
                                            // least 2 over lastValue and then stamps
                                            // lastChangeTime. 1001 moves to 1002 once the rise
                                            // settles above 3, or falls back to 1000 after calm
                                            // frames. 1002 sets bit 0x800 if it settles above 0
                                            // within 2000 ms of the stamp, and every exit from
                                            // 1002 returns to 1000.
                                            switch (faceState.faceStateCode) {
                                                case 1000: {
                                                    if (currentFaceReference - faceState.lastValue >= 2.0f) {
                                                        faceState.lastChangeTime = System.currentTimeMillis();
                                                        faceState.faceStateCode = 1001;
                                                    }
                                                    faceState.lastValue = currentFaceReference;
                                                }
                                                break;

                                                case 1001: {
                                                    if (currentFaceReference - faceState.lastValue >= 1.0f) {
                                                        faceState.stableCount = 0;
                                                    } else if (currentFaceReference > 3) {
                                                        faceState.faceStateCode = 1002;
                                                        faceState.lastValue = currentFaceReference;
                                                        break;
                                                    } else {
                                                        faceState.stableCount++;
                                                        // The count must exceed 1, so two calm frames in a
                                                        // row at or below 3 return the state to 1000.
                                                        if (faceState.stableCount > 1) {
                                                            faceState.faceStateCode = 1000;
                                                        }
                                                    }
                                                    faceState.lastValue = currentFaceReference;
                                                }
                                                break;

                                                case 1002: {
                                                    // A further rise above 1 counts toward leaving; two
                                                    // such frames in a row return the state to 1000.
                                                    if (currentFaceReference - faceState.lastValue > 1.0f) {
                                                        faceState.stableCount++;
                                                        if (faceState.stableCount > 1) {
                                                            faceState.faceStateCode = 1000;
                                                        }
                                                    } else {
                                                        faceState.stableCount = 0;
                                                        if (currentFaceReference > 0.0f) {
                                                            long timeSinceLastChange = System.currentTimeMillis() - faceState.lastChangeTime;
                                                            // 子状态2的时间阈值
                                                            if (timeSinceLastChange < 2000) {
                                                                faceState.faceStateCode = 1000;
                                                                // 报告子状态2事件
                                                                state = 0x800 | state;
                                                                // The break skips the lastValue update, so the next
                                                                // frame compares against the value held before this
                                                                // one.
                                                                break;
                                                            } else { // 否则重置为初始状态
                                                                faceState.faceStateCode = 1000;
                                                            }
                                                        }
                                                    }
                                                    faceState.lastValue = currentFaceReference;
                                                }
                                                break;
                                                default:
                                                    faceState.lastValue = currentFaceReference;
                                                    break;
                                            }
                                        }
                                    }

                                    // smileFlag drops to 0 from the second consecutive frame with
                                    // smile on and shake off; any other frame resets the counter
                                    // and sets the flag to 1. With both states at 0 here, both
                                    // flags end at 1 and bits 0x10, 0x80 and 0x100 stay clear.
                                    if (faceState.smileState == 1 && faceState.shakeState == 0) {
                                        faceState.smileCounter++;
                                        if (faceState.smileCounter > 1) {
                                            faceState.smileFlag = 0;
                                        } else {
                                            faceState.smileFlag = 1;
                                        }
                                    } else {
                                        faceState.smileCounter = 0;
                                        faceState.smileFlag = 1;
                                    }


                                    if (faceState.shakeState == 1 && faceState.smileState == 0) {
                                        faceState.shakeCounter++;
                                        if (faceState.shakeCounter > 1) {
                                            faceState.shakeFlag = 0;
                                        } else {
                                            faceState.shakeFlag = 1;
                                        }
                                    } else {
                                        faceState.shakeCounter = 0;
                                        faceState.shakeFlag = 1;
                                    }

                                    boolean has_mouth_state_event = false;

                                    if (faceState.smileFlag == 0) {
                                        state = 0x10 | state;
                                        has_mouth_state_event = true;
                                    }

                                    if (faceState.shakeFlag == 0) {
                                        state = 0x80 | state;
                                        has_mouth_state_event = true;
                                    }

                                    // 0x100 marks that 0x10 or 0x80 was set for this face.
                                    if (has_mouth_state_event) {
                                        state = 0x100 | state;
                                    }

                                } else {

                                    // A null snapshot at current_index gives expression 0 for this
                                    // face.
                                    state = 0;
                                }

                                xeFaceInfo.expression = state;


                                // Camera-side landmark sets are used when present; otherwise the
                                // device-side ones are used.
                                if (frameResultItem.cameraInfo.landmarks68 != null) {
                                    xeFaceInfo.landmarks68 = frameResultItem.cameraInfo.landmarks68;
                                } else {
                                    xeFaceInfo.landmarks68 = frameResultItem.deviceInfo.landmarks;
                                }

                                if (frameResultItem.cameraInfo.landmarks96 != null) {
                                    xeFaceInfo.landmarks96 = frameResultItem.cameraInfo.landmarks96;
                                } else {
                                    xeFaceInfo.landmarks96 = frameResultItem.deviceInfo.landmarks96;
                                }

                                // faceTrack comes from videoInfo.V at the same index as the
                                // snapshot.
                                xeFaceInfo.landmarks137 = faceTrack.landmarks137;
                                xeFaceInfo.landmarks222 = faceTrack.landmarks222;
                                xeFaceInfo.landmarks106 = faceTrack.landmarks106;

                                xeFaceInfo.trackId = frameResultItem.deviceInfo.trackId;

                                float[] current_pose = frameResultItem.deviceInfo.angles;
                                if(current_pose != null && current_pose.length >= 3){
                                    xeFaceInfo.pitch = current_pose[0];
                                    xeFaceInfo.yaw = current_pose[1];
                                    xeFaceInfo.roll = current_pose[2];
                                }

                                // box is read as two corners and stored as origin plus size: box
                                // 10, 20, 110, 140 becomes 10, 20, 100, 120.
                                xeFaceInfo.faceBounds = new float[]{
                                        frameResultItem.deviceInfo.box[0],
                                        frameResultItem.deviceInfo.box[1],
                                        frameResultItem.deviceInfo.box[2] - frameResultItem.deviceInfo.box[0],
                                        frameResultItem.deviceInfo.box[3] - frameResultItem.deviceInfo.box[1]
                                };

                                xeFaceInfo.cameraMatrix = frameResultItem.deviceInfo.cameraMatrix;
                                xeFaceInfo.rotationMatrix = frameResultItem.deviceInfo.rotationMatrix;
                                xeFaceInfo.rotationVector = frameResultItem.deviceInfo.rotationVector;
                                xeFaceInfo.translationVector = frameResultItem.deviceInfo.translationVector;
                                xeFaceInfo.projectionMatrix = frameResultItem.deviceInfo.projectionMatrix;
                                xeFaceInfo.modelViewMatrix = frameResultItem.deviceInfo.modelViewMatrix;

                                if(frameResultItem.cameraInfo.skinThresholds != null){
                                    // The thresholds are cast one by one into a new float array;
                                    // when there are none, skin_threshold is not set.
                                    xeFaceInfo.skin_threshold = new float[frameResultItem.cameraInfo.skinThresholds.length];
                                    for(int j = 0; j < frameResultItem.cameraInfo.skinThresholds.length; j++){
                                        xeFaceInfo.skin_threshold[j] = (float)frameResultItem.cameraInfo.skinThresholds[j];
                                    }
                                }

                                // contourPoints is indexed by the same face index, so whenever
                                // contours is non-null, contourPoints must be at least as long.
                                if(frameResult.contours != null && frameResult.contours.length > i2){
                                    xeFaceInfo.src_warp_points = frameResult.contours[i2];
                                    xeFaceInfo.dst_warp_points = frameResult.contourPoints[i2];
                                }

                                // Set to 1 only when facerigStates is non-null on the new object.
                                xeFaceInfo.meType = xeFaceInfo.facerigStates == null ? 0 : 1;

                                arrayList.add(xeFaceInfo);
                            }
                        }

                        // The whole list goes out in one dispatch; it is empty when every snapshot
                        // was null.
                        eventDispatcher.dispatchFaceInfo(arrayList);
                    }
                }
            }
        }

        // onDraw treats a null pendingFrame as a frame with no detection result; faceEventSent
        // lets it send one null face event per gap.
        pendingFrame = frameResult;
        faceEventSent = false;
    }

    @Override
    public final void onRelease() {
        // Base release runs first. Then the pending result is dropped and renderScale returns to
        // 1, so the next createBuffer allocates at the base size.
        super.onRelease();
        this.pendingFrame = null;
        this.renderScale = 1;
    }

    @Override
    public final void onDraw() {
        // 每帧累加已启用的计时器，满 300 帧时执行一次回调
        Registry registry = TimerHost.registry;
        synchronized (registry) {
            // Runs on the draw thread under the registry lock, so each callback executes while
            // that lock is held. frameCount keeps rising past 300 and the callback is cleared, so
            // each callback that is set fires at most once.
            for (Integer key : (Set<Integer>) ((HashMap) registry.entries).keySet()) {
                FrameTimer timer = (FrameTimer) ((HashMap) registry.entries).get(key);
                if (timer != null && timer.active && ++timer.frameCount == 300) {
                    Runnable callback = timer.callback;
                    if (callback != null) {
                        callback.run();
                    }
                    timer.callback = null;
                }
            }
        }
        // The viewport and the clear cover the scaled size; 16640 clears both the color and depth
        // buffers.
        GLES20.glViewport(0, 0, this.width * this.renderScale, this.height * this.renderScale);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(16640);
        GLES20.glUseProgram(this.program);
        onPreDraw();
        // Four vertices drawn as a triangle strip form the full quad; onPreDraw runs after the
        // program is bound and before this draw call.
        GLES20.glDrawArrays(5, 0, 4);
        GLES20.glDisableVertexAttribArray(this.positionLocation);
        GLES20.glDisableVertexAttribArray(this.texCoordLocation);
        // The viewport goes back to the unscaled size before the engine pass.
        GLES20.glViewport(0, 0, this.width, this.height);
        GLES20.glEnable(3089);
        int renderWidth = this.width * this.renderScale;
        int renderHeight = this.height * this.renderScale;
        // The first draw records its thread. After that, the engine renders only on that thread,
        // only while renderReady is true, and only when renderTest passes for the scaled size.
        if (this.renderThreadId == -1L) {
            this.renderThreadId = Thread.currentThread().getId();
        }

        if (this.renderThreadId != -1L) {
            long threadId = this.renderThreadId;

            if (threadId == Thread.currentThread().getId()) {
                if (this.renderReady && this.lightningRender.renderTest(renderWidth, renderHeight)) {
                    this.lightningRender.render(renderWidth, renderHeight);
                }
            }
        }

        // Cull face and scissor are both turned off after the engine pass.
        GLES20.glDisable(2884);
        GLES20.glDisable(3089);
        // When no result arrived since the last draw, one null face event is sent, and
        // faceEventSent blocks repeats until onStateChanged clears it; this branch needs the
        // faceState that createBuffer creates.
        if (pendingFrame == null && !faceEventSent) {
            faceEventSent = true;
            IXEventDispatcher eventDispatcher = this.faceState.renderer.getEventDispatcher();
            if (eventDispatcher != null) {
                eventDispatcher.dispatchFaceInfo(null);
            }
        }

        // Clearing here makes the next draw count as a gap unless onStateChanged runs first.
        pendingFrame = null;
    }

    @Override
    public final void createBuffer() {
        // Any previous buffer is released before a new one is taken, so each call rebuilds the
        // buffer at the current scaled size.
        if (frameBuffer != null) {
            frameBuffer.release();
        }

        // The constructor sets pooled to false, so a new FrameBuffer is used unless that field is
        // changed.
        if (pooled) {
            frameBuffer = FrameBufferPool.instance.obtain();
        } else {
            frameBuffer = new FrameBuffer();
        }

        // Buffer size follows renderScale, matching the scaled viewport in onDraw.
        if (useDepth) {
            frameBuffer.create();
            frameBuffer.allocateWithDepth(width * renderScale, height * renderScale);
        } else {
            frameBuffer.create();
            frameBuffer.allocate(width * renderScale, height * renderScale);
        }

        // The status is checked after allocation; anything other than framebuffer complete throws
        // with the status and the current GL error.
        int status = GLES20.glCheckFramebufferStatus(36160);
        if (status != 36053) {
            throw new RuntimeException(this + ": Failed to set up render buffer with status " + status + " and error " + GLES20.glGetError());
        }

        // The engine starts only while needsInit is set. The flag is cleared at the end, so only
        // the first buffer creation after it is set does this work.
        if (!this.needsInit) {
            return;
        }

        // If faceState already exists, needsInit is just cleared and the engine is not started
        // again.
        if (this.faceState == null) {
            this.lightningRender.init();

            if (this.initCallback != null) {
                this.initCallback.run();
            }

            this.lightningRender.getLogger().setLogEnable(true);
            if (!TextUtils.isEmpty(libraryPath)) {
                lightningRender.addLibraryPath(libraryPath);
            }
            // Created last, so onStateChanged only begins dispatching face info after the engine
            // is initialized.
            this.faceState = new ExpressionState(this.lightningRender);
        }
        this.needsInit = false;
    }
}
