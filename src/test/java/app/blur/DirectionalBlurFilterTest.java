package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ads.view.TextureRotationFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DirectionalBlurFilterTest {

    @Test
    public void eachPassStepsAlongOneAxis() {
        DirectionalBlurFilter blur = new DirectionalBlurFilter();
        blur.mOutputWidth = 360;
        blur.mOutputHeight = 180;
        blur.pass = 1;
        blur.onPreDraw();
        assertEquals(1f / 360, blur.mSingleStepOffsetTexelWidth, 0f);
        assertEquals(0f, blur.mSingleStepOffsetTexelHeight, 0f);
        blur.pass = 2;
        blur.onPreDraw();
        assertEquals(0f, blur.mSingleStepOffsetTexelWidth, 0f);
        assertEquals(1f / 180, blur.mSingleStepOffsetTexelHeight, 0f);
    }

    @Test
    public void sizeBuildsOffscreenTargetAndDestroyDropsIt() {
        DirectionalBlurFilter blur = new DirectionalBlurFilter();
        blur.onDraw(); // no output size: returns before any pass
        assertEquals(null, blur.frameBuffer);
        blur.setSize(640, 360);
        assertTrue(blur.frameBuffer.framebuffers != null);
        assertEquals(1f / 640, blur.mSingleStepOffsetTexelWidth, 0f);
        blur.destroy();
        assertEquals(null, blur.frameBuffer);
    }

    @Test
    public void rotationZeroFlipsVertically() {
        TextureRotationFilter filter = new TextureRotationFilter(1);
        filter.setRotation(0);
        float[] coords = new float[8];
        filter.texCoordBuffers[0].get(coords);
        assertEquals("[1.0, 0.0, 0.0, 0.0, 1.0, 1.0, 0.0, 1.0]", java.util.Arrays.toString(coords));
        assertTrue(new TextureRotationFilter(0).getFragmentShader().contains("1.0 - uv.y"));
    }
}
