package render.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChildTest {
    private final List<String> calls = new ArrayList<>();
    private final app.callback.ResultListener2 listener = (texture, source, rendered) -> calls.add(texture + ":" + rendered);

    @Test
    public void rendersIntoItsBufferAndTellsEachListenerOnce() {
        Child node = new Child() { };
        node.width = 8;
        node.height = 4;
        node.needsRender = true;
        node.addListener(listener);
        node.addListener(listener);
        node.render();
        node.needsRender = false;
        node.render();
        int texture = node.getTextureId();
        assertEquals(List.of(texture + ":true", texture + ":false"), calls);
    }

    @Test
    public void zeroSizeDrawsAndReportsNothing() {
        Child node = new Child() { };
        node.needsRender = true;
        node.addListener(listener);
        node.render();
        assertEquals(0, calls.size());
        assertNull(node.frameBuffer);
    }
}
