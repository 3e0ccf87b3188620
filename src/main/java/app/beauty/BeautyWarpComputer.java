/*
 * Turns an array of tracked faces into one reused BeautyWarpParams. buildWarpParams resizes its
 * per-face buffers whenever the face count changes, sizing rows from the first face. It then fills
 * each face's entries by warpMode: mode 10 scales the face's landmarks in place with
 * warpLandmarks, modes 103 and 104 attach extra per-face arrays, and other modes use defaultSlots.
 * Finally it copies the frame's four ids into params when trackId and groupId are non-negative,
 * and it returns the same params instance on every call.
 */
package app.beauty;

import android.graphics.PointF;

import com.momocv.beauty.BeautyWarpInfo;
import com.momocv.beauty.BeautyWarpParams;

import java.util.HashMap;

import tracking.FaceTrack;
import app.warp.FaceWarp;
import push.sdk.FrameResult;

/** 将人脸关键点整理为美颜 Warp 计算所需的参数。 */
public final class BeautyWarpComputer {

    public final BeautyWarpParams params = new BeautyWarpParams();
    public final FaceWarp slot = new FaceWarp(0);
    public final FaceWarp[] defaultSlots = new FaceWarp[]{ new FaceWarp(0) };
    public float offsetX;
    public float offsetY;
    public int warpMode = 9;

    public final HashMap slotMap = new HashMap();

    /** Warp 计算结果。 */
    public final BeautyWarpInfo info = new BeautyWarpInfo();

    public float[][] landmarks;

    public float[][] extraPoints;
    public float[][] leftPoints;
    public float[][] rightPoints;
    public float[][] normals;

    public FaceWarp[] slots = new FaceWarp[1];
    public float[] offsetsX = new float[1];
    public float[] offsetsY = new float[1];

    public final BeautyWarpParams buildWarpParams(final FrameResult frame, final FaceTrack[] faces) {
        int frameIndex = frame.frameIndex;
        BeautyWarpParams p1 = this.params;
        // faces must hold at least one entry, since faces[0] is read for sizing; rows are
        // reallocated only when the count changes.
        if (landmarks == null || landmarks.length != faces.length) {
            landmarks = new float[faces.length][faces[0].landmarks.length];
        }
        if (warpMode == 103) {
            if (extraPoints == null || extraPoints.length != faces.length) {
                // Only the outer length matters here, because the loop replaces each row with a
                // reference to a face array.
                extraPoints = new float[faces.length][faces[0].videoData.length];
            }
        } else if (warpMode == 104) {
            if (leftPoints == null || leftPoints.length != faces.length) {
                leftPoints = new float[faces.length][faces[0].bodyWarp.length];
            }
            if (rightPoints == null || rightPoints.length != faces.length) {
                rightPoints = new float[faces.length][faces[0].extras.length];
            }
        }
        if (normals == null || normals.length != faces.length) {
            normals = new float[faces.length][faces[0].extraPoints.length];
        }
        if (slots.length != faces.length) {
            slots = new FaceWarp[faces.length];
        }
        if (offsetsX.length != faces.length) {
            offsetsX = new float[faces.length];
        }
        if (offsetsY.length != faces.length) {
            offsetsY = new float[faces.length];
        }
        int i = 0;
        // An exception stops the loop; faces from that index on keep whatever their rows held
        // before, and the method still returns params.
        try {
            while (i < faces.length) {
                int warpMode = this.warpMode;
                FaceWarp[] defaultSlots = this.defaultSlots;
                if (warpMode == 10) {
                    slots[i] = this.slot;
                    // warpLandmarks changes the face's own array, so running mode 10 twice on the
                    // same face scales its points twice.
                    landmarks[i] = warpLandmarks(faces[i].landmarks);
                    p1.W = slots;
                } else if (warpMode == 103) {
                    slots[i] = this.slot;
                    landmarks[i] = faces[i].landmarks;
                    extraPoints[i] = faces[i].confidences;
                    offsetsX[i] = offsetX;
                    offsetsY[i] = offsetY;
                    p1.W = slots;
                } else if (warpMode == 104) {
                    slots[i] = this.slot;
                    landmarks[i] = faces[i].landmarks;
                    leftPoints[i] = faces[i].masks;
                    rightPoints[i] = faces[i].extras;
                    offsetsX[i] = offsetX;
                    offsetsY[i] = offsetY;
                    p1.W = slots;
                } else {
                    landmarks[i] = faces[i].landmarks;
                    offsetsX[i] = offsetX;
                    offsetsY[i] = offsetY;
                    // Default mode leaves slots as it was and hands over the one-element
                    // defaultSlots.
                    p1.W = defaultSlots;
                }
                normals[i] = faces[i].extraPoints;
                i++;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // When either id is negative, the int array from an earlier call, if any, is kept
        // unchanged.
        if (frame.trackId >= 0 && frame.groupId >= 0) {
            if (p1.V == null) {
                p1.V = new int[4];
            }
            p1.V[0] = frame.trackId;
            p1.V[1] = frame.groupId;
            p1.V[2] = frame.sequenceId;
            p1.V[3] = frame.objectId;
        }
        int[] region = p1.V;
        if (region != null) {
            int sequenceId = region[2];
            int objectId = region[3];
        }
        return p1;
    }


    /** 以首尾两点中点为中心，对前 18 个点按位置做 0~12% 的外扩（原地修改，y 位于偏移 104 处）。 */
    public static float[] warpLandmarks(final float[] originalPts) {
        // Null or empty input is returned as is; otherwise at least 123 values are needed, and the
        // centre is the midpoint of points 0 and 18.
        if (originalPts != null && originalPts.length != 0) {
            final PointF noseL = new PointF(originalPts[0], originalPts[104]);
            final PointF noseR = new PointF(originalPts[18], originalPts[122]);
            final PointF nosePos = new PointF((noseL.x + noseR.x) / 2.0f, (noseL.y + noseR.y) / 2.0f);
            for (int i = 0; i < 18; i++) {
                final int yIndex = i + 104;
                final PointF ptF = new PointF(originalPts[i], originalPts[yIndex]);
                float scale;
                if (i < 9) {
                    scale = (1.0f - i / 8.0f) * 0.12f + 1.0f;
                } else if (i <= 9) {
                    scale = 1.0f;
                } else {
                    scale = (1.0f - (18.0f - i) / 8.0f) * 0.12f + 1.0f;
                }
                final float sclInv = 1.0f - scale;
                final float wrapX = nosePos.x * sclInv;
                originalPts[i] = ptF.x * scale + wrapX;
                final float wrapY = sclInv * nosePos.y;
                originalPts[yIndex] = scale * ptF.y + wrapY;
            }
        }
        return originalPts;
    }

}
