package ads.async;

import static org.junit.Assert.*;

import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.bytedance.msdk.adapter.gdt.R;
import com.bytedance.msdk.adapter.gdt.base.config.MediationViewBinder;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GdtNativeAdTest {
    final List<String> calls = new ArrayList<>();
    int appStatus;
    boolean valid;

    NativeUnifiedADData fakeAd() {
        return (NativeUnifiedADData) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{NativeUnifiedADData.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    switch (m.getName()) {
                        case "getAppStatus": return appStatus;
                        case "isValid": return valid;
                        case "getECPM": case "getVideoDuration": return 0;
                        default: return null;
                    }
                });
    }

    @Test
    public void bindWrapsTheDevelopersViewsAndARebindKeepsOnlyThem() {
        GdtNativeAd ad = new GdtNativeAd(new NativeAdLoader(null), fakeAd(), null, RuntimeEnvironment.getApplication());
        FrameLayout container = new FrameLayout(ad.context);
        View title = new View(ad.context);
        container.addView(title);
        ad.bindViews(null, container, null, null, null, null);
        NativeAdContainer wrap = (NativeAdContainer) container.getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertSame(title, wrap.getChildAt(0));
        assertEquals("tt_gdt_developer_view", title.getTag(R.id.tt_mediation_gdt_developer_view_tag_key));
        wrap.addView(new View(ad.context));
        wrap.addView(new View(ad.context));
        ad.bindViews(null, container, null, null, null, null);
        assertEquals(1, wrap.getChildCount());
        assertTrue(calls.contains("bindAdToView"));
        assertTrue(calls.contains("setNativeAdEventListener"));
    }

    @Test
    public void aMediaViewIdOnALinearLayoutBindsWithoutAMediaView() {
        GdtNativeAd ad = new GdtNativeAd(new NativeAdLoader(null), fakeAd(), null, RuntimeEnvironment.getApplication());
        FrameLayout container = new FrameLayout(ad.context);
        LinearLayout media = new LinearLayout(ad.context);
        media.setId(7);
        container.addView(media);
        MediationViewBinder binder = new MediationViewBinder();
        binder.mediaViewId = 7;
        ad.bindViews(null, container, null, null, null, binder);
        assertEquals(0, media.getChildCount());
        assertTrue(calls.contains("bindAdToView"));
    }

    @Test
    public void statusAndDownloadCodes() throws Exception {
        GdtNativeAd ad = new GdtNativeAd(new NativeAdLoader(null), fakeAd(), null, RuntimeEnvironment.getApplication());
        assertEquals(4, new NativeStatusTask(ad, 2).call());
        valid = true;
        assertEquals(2, ad.applyFunction(8121, new SparseArray<>(), Integer.class));
        appStatus = 64;
        assertEquals(7, new NativeStatusTask(ad, 1).call());
        appStatus = 3;
        assertEquals(1, ad.getDownloadStatus());
        new NativeOpTask(ad, 9).run();
        assertEquals("negativeFeedback", calls.get(calls.size() - 1));
        ad.adData = null;
        assertEquals(1, ad.applyFunction(8193, new SparseArray<>(), Integer.class));
    }
}
