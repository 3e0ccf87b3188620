/*
 * Holds one frame's detection results and the per-track arrays derived from them. update(int)
 * reads the tracks and extras in videoInfo, rebuilds the StateSnapshot list and points each row of
 * landmarks, landmarks2D, boxes, scores, extras and confidences at the matching track's own array,
 * so those rows share storage with the tracks. getSnapshot reads the list update builds, and
 * getTrackCount reads videoInfo directly. clone builds a separate FrameResult, copying byte arrays
 * directly, rebuilding videoInfo, bodyWarp and the snapshots, and passing float data through
 * CopyUtils helpers.
 */
package push.sdk;

import com.momocv.beauty.BodyWarpInfo;
import com.momocv.videoprocessor.VideoInfo;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;

import extras.FaceExtras;
import tracking.FaceTrack;
import util.CopyUtils;

public final class FrameResult implements Cloneable {
    public float[][] boxes;
    public float[][] confidences;
    public byte[][] masks;
    public byte[] imageData;
    public byte[] videoData;
    public boolean detected = false;
    public int faceIndex = 0;
    public int bodyIndex = 0;
    public int handIndex = 0;
    public int frameIndex = 0;
    public int sceneIndex = 0;
    public float[][] landmarks = null;
    public float[][] landmarks2D = null;
    public float[][] contours = null;
    public float[][] contourPoints = null;
    public float[][] extras = null;
    public BodyWarpInfo bodyWarp = null;
    /**
     * One StateSnapshot per track, in the order of videoInfo.V, rebuilt by each update call.
     */
    public ArrayList items = new ArrayList();
    public float[][] scores = null;
    public boolean valid = true;
    public float score = -1.0f;
    /**
     * These four ids are final and set to -1 here, so every instance, clones included, carries -1.
     */
    public final int groupId = -1;
    public final int sequenceId = -1;
    public final int trackId = -1;
    public final int objectId = -1;
    public VideoInfo videoInfo = new VideoInfo();

    public final void update(int i4) {
        // The list is cleared before the null check, so after an update with no videoInfo
        // getSnapshot returns null while the per-track arrays keep their earlier contents.
        this.items.clear();
        VideoInfo videoInfo = this.videoInfo;
        if (videoInfo == null) {
            return;
        }
        FaceTrack[] faceTrackArr = videoInfo.V;
        // When videoInfo has no tracks, all the per-track arrays are left as they were.
        if (faceTrackArr != null) {
            int length = faceTrackArr.length;
            // Rows are allocated 16 or 4 wide, but the loop below replaces each row with the
            // track's own array, so the final row lengths are whatever the tracks hold.
            this.landmarks = (float[][]) Array.newInstance((Class<?>) Float.TYPE, length, 16);
            this.landmarks2D = (float[][]) Array.newInstance((Class<?>) Float.TYPE, length, 16);
            this.boxes = (float[][]) Array.newInstance((Class<?>) Float.TYPE, length, 4);
            this.scores = (float[][]) Array.newInstance((Class<?>) Float.TYPE, length, 4);
            this.confidences = (float[][]) Array.newInstance((Class<?>) Float.TYPE, length, 4);
            this.extras = (float[][]) Array.newInstance((Class<?>) Float.TYPE, length, 4);
            float[] fArr = videoInfo.X;
            // Contours are built only when both X and Y are non-empty, and only row 0 is filled;
            // for 3 tracks and an X of 10 values, contours is 3 by 10 with row 0 being X itself
            // and rows 1 and 2 left as zeros.
            if (fArr != null && fArr.length > 0) {
                float[] fArr2 = videoInfo.Y;
                if (fArr2 != null && fArr2.length > 0) {
                    this.contours = (float[][]) Array.newInstance((Class<?>) Float.TYPE, length, fArr.length);
                    this.contours[0] = videoInfo.X;
                    this.contourPoints = (float[][]) Array.newInstance((Class<?>) Float.TYPE, length, fArr2.length);
                    this.contourPoints[0] = this.videoInfo.Y;
                }
            }
            for (int i8 = 0; i8 < length; i8++) {
                StateSnapshot stateSnapshot = new StateSnapshot();
                FaceTrack faceTrack = videoInfo.V[i8];
                stateSnapshot.deviceInfo = faceTrack;
                FaceExtras[] faceExtrasArr = videoInfo.W;
                if (faceExtrasArr != null && faceExtrasArr.length > 0) {
                    // The extras at the same index as the track are attached whenever any extras
                    // exist.
                    stateSnapshot.cameraInfo = faceExtrasArr[i8];
                }
                this.items.add(i8, stateSnapshot);
                this.landmarks[i8] = faceTrack.landmarks;
                this.landmarks2D[i8] = faceTrack.landmarks2D;
                this.boxes[i8] = faceTrack.box;
                this.scores[i8] = faceTrack.scores;
                this.extras[i8] = faceTrack.extras;
                // The current angles are saved before the extras below may replace them, so
                // previousAngles holds the value from before this update.
                faceTrack.previousAngles = faceTrack.angles;
                // A non-zero flag lets the extras, where present, replace the track's own values.
                if (i4 != 0 && faceExtrasArr != null && faceExtrasArr.length > 0) {
                    FaceExtras faceExtras = videoInfo.W[i8];
                    float[] fArr3 = faceExtras.features;
                    if (fArr3 != null) {
                        faceTrack.features = fArr3;
                    }
                    float[] fArr4 = faceExtras.confidences;
                    if (fArr4 != null) {
                        faceTrack.confidences = fArr4;
                    }
                    float[] fArr5 = faceExtras.angles;
                    if (fArr5 != null) {
                        faceTrack.angles = fArr5;
                    }
                }
                // This is read after the override so that, with a non-zero flag, the row holds the
                // extras' confidences.
                this.confidences[i8] = faceTrack.confidences;
            }
        }
    }

