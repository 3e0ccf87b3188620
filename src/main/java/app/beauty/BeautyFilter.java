/*
 * Computes beauty warp parameters from tracked face landmarks, then draws through the GlFilter
 * superclass. onStateChanged stores the latest FrameResult. When needsWarp is set and that result
 * holds tracks, each onDraw runs applyWarp for every track (maxFrames above 1) or only the first,
 * marks the frame dirty and draws. applyWarp fills one landmark row and one extra-point row and
 * picks the slot array by warpMode. It then passes the reused warpParams and warpInfo to the
 * engine state shared through DefaultOptions.DEFAULT. destroy releases the processor held on that
 * shared state, and onRelease releases the frame buffer.
 */
package app.beauty;

import app.core.EngineState;

import android.graphics.PointF;

import com.momocv.beauty.BeautyProcessor;
import com.momocv.beauty.BeautyWarpInfo;
import com.momocv.beauty.BeautyWarpParams;
import com.momocv.videoprocessor.VideoInfo;

import extras.FaceExtras;
import filter.GlFilter;
import tracking.FaceTrack;
import framebuffer.FrameBuffer;
import app.warp.FaceWarp;
import push.sdk.DefaultOptions;
import push.sdk.FrameResult;
import push.sdk.StateListener;

/**
 * 美颜滤镜：计算并应用美颜 Warp 参数
 */
public final class BeautyFilter extends GlFilter implements StateListener {

    /**
     * 默认 Warp 槽位
     */
    public final FaceWarp[] defaultSlots = new FaceWarp[]{new FaceWarp(0)};

    /**
     * 模式 10 下的 Warp 槽位（1 个）
     */
    public final FaceWarp[] warpSlots = new FaceWarp[1];

    /**
     * 各槽偏移（1 个）
     */
    public final float[] offsetsX = new float[1];

    /**
     * 各槽偏移（1 个）
     */
    public final float[] offsetsY = new float[1];

    /**
     * 复用的 Warp 参数
     */
    public final BeautyWarpParams warpParams = new BeautyWarpParams();

    // Warp 计算结果
    public final BeautyWarpInfo warpInfo = new BeautyWarpInfo();

    public final WarpKey warpKey = new WarpKey();

    /**
     * 模式 10 用到的复用项
     */
    public final FaceWarp slot = new FaceWarp(0);
    /**
     * Single row, allocated on the first applyWarp with the first face's landmark count; mode 10
     * copies into it, while other modes replace it with the face's own array.
     */
    public float[][] landmarks;
    /**
     * Each face's extraPoints array replaces the row, so the allocated row only lasts until the
     * first assignment.
     */
    public float[][] extraPoints;
    public FrameBuffer renderer;
    /**
     * Latest frame from onStateChanged; applyWarp reads its frameIndex, so it must be set before
     * applyWarp runs.
     */
    public FrameResult videoSource;

    /**
     * 本帧是否已应用 Warp
     */
    public boolean dirty = false;

    /**
     * 当前 Warp 模式
     */
    public int warpMode = 9;
    public boolean needsWarp = false;
    /**
     * Values above 1 warp every tracked face; 1 or below warps only index 0.
     */
    public int maxFrames = Integer.MAX_VALUE;

    /**
     * 释放模型
     */
    @Override
    public final void destroy() {

        super.destroy();

        EngineState engineState;

        BeautyProcessor beautyProcessor;

        // The processor lives on the shared DefaultOptions.DEFAULT, not on this filter.
        if (((beautyProcessor = (BeautyProcessor) (engineState = DefaultOptions.DEFAULT).processor) != null)) {

            // Clearing the shared field afterwards means a second destroy finds null and skips the
            // call.
            beautyProcessor.c();

            engineState.processor = null;
        }
    }

    @Override
    public final void onStateChanged(FrameResult videoSource) {
        this.videoSource = videoSource;
    }

    /**
     * 释放渲染对象
     */
    @Override
    public final void onRelease() {

        // 调用父类的释放资源代码
        super.onRelease();

        FrameBuffer renderer;

        // 存在帧缓冲时释放
        if ((renderer = this.renderer) != null) {
            renderer.release();
            // Nulling the field makes a repeated onRelease skip the release.
            this.renderer = null;
        }

    }

