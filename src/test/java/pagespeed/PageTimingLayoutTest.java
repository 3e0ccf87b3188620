package pagespeed;

import static org.junit.Assert.*;

import android.graphics.Canvas;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageTimingLayoutTest {
    private PageRecord record(int id, PageTracker tracker) {
        PageRecord r = new PageRecord();
        r.pageName = "ChatActivity";
        r.startTime = System.currentTimeMillis() - 500;
        r.tracker = tracker;
        PageTracker.INSTANCE.pages.put(id, r);
        return r;
    }

    @Test
    public void firstDrawEndsThePageTimingOnceAndOnlyWithATracker() {
        PageRecord withTracker = record(41, PageTracker.INSTANCE);
        PageRecord noTracker = record(42, null);
        PageTimingLayout layout = PageTimingLayout.wrap(41, new View(RuntimeEnvironment.getApplication()));
        layout.dispatchDraw(new Canvas());
        assertTrue(withTracker.reported);
        long end = withTracker.endTime;
        assertTrue(end > 0);
        layout.dispatchDraw(new Canvas());
        assertEquals(end, withTracker.endTime);

        PageTimingLayout.wrap(42, new View(RuntimeEnvironment.getApplication())).dispatchDraw(new Canvas());
        assertFalse(noTracker.reported);
        assertTrue(noTracker.endTime > 0);
    }
}
