package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.ads.view.TextureRotationFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import push.sdk.FrameResult;

@RunWith(RobolectricTestRunner.class)
public class BlurGroupFilterTest {

    @Test
    public void passesRunAtCappedHalfSizeSetOnceAChildIsFirstSeen() {
        BlurGroupFilter group = new BlurGroupFilter();
        group.horizontalPass = new DirectionalBlurFilter();
        group.verticalPass = new DirectionalBlurFilter();
        group.blendPass = new BlendFilter();
        group.outputFilter = new OutputFilter();
        TextureRotationFilter child = new TextureRotationFilter(1);
        child.width = 1280;
        child.height = 720;
        group.onFrameAvailable(1, child, true);
        assertEquals(360, group.horizontalPass.mOutputWidth);
        assertEquals(360, group.verticalPass.mOutputHeight);
        assertEquals(360, group.blendPass.mOutputWidth);
        assertEquals(1280, group.outputFilter.mOutputWidth);
        assertEquals(720, group.outputFilter.mOutputHeight);

        child.width = 400; // a known child keeps the sizes it set first
        group.onFrameAvailable(1, child, true);
        assertEquals(1280, group.outputFilter.mOutputWidth);

        FrameResult state = new FrameResult();
        group.onStateChanged(state);
        assertSame(state, group.outputFilter.frameResult);
    }
}
