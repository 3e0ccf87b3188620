package app.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.momocv.beauty.BeautyProcessor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import push.sdk.DefaultOptions;
import push.sdk.FrameResult;
import tracking.FaceTrack;

@RunWith(RobolectricTestRunner.class)
public class BeautyFilterTest {

    private static FaceTrack face() {
        FaceTrack face = new FaceTrack();
        face.landmarks = new float[208];
        for (int i = 0; i <= 18; i++) face.landmarks[i] = i * 10f;
        face.extraPoints = new float[4];
        return face;
    }

    @Test
    public void modeTenWarpsACopyAndOtherModesPassTheFaceThrough() {
        BeautyFilter filter = new BeautyFilter();
        filter.onStateChanged(new FrameResult());
        FaceTrack face = face();
        filter.warpMode = 10;
        filter.applyWarp(face);
        assertEquals(0f, face.landmarks[0], 0f); // the caller's points stay as they were
        assertEquals(90f - 90f * 1.12f, filter.landmarks[0][0], 1e-4);
        assertSame(filter.slot, filter.warpParams.W[0]);
        assertSame(face.extraPoints, filter.extraPoints[0]);

        filter.warpMode = 9;
        filter.applyWarp(face);
        assertSame(face.landmarks, filter.landmarks[0]);
        assertSame(filter.defaultSlots, filter.warpParams.W);
    }

    @Test
    public void destroyReleasesTheSharedProcessorOnce() {
        DefaultOptions.DEFAULT.processor = new BeautyProcessor();
        new BeautyFilter().destroy();
        assertNull(DefaultOptions.DEFAULT.processor);
    }
}
