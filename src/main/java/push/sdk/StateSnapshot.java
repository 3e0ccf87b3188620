/*
 * Pairs one track's FaceTrack with its FaceExtras, as FrameResult.update builds them; clone builds
 * a new snapshot for FrameResult.clone.
 */
package push.sdk;

import extras.FaceExtras;
import tracking.FaceTrack;
import util.CopyUtils;

public final class StateSnapshot implements Cloneable {
    public FaceExtras cameraInfo;
    public FaceTrack deviceInfo;

    @Override
    public final StateSnapshot clone() {
        StateSnapshot stateSnapshot = new StateSnapshot();
        // A null cameraInfo stays null in the copy; otherwise the indices array is copied
        // directly, the float arrays pass through CopyUtils.copyFloats and state is assigned.
        if (this.cameraInfo != null) {
            stateSnapshot.cameraInfo = new FaceExtras();
            int[] iArr = this.cameraInfo.indices;
            int[] iArr2 = null;
            if (iArr != null) {
                iArr2 = new int[iArr.length];
                System.arraycopy(iArr, 0, iArr2, 0, iArr.length);
            }
            stateSnapshot.cameraInfo.indices = iArr2;
            stateSnapshot.cameraInfo.features = CopyUtils.copyFloats(this.cameraInfo.features);
            stateSnapshot.cameraInfo.confidences = CopyUtils.copyFloats(this.cameraInfo.confidences);
            stateSnapshot.cameraInfo.angles = CopyUtils.copyFloats(this.cameraInfo.angles);
            stateSnapshot.cameraInfo.params = CopyUtils.copyFloats(this.cameraInfo.params);
            stateSnapshot.cameraInfo.extraParams = CopyUtils.copyFloats(this.cameraInfo.extraParams);
            stateSnapshot.cameraInfo.state = this.cameraInfo.state;
        }
        // The track always goes through CopyUtils.copyTrack, even when deviceInfo is null.
        stateSnapshot.deviceInfo = CopyUtils.copyTrack(this.deviceInfo);
        return stateSnapshot;
    }
}
