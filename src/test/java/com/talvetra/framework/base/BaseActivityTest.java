package com.talvetra.framework.base;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.talvetra.framework.swipeback.BaseSwipeBackActivityTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    public static class Screen extends BaseActivity {
        int initialized;

        @Override
        public void onCreate(Bundle state) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(state);
            TextView text = new TextView(this);
            text.setId(android.R.id.text1);
            setContentView(text);
        }

        @Override
        public void onViewInitialized() {
            initialized++;
        }
    }

    @Before
    public void router() throws Exception {
        new BaseSwipeBackActivityTest().runMkSetup();
    }

    @Test
    public void screenInitializesOnceAfterLayoutAndTagsWhereItStartsFrom() {
        Screen a = Robolectric.buildActivity(Screen.class, new Intent().putExtra(BaseActivity.KEY_FROM, "feed"))
                .setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.initialized);
        assertTrue(a.isInitialized());
        assertEquals("feed", a.getFrom());
        assertSame(a.findViewById(android.R.id.text1), a.findViewById(android.R.id.text1));

        a.startActivityForResult(new Intent("x"), 3);
        Intent sent = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Screen.class.getName(), sent.getStringExtra(BaseActivity.KEY_FROM));
        a.startActivityForResult(new Intent("y").putExtra(BaseActivity.KEY_FROM, "kept"), 3);
        assertEquals("kept", Shadows.shadowOf(a).getNextStartedActivity().getStringExtra(BaseActivity.KEY_FROM));
    }

    @Test
    public void finishDropsTheStepOfThatActivityOnly() {
        Screen a = Robolectric.buildActivity(Screen.class).setup().get();
        StepRecord mine = new StepRecord();
        mine.setActivityHash(a.hashCode());
        StepRecord other = new StepRecord();
        other.setActivityHash(a.hashCode() + 1);
        StepChainLifecycleCallbacks.stepChain.add(mine);
        StepChainLifecycleCallbacks.stepChain.add(other);
        a.finish();
        assertTrue(a.isFinishing());
        assertEquals(1, StepChainLifecycleCallbacks.stepChain.size());
        assertSame(other, StepChainLifecycleCallbacks.stepChain.getFirst());
    }
}
