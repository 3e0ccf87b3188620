package com.talvetra.framework.swipeback;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.core4.AppHelper;
import com.talvetra.framework.R;
import com.talvetra.framework.base.BaseToolbarActivity;
import com.talvetra.ttqchat.sdk_setup.SDKMkSetup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pagespeed.PageTimingLayout;
import pagespeed.PageTracker;
import swipeback.SwipeBackLayout;

@RunWith(RobolectricTestRunner.class)
public class BaseSwipeBackActivityTest {
    /** A screen on the toolbar base: a toolbar over its content. */
    public static class ToolbarScreen extends BaseToolbarActivity {
        Toolbar toolbar;

        @Override
        public void onCreate(Bundle state) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(state);
            LinearLayout root = new LinearLayout(this);
            toolbar = new Toolbar(this);
            toolbar.setId(R.id.toolBar);
            root.addView(toolbar);
            setContentView(root);
            setTitle("Profile");
        }
    }

    /** The MK setup the app runs registers the top-activity router these screens read. */
    @Before
    public void runMkSetup() {
        AppHelper.application = RuntimeEnvironment.getApplication();
        SDKMkSetup.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void toolbarScreenIsWrappedTitledAndGoesBack() {
        ToolbarScreen a = Robolectric.buildActivity(ToolbarScreen.class).setup().get();
        ViewGroup content = a.findViewById(android.R.id.content);
        PageTimingLayout timing = (PageTimingLayout) content.getChildAt(0);
        assertTrue(timing.getChildAt(0) instanceof SwipeBackLayout);
        assertNotNull(PageTracker.INSTANCE.pages.get(a.hashCode()));
        assertSame(a.toolbar, a.getToolbar());
        assertEquals("Profile", a.toolbar.getTitle().toString());
        assertTrue((a.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        a.toolbar.getChildAt(0).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void onlyALongEdgeSwipeGoesBack() {
        ToolbarScreen a = Robolectric.buildActivity(ToolbarScreen.class).setup().get();
        SwipeBackLayout layout = (SwipeBackLayout) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        swipe(layout, 5f, 40f);
        assertFalse(a.isFinishing());
        swipe(layout, 150f, 300f);
        assertFalse(a.isFinishing());
        swipe(layout, 5f, 200f);
        assertTrue(a.isFinishing());
    }

    private static void swipe(SwipeBackLayout layout, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 500f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 505f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, 505f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 505f, 0));
    }
}
