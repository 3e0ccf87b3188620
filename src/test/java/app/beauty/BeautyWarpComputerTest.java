package app.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import tracking.FaceTrack;
import com.momocv.beauty.BeautyWarpParams;
import org.junit.Test;
import push.sdk.FrameResult;

public class BeautyWarpComputerTest {
    private static FaceTrack face() {
        FaceTrack face = new FaceTrack();
        face.landmarks = new float[208];
        for (int i = 0; i <= 18; i++) face.landmarks[i] = i * 10f;   // x 0..180, y all 0
        face.extraPoints = new float[4];
        return face;
    }

    @Test
    public void contourIsPushedOutFromTheJawMidpoint() {
        float[] pts = face().landmarks;
        BeautyWarpComputer.warpLandmarks(pts);
        // endpoints 0 and 18 (x 0 and 180) give a midpoint of 90: point 0 grows by 12%, point 9 stays
        assertEquals(90f - 90f * 1.12f, pts[0], 1e-4);
        assertEquals(90f, pts[9], 1e-4);
        assertEquals(90f + 80f * 1.105f, pts[17], 1e-3);
    }

    @Test
    public void warpModeChoosesTheSlotsAndWhetherPointsAreWarped() {
        BeautyWarpComputer computer = new BeautyWarpComputer();
        FaceTrack plain = face();
        BeautyWarpParams params = computer.buildWarpParams(new FrameResult(), new FaceTrack[] {plain});
        assertSame(computer.defaultSlots, params.W);
        assertEquals(0f, computer.landmarks[0][0], 0f);

        computer.warpMode = 10;
        FaceTrack warped = face();
        computer.buildWarpParams(new FrameResult(), new FaceTrack[] {warped});
        assertSame(computer.slots, params.W);
        assertEquals(90f - 90f * 1.12f, computer.landmarks[0][0], 1e-4);
    }
}
