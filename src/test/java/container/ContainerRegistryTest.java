package container;

import static org.junit.Assert.*;

import java.util.List;
import org.junit.Test;

public class ContainerRegistryTest {
    static final class Page implements Container {
        final String id;
        Page(String id) { this.id = id; }
        public String uniqueId() { return id; }
        public List<Object> history() { return null; }
        public boolean isTransparent() { return false; }
    }

    @Test
    public void reRegisterMovesToTopAndEmptyIdNeverMatches() {
        ContainerRegistry.INSTANCE.getContainers().clear();
        Page a = new Page("a");
        Page b = new Page("b");
        ContainerRegistry.INSTANCE.register(a);
        ContainerRegistry.INSTANCE.register(b);
        ContainerRegistry.INSTANCE.register(a);
        assertEquals(2, ContainerRegistry.INSTANCE.getContainers().size());
        assertSame(a, ContainerRegistry.INSTANCE.findLast());
        assertSame(b, ContainerRegistry.INSTANCE.findById("b"));
        assertNull(ContainerRegistry.INSTANCE.findById(""));
        assertNull(ContainerRegistry.INSTANCE.findTopActivity());
        ContainerRegistry.INSTANCE.removeExisting(a);
        assertSame(b, ContainerRegistry.INSTANCE.findLast());
    }
}