    public final StateSnapshot getSnapshot(int i4) {
        // An index past the end falls back to the first snapshot, so with 2 snapshots index 5
        // returns item 0; an empty list returns null, and a negative index reaches ArrayList.get,
        // which throws.
        if (i4 >= this.items.size()) {
            i4 = 0;
        }
        if (this.items.size() > 0) {
            return (StateSnapshot) this.items.get(i4);
        }
        return null;
    }

    public final int getTrackCount() {
        // Counts the tracks in videoInfo, which can differ from the snapshot count until update
        // runs again; videoInfo must not be null here.
        FaceTrack[] faceTrackArr = this.videoInfo.V;
        if (faceTrackArr == null) {
            return 0;
        }
        return faceTrackArr.length;
    }

    @Override
    public final Object clone() {
        FaceTrack[] faceTrackArr;
        // The new instance starts with an empty list and a fresh VideoInfo. Both are replaced
        // below, so a null videoInfo in the source gives a null videoInfo in the clone, while a
        // null items list leaves the clone with the empty list.
        FrameResult frameResult = new FrameResult();
        frameResult.detected = this.detected;
        frameResult.faceIndex = this.faceIndex;
        frameResult.bodyIndex = this.bodyIndex;
        frameResult.handIndex = this.handIndex;
        frameResult.frameIndex = this.frameIndex;
        frameResult.sceneIndex = this.sceneIndex;
        byte[] bArr;
        if (this.imageData == null) {
            bArr = null;
        } else {
            bArr = new byte[this.imageData.length];
            System.arraycopy(this.imageData, 0, bArr, 0, this.imageData.length);
        }
        frameResult.imageData = bArr;
        byte[] bArr2;
        if (this.videoData == null) {
            bArr2 = null;
        } else {
            bArr2 = new byte[this.videoData.length];
            System.arraycopy(this.videoData, 0, bArr2, 0, this.videoData.length);
        }
        frameResult.videoData = bArr2;
        VideoInfo videoInfo = null;
        // Tracks are copied through CopyUtils.copyTrack, and each extras entry is rebuilt field by
        // field with its indices array copied directly.
        if (this.videoInfo != null) {
            videoInfo = new VideoInfo();
            videoInfo.Y = CopyUtils.copyFloats(this.videoInfo.Y);
            videoInfo.X = CopyUtils.copyFloats(this.videoInfo.X);
            videoInfo.Z = CopyUtils.copyFloats(this.videoInfo.Z);
            if (this.videoInfo.V != null) {
                videoInfo.V = new FaceTrack[this.videoInfo.V.length];
                for (int i4 = 0; i4 < this.videoInfo.V.length; i4++) {
                    videoInfo.V[i4] = CopyUtils.copyTrack(this.videoInfo.V[i4]);
                }
            }
            if (this.videoInfo.W != null) {
                videoInfo.W = new FaceExtras[this.videoInfo.W.length];
                for (int i8 = 0; i8 < this.videoInfo.W.length; i8++) {
                    FaceExtras faceExtras = new FaceExtras();
                    videoInfo.W[i8] = faceExtras;
                    FaceExtras source = this.videoInfo.W[i8];
                    faceExtras.state = source.state;
                    int[] iArr = source.indices;
                    int[] iArr2 = null;
                    if (iArr != null) {
                        iArr2 = new int[iArr.length];
                        System.arraycopy(iArr, 0, iArr2, 0, iArr.length);
                    }
                    faceExtras.indices = iArr2;
                    videoInfo.W[i8].features = CopyUtils.copyFloats(this.videoInfo.W[i8].features);
                    videoInfo.W[i8].confidences = CopyUtils.copyFloats(this.videoInfo.W[i8].confidences);
                    videoInfo.W[i8].angles = CopyUtils.copyFloats(this.videoInfo.W[i8].angles);
                    videoInfo.W[i8].params = CopyUtils.copyFloats(this.videoInfo.W[i8].params);
                    videoInfo.W[i8].extraParams = CopyUtils.copyFloats(this.videoInfo.W[i8].extraParams);
                }
            }
        }
        frameResult.videoInfo = videoInfo;
        if (this.bodyWarp != null) {
            frameResult.bodyWarp = new BodyWarpInfo();
            frameResult.bodyWarp.b = CopyUtils.copyFloats(this.bodyWarp.b);
            frameResult.bodyWarp.a = CopyUtils.copyFloats(this.bodyWarp.a);
        }
        if (this.items != null) {
            ArrayList arrayList = new ArrayList(this.items.size());
            frameResult.items = arrayList;
            if (this.items.size() != 0) {
                Iterator it2 = this.items.iterator();
                while (it2.hasNext()) {
                    // Each snapshot is duplicated through StateSnapshot.clone.
                    arrayList.add(((StateSnapshot) it2.next()).clone());
                }
            }
        }
        // Widths 16 and 4 match the row sizes update allocates; contours and contourPoints take
        // their width from X and Y, so they go through copyMatrix instead.
        frameResult.landmarks = CopyUtils.copyRows(this.landmarks, 16);
        frameResult.landmarks2D = CopyUtils.copyRows(this.landmarks2D, 16);
        frameResult.contours = CopyUtils.copyMatrix(this.contours);
        frameResult.contourPoints = CopyUtils.copyMatrix(this.contourPoints);
        frameResult.boxes = CopyUtils.copyRows(this.boxes, 4);
        frameResult.scores = CopyUtils.copyRows(this.scores, 4);
        frameResult.confidences = CopyUtils.copyRows(this.confidences, 4);
        frameResult.extras = CopyUtils.copyRows(this.extras, 4);
        // Masks are rebuilt from each track's mask array rather than from this object's masks
        // field; a null track mask stays null, and with no tracks the clone's masks stays null.
        if (this.videoInfo != null && (faceTrackArr = this.videoInfo.V) != null) {
            int length = faceTrackArr.length;
            frameResult.masks = new byte[length][];
            for (int i10 = 0; i10 < length; i10++) {
                FaceTrack faceTrack = this.videoInfo.V[i10];
                byte[][] bArr4 = frameResult.masks;
                byte[] bArr5 = faceTrack.mask;
                byte[] bArr3;
                if (bArr5 == null) {
                    bArr3 = null;
                } else {
                    bArr3 = new byte[bArr5.length];
                    System.arraycopy(bArr5, 0, bArr3, 0, bArr5.length);
                }
                bArr4[i10] = bArr3;
            }
        }
        frameResult.valid = this.valid;
        frameResult.score = this.score;
        return frameResult;
    }
}
