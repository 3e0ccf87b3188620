package pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolTest {
    static final class Item extends ArrayList<Object> implements Poolable {
        final ReleaseState state = new ReleaseState();
        @Override public ReleaseState getReleaseState() { return state; }
    }

    @Test
    public void releasedListIsClearedAndReused() {
        FactoryPool pool = new FactoryPool(new Pools.SynchronizedPool(1), new ArrayListFactory(), new ListResetter());
        @SuppressWarnings("unchecked") List<Object> list = (List<Object>) pool.acquire();
        list.add("x");
        assertTrue(pool.release(list));
        assertTrue(list.isEmpty());
        assertSame(list, pool.acquire());
        assertNotSame(list, pool.acquire()); // pool empty again: the factory makes a new one
    }

    @Test
    public void releaseFlagsPoolableAndDropsOverflow() {
        FactoryPool pool = new FactoryPool(new Pools.SynchronizedPool(1), Item::new, new ListResetter());
        Item a = (Item) pool.acquire();
        Item b = (Item) pool.acquire();
        b.add(1);
        assertTrue(pool.release(a));
        assertFalse(pool.release(b)); // full: dropped, yet still reset and flagged
        assertTrue(b.state.released);
        assertEquals(0, b.size());
        try {
            b.state.checkNotReleased();
        } catch (IllegalStateException expected) {
            assertFalse(((Item) pool.acquire()).state.released);
            return;
        }
        throw new AssertionError("released item passed the check");
    }
}
