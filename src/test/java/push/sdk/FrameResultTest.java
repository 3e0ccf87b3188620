package push.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.momocv.videoprocessor.VideoInfo;
import extras.FaceExtras;
import org.junit.Test;
import tracking.FaceTrack;

public class FrameResultTest {
    private static FrameResult frameWithOneFace() {
        FaceTrack track = new FaceTrack();
        track.box = new float[] {1, 2, 3, 4};
        track.angles = new float[] {10};
        track.confidences = new float[] {0.5f};
        FaceExtras extras = new FaceExtras();
        extras.angles = new float[] {20};
        extras.confidences = new float[] {0.9f};
        FrameResult r = new FrameResult();
        r.videoInfo = new VideoInfo();
        r.videoInfo.V = new FaceTrack[] {track};
        r.videoInfo.W = new FaceExtras[] {extras};
        return r;
    }

    @Test
    public void updateBuildsSnapshotsAndKeepsTrackValuesWithoutFlag() {
        FrameResult r = frameWithOneFace();
        r.update(0);
        assertEquals(1, r.getTrackCount());
        assertArrayEquals(new float[] {1, 2, 3, 4}, r.boxes[0], 0f);
        assertArrayEquals(new float[] {0.5f}, r.confidences[0], 0f);
        assertSame(r.videoInfo.W[0], r.getSnapshot(5).cameraInfo); // out-of-range index falls back to 0
        assertNull(r.contours);
    }

    @Test
    public void updateWithFlagTakesExtrasOverTrack() {
        FrameResult r = frameWithOneFace();
        r.update(1);
        FaceTrack t = r.videoInfo.V[0];
        assertArrayEquals(new float[] {10}, t.previousAngles, 0f);
        assertArrayEquals(new float[] {20}, t.angles, 0f);
        assertArrayEquals(new float[] {0.9f}, r.confidences[0], 0f);
    }

    @Test
    public void updateWithFlagKeepsTrackValuesWhenExtrasAreAbsent() {
        FrameResult r = frameWithOneFace();
        r.videoInfo.W = null;
        r.update(1);
        assertArrayEquals(new float[] {0.5f}, r.confidences[0], 0f);
    }

    @Test
    public void cloneCopiesDeeply() {
        FrameResult r = frameWithOneFace();
        r.update(0);
        FrameResult c = (FrameResult) r.clone();
        assertNotSame(r.videoInfo.V[0], c.videoInfo.V[0]);
        assertArrayEquals(r.videoInfo.V[0].box, c.videoInfo.V[0].box, 0f);
        c.boxes[0][0] = 99;
        assertEquals(1f, r.boxes[0][0], 0f);
        assertNotSame(r.getSnapshot(0), c.getSnapshot(0));
    }
}
