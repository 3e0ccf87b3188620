package app.push;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import app.common3.TinyDataClient;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OaidManagerTest {
    private static void install(Application app, String name, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionCode = 20602000;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static HashMap ids(OaidManager manager) {
        HashMap map = new HashMap();
        manager.putDeviceIds(map);
        return map;
    }

    @Test
    public void idSourceIsTheFirstSystemVendorFoundAndMiuiComesFirst() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceUtils2.miuiState = 0;
        // a vendor app that is not a system app is no id source
        install(app, "com.heytap.openid", false);
        OaidManager none = new OaidManager(app);
        assertFalse(none.isValid());
        assertEquals("{oaid_type=0}", ids(none).toString());

        install(app, "com.huawei.hwid", true);
        OaidManager huawei = new OaidManager(app);
        assertTrue(huawei.payload instanceof VendorOaidSource);
        assertTrue(huawei.isValid());
        assertEquals("{oaid_type=2}", ids(huawei).toString());

        ShadowSystemProperties.override("ro.miui.ui.version.name", "V14");
        DeviceUtils2.miuiState = 0;
        OaidManager miui = new OaidManager(app);
        assertTrue(miui.payload instanceof TinyDataClient);
        assertFalse(miui.isValid());
        assertEquals("{oaid_type=1}", ids(miui).toString());
        DeviceUtils2.miuiState = 0;
    }
}
