package com.talvetra.momo.android.view;

import static org.junit.Assert.*;

import android.util.TypedValue;

import com.talvetra.framework.swipeback.BaseSwipeBackActivityTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmoteTextViewTest {
    @Before
    public void router() throws Exception {
        new BaseSwipeBackActivityTest().runMkSetup();
    }

    @Test
    public void emojiSizeFollowsTextSizeUntilSetAndNullTextIsEmpty() {
        ScrollingTextView v = new ScrollingTextView(RuntimeEnvironment.getApplication(), null);
        float density = v.getResources().getDisplayMetrics().scaledDensity;
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        assertEquals((int) (20 * density), v.getEmojiSize());
        v.setEmojiSize(7);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        assertEquals(7, v.getEmojiSize());
        v.setText((CharSequence) null);
        assertEquals("", v.getText().toString());
        assertTrue(v.isFocused());
    }
}
