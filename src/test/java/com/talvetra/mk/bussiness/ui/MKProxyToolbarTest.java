package com.talvetra.mk.bussiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talvetra.ttqchat.MainApplication;
import com.talvetra.ttqchat.sdk_setup.SDKMkSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uiparams.ToolbarUiParams;

@RunWith(RobolectricTestRunner.class)
public class MKProxyToolbarTest {
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SDKMkSetup.INSTANCE.init(app);
    }

    private MKWebCommonActivity open(String url) {
        Intent intent = new Intent(app, MKWebCommonActivity.class).putExtra(BaseMKProxyActivity.EXTRA_URL, url);
        return Robolectric.buildActivity(MKWebCommonActivity.class, intent).setup().get();
    }

    @Test
    public void trustedPageColorsTheToolbarFromItsUrl() {
        MKWebCommonActivity page = open("https://web.example/page?_ui_bg=1a2b3c&_ui_mode=1");
        assertEquals(View.VISIBLE, page.toolbar.getVisibility());
        assertEquals(0xFF1A2B3C, ((ColorDrawable) page.toolbar.getBackground()).getColor());
        assertTrue(page.getSupportActionBar() != null);
    }

    @Test
    public void otherHostsKeepTheDefaultToolbar() {
        MKWebCommonActivity page = open("https://other.test/page?_ui_bg=1a2b3c");
        assertFalse(page.toolbar.getBackground() instanceof ColorDrawable);
    }

    @Test
    public void aSpacedColorFromThePageIsSkippedAndTheOtherColorsApply() {
        MKWebCommonActivity page = open("https://web.example/page");
        ToolbarUiParams style = new ToolbarUiParams();
        style.setMode(1);
        style.setBackgroundColor("26, 43, 60");
        style.setTitleColor("255,0,0");
        page.toolbar.setTitle("Wallet");
        page.setUIStyle(style);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.toolbar.getBackground() instanceof ColorDrawable);
        TextView title = null;
        for (int i = 0; i < page.toolbar.getChildCount(); i++) {
            if (page.toolbar.getChildAt(i) instanceof TextView) title = (TextView) page.toolbar.getChildAt(i);
        }
        assertEquals(Color.RED, title.getCurrentTextColor());
    }
}
