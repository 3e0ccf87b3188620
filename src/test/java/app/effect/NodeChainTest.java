package app.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import filter.GlFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import push.sdk.FrameResult;
import render.gl.Child;

@RunWith(RobolectricTestRunner.class)
public class NodeChainTest {
    static GlFilter filter(List<String> seen, String name) {
        GlFilter f = new GlFilter() {
            @Override
            public void onDraw() {
                seen.add(name);
                super.onDraw();
            }
        };
        f.setSize(16, 16);
        return f;
    }

    static NodeChain chain() {
        return new NodeChain() {
            @Override
            public void onStateChanged(FrameResult state) {
            }
        };
    }

    @Test
    public void frameRunsThroughTheChainToItsTargets() {
        List<String> seen = new ArrayList<>();
        NodeChain chain = chain();
        chain.attachNodes(new ArrayList<>(Arrays.asList(filter(seen, "a"), filter(seen, "b"), filter(seen, "c"))));
        List<Boolean> out = new ArrayList<>();
        chain.addTarget((texture, source, rendered) -> out.add(rendered));
        Child camera = new Child() { };
        chain.onFrameAvailable(7, camera, true);
        assertEquals(Arrays.asList("a", "b", "c"), seen);
        assertEquals(Arrays.asList(true), out);
        assertEquals(7, chain.nodes.get(0).textureId);
    }

    @Test
    public void replaceRelinksNeighboursAndRejectsAbsentOrSame() {
        List<String> seen = new ArrayList<>();
        NodeChain chain = chain();
        GlFilter a = filter(seen, "a"), b = filter(seen, "b"), c = filter(seen, "c"), d = filter(seen, "d");
        chain.attachNodes(new ArrayList<>(Arrays.asList(a, b, c)));
        assertFalse(chain.replaceNode(b, b));
        assertFalse(chain.replaceNode(d, a));
        assertTrue(chain.replaceNode(b, d));
        assertEquals(Arrays.asList(a, d, c), chain.nodes);
        chain.onFrameAvailable(3, new Child() { }, true);
        assertEquals(Arrays.asList("a", "d", "c"), seen);
        assertTrue(chain.replaceNode(c, b)); // tail swap: b now feeds the chain
        assertEquals(Arrays.asList(b), chain.tailFilters);
    }
}
