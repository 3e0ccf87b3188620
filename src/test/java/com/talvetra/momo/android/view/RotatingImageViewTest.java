package com.talvetra.momo.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RotatingImageViewTest {
    @Test
    public void rotationRunsLinearlyForThreeHundredMillisThenStops() {
        RotatingImageView view = new RotatingImageView(RuntimeEnvironment.getApplication(), null);
        view.rotator.startScroll(100, 50);
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 150);
        view.computeScroll();
        assertEquals(125, view.degrees);
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 200);
        view.computeScroll();
        assertEquals(150, view.degrees);
        assertFalse(view.rotator.computeScrollOffset());
    }
}
