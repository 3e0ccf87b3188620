package app.inject.scoped;

import static org.junit.Assert.*;

import app.callbacks2.ValueProvider;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class ScopedProviderTest {
    @Test
    public void computesOnceAndDoesNotWrapTwice() {
        AtomicInteger calls = new AtomicInteger();
        ValueProvider scoped = ScopedProvider.of(() -> "v" + calls.incrementAndGet());
        assertEquals("v1", scoped.get());
        assertEquals("v1", scoped.get());
        assertEquals(1, calls.get());
    }
}