    @Override
    public final void onDraw() {

        VideoInfo frameInfo;

        // Without a warp request or any tracked face, the frame is drawn unwarped and dirty is
        // cleared.
        if (this.needsWarp && (this.videoSource != null) && (this.videoSource.getTrackCount() != 0)) {

            // 逐个人脸应用 Warp
            if ((this.maxFrames > 1)) {

                // 人脸数量
                int count;

                // 循环索引
                int index;

                count = this.videoSource.getTrackCount();

                frameInfo = this.videoSource.videoInfo;
                index = 0;

                while (index < count) {

                    FaceTrack face;

                    FaceExtras warp;

                    face = frameInfo.V[index];

                    warp = frameInfo.W[index];

                    // Each call refills the same single rows and warpParams, overwriting the
                    // previous face's input.
                    applyWarp(face);

                    index = (index + 1);
                }

                this.dirty = true;

                super.onDraw();
            }

            // 只处理第一个人脸
            else {

                frameInfo = this.videoSource.videoInfo;

                FaceTrack face;

                FaceExtras warp;

                // Index 0 exists because the guard above requires a non-zero track count.
                face = frameInfo.V[0];

                warp = frameInfo.W[0];

                applyWarp(face);

                this.dirty = true;

                super.onDraw();
            }
        } else {
            this.dirty = false;
            super.onDraw();
        }
    }

    /**
     * Requires videoSource to be set; in mode 10 the face's landmarks must not be longer than the
     * first face's, since they are copied into the row sized then.
     */
    public final void applyWarp(FaceTrack landmarkFrame) {
        int frameIndexVal = videoSource.frameIndex;
        BeautyWarpParams p1 = warpParams;
        p1.getClass();
        if (landmarks == null) {
            landmarks = new float[1][landmarkFrame.landmarks.length];
        }
        if (extraPoints == null) {
            extraPoints = new float[1][landmarkFrame.extraPoints.length];
        }
        // 模式 10：复制关键点，并以首尾两点中点为中心对前 18 个点做 0~12% 的外扩（y 位于偏移 104 处）
        if (warpMode == 10) {
            warpSlots[0] = slot;
            float[] outSrc = landmarks[0];
            float[] pointsSrc = landmarkFrame.landmarks;
            if (pointsSrc != null) {
                int pointsLen = pointsSrc.length;
                if (pointsLen != 0) {
                    // Needs at least 123 values: point i has its x at i and its y at i + 104, and
                    // the centre is the midpoint of points 0 and 18.
                    PointF pTri1 = new PointF(pointsSrc[0], pointsSrc[104]);
                    PointF pTri2 = new PointF(pointsSrc[18], pointsSrc[122]);
                    PointF triPoint = new PointF((pTri1.x + pTri2.x) / 2.0f, (pTri1.y + pTri2.y) / 2.0f);
                    int pointLen = pointsSrc.length;
                    // Copying the whole array first keeps every value the loop leaves untouched,
                    // including point 18.
                    System.arraycopy(pointsSrc, 0, outSrc, 0, pointLen);
                    for (int j = 0; j < 18; j++) {
                        int j1 = j + 104;
                        PointF p3 = new PointF(pointsSrc[j], pointsSrc[j1]);
                        float multParam;
                        // Scale falls from 1.12 at point 0 to 1.0 at point 8, stays 1.0 at 9, then
                        // rises from 1.0 at 10 to 1.105 at 17; for example j = 4 gives 1 + 0.12 ×
                        // 0.5 = 1.06.
                        if (j < 9) {
                            float scaleRelativeDiff = 1.0f - ((float) j) / 8.0f;
                            multParam = (0.12f * scaleRelativeDiff) + 1.0f;
                        } else if (j > 9) {
                            float scaleRelativeDiff = 1.0f - (18.0f - ((float) j)) / 8.0f;
                            multParam = (0.12f * scaleRelativeDiff) + 1.0f;
                        } else {
                            multParam = 1.0f;
                        }
                        float wx = triPoint.x;
                        // The result is centre + scale × (point − centre): centre x 100, point x
                        // 150 and scale 1.12 give 100 × −0.12 + 168 = 156.
                        float checkParam = 1.0f - multParam;
                        float wxPart = wx * checkParam;
                        float wy = triPoint.y;
                        float wyPart = checkParam * wy;
                        float resPointX = p3.x * multParam;
                        float resPointY = p3.y * multParam;
                        float f5 = wxPart + resPointX;
                        outSrc[j] = f5;
                        float f6 = wyPart + resPointY;
                        outSrc[j1] = f6;
                    }
                }
            }
            p1.W = warpSlots;
        } else {
            // Other modes pass the face's array itself, uncopied, with zero offsets.
            landmarks[0] = landmarkFrame.landmarks;
            offsetsX[0] = 0.0f;
            offsetsY[0] = 0.0f;
            p1.W = defaultSlots;
        }
        extraPoints[0] = landmarkFrame.extraPoints;
        EngineState engineState2 = DefaultOptions.DEFAULT;
        BeautyWarpInfo warpInfo = this.warpInfo;

        if (engineState2.computeWarp(p1, warpInfo)) {
            warpInfo.getClass();
            WarpKey warpKey = this.warpKey;
            warpKey.getClass();
        }
    }
}
