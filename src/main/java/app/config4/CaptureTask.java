package app.config4;


import com.veldavan.face.log.RecordService;

import app.face.ResourceUtils;


import java.util.concurrent.CopyOnWriteArrayList;

/**
 * taskType picks the action this runnable performs on its FaceSessionHolder. Built here: 0 (free the
 * capture's resources) and 2 (merge pending frames); the others wait in src/pending.
 */
public final class CaptureTask implements Runnable {
    public final int taskType;
    public final FaceSessionHolder target;

    public CaptureTask(FaceSessionHolder faceSessionHolder, int i) {
        this.taskType = i;
        this.target = faceSessionHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.taskType;
        FaceSessionHolder faceSessionHolder = this.target;
        // taskType selects which of the session tasks this runnable performs
        switch (i) {
            case 0:
                FaceSessionHolder faceSessionHolder2 = (FaceSessionHolder) faceSessionHolder;
                // Resources are freed only once the holder is released and no bad cases are
                // pending. Otherwise the wait is logged and this run does nothing further.
                if (!faceSessionHolder2.released || faceSessionHolder2.badCaseCount.get() != 0) {
                    RecordService.getInstance().recordEvent(2, "videoReleaseWait", "hasRelease", String.valueOf(faceSessionHolder2.released), "badCaseCount", String.valueOf(faceSessionHolder2.badCaseCount.get()));
                    return;
                } else {
                    ResourceUtils.release(0);
                    return;
                }
            case 2:
                FaceSessionHolder faceSessionHolder3 = (FaceSessionHolder) faceSessionHolder;
                // The buffer is created lazily on the first merge.
                if (faceSessionHolder3.frameBuffer == null) {
                    faceSessionHolder3.frameBuffer = new CopyOnWriteArrayList();
                }
                faceSessionHolder3.frameBuffer.addAll(faceSessionHolder3.pendingFrames);
                // The oldest frames are dropped from the front. For example, 3 buffered plus 4
                // pending with a maximum of 5 gives 7 frames, then 2 removals.
                while (faceSessionHolder3.frameBuffer.size() > faceSessionHolder3.maxBufferSize) {
                    faceSessionHolder3.frameBuffer.remove(0);
                }
                return;
            default:
                // Kinds 1 and 3 (the colour-flash photo and its metadata) wait in src/pending with the
                // photo-capture callback they hand on to.
                return;
        }
    }
}
