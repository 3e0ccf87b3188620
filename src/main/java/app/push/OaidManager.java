/*
 * Chooses one device-identifier source when constructed and keeps it for the life of the object.
 * The source is found by probing candidates in a fixed order. The winner goes into payload and its
 * type number into value; the same number is also left in the static DeviceUtils2.providerType.
 * getInstance hands out one process-wide instance built from the application context. isValid and
 * getName forward to the chosen source, and putDeviceIds copies the identifier and its type into a
 * caller's map.
 */
package app.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import java.util.AbstractMap;
import app.common3.TinyDataClient;
import logging.Logger2;
import push.sdk.PushCallbackAdapter;

/**
 * 设备id获取管理器
 *
 * Holder of the device-id role of the first-commit OaidManager (src/pending/java/app/push, which is
 * also a JPEG encoder, a heap-dump reader and a surface callback over unbuilt classes); the two join
 * when those roles come in.
 */
public final class OaidManager implements Describable {

    public static volatile OaidManager instance;
    public Object payload;
    public int value;

    /**
     * Double-checked locking. Because the field is volatile, a thread that sees it non-null also
     * sees a fully built manager. The lock makes sure only one manager is built even under
     * concurrent first calls.
     */
    public static OaidManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null)
                    instance = new OaidManager(ctx.getApplicationContext());
            }
        }
        return instance;
    }

    @Override
    public boolean isValid() {
        return ((Describable) payload).isValid();
    }

    public void putDeviceIds(AbstractMap map) {
        if (map == null)
            return;
        if (!TextUtils.isEmpty(null))
            map.put("udid", null);
        // getName turns a null identifier into "", so the isEmpty test covers both cases and keeps
        // an empty oaid out of the map.
        String oaid = getName();
        if (!TextUtils.isEmpty(oaid))
            map.put("oaid", oaid);
        if (!TextUtils.isEmpty(null))
            map.put("vaid", null);
        if (!TextUtils.isEmpty(null))
            map.put("aaid", null);
        // oaid_type is always written, even without an identifier. For example, a manager that
        // fell through every probe writes "0".
        map.put("oaid_type", String.valueOf(this.value));
    }

    @Override
    public String getName() {
        String w = ((Describable) payload).getName();
        return w != null ? w : "";
    }

    /**
     * Each probe runs only while source is still null, so the first match wins. The order is the
     * reflective client (type 1), two system-package checks (2, then 4), a system content provider
     * (5), the identifier library (3), and finally the fallback (0). Exceptions inside a probe are
     * swallowed, so a missing package or class just moves on to the next probe.
     */
    public OaidManager(Context context) {
        Object source = null;
        if (DeviceUtils2.isMiui()) {
            DeviceUtils2.providerType = 1;
            // The client is chosen even if the reflective lookup below fails. Its getOAID method (pending) then
            // stays null.
            TinyDataClient client = new TinyDataClient('\0', 11);
            source = client;
            client.pending = null;
            client.context = context;
            try {
                Class providerClass = ReflectUtils.loadClass(context, "com.android.id.impl.IdProviderImpl");
                client.store = providerClass;
                client.holder = providerClass.newInstance();
                client.pending = ((Class) client.store).getMethod("getOAID", Context.class);
            } catch (Exception e) {
                Logger2.error("miui load class error", e);
            }
        }
        if (source == null) {
            boolean huawei = false;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.huawei.hwid", 128);
                // Bit 1 of ApplicationInfo.flags marks a system app. If the package is installed
                // but not as a system app, this branch is not taken.
                boolean system = (packageInfo.applicationInfo.flags & 1) != 0;
                // The static support flag is set from versionCode whenever the package is found,
                // even when the branch is not taken because the package is not a system app.
                VendorOaidSource.huaweiSupported = packageInfo.versionCode >= 20602000;
                huawei = system;
            } catch (Exception e) {
            }
            if (huawei) {
                DeviceUtils2.providerType = 2;
                source = new VendorOaidSource(context, 0);
            }
        }
        if (source == null) {
            boolean oppo = false;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.heytap.openid", 128);
                if (packageInfo != null) {
                    // On API 28 and above the long version code is read. Older releases only have
                    // the int versionCode field.
                    long versionCode = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode()
                            : packageInfo.versionCode;
                    boolean system = (packageInfo.applicationInfo.flags & 1) != 0;
                    VendorOaidSource.oppoSupported = versionCode >= 1L;
                    oppo = system;
                }
            } catch (Exception e) {
            }
            if (oppo) {
                DeviceUtils2.providerType = 4;
                source = new VendorOaidSource(context, 1);
            }
        }
        if (source == null) {
            String providerUri = GlContext.providerUri;
            boolean vivo = false;
            try {
                // Only the authority part of the URI is resolved. The branch is taken only when a
                // provider exists and its app carries the system flag.
                ProviderInfo info = context.getPackageManager()
                        .resolveContentProvider(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/")
                        .getAuthority(), 128);
                vivo = info != null && (info.applicationInfo.flags & 1) != 0;
            } catch (Exception e) {
            }
            if (vivo) {
                DeviceUtils2.providerType = 5;
                GlContext glContext = new GlContext();
                source = glContext;
                glContext.context = context;
            }
        }
        if (source == null) {
            boolean msa = false;
            try {
                Class libraryClass = ReflectUtils.loadClass(context, "com.bun.miitmdid.core.JLibrary");
                if (libraryClass != null) {
                    if (!ReflectUtils.libraryInitialized) {
                        try {
                            // The flag is set before InitEntry is invoked, so a failing
                            // initialisation is not attempted again in this process. The branch is
                            // still taken because it depends only on the class loading, not on
                            // initialisation succeeding.
                            ReflectUtils.libraryInitialized = true;
                            libraryClass.getDeclaredMethod("InitEntry", Context.class).invoke(libraryClass, context);
                        } catch (Throwable e) {
                            Logger2.debug("mdid:load lib error " + e);
                        }
                    }
                    msa = true;
                }
            } catch (Throwable e) {
                Logger2.debug("mdid:check error " + e);
            }
            if (msa) {
                DeviceUtils2.providerType = 3;
                source = new CardCrypto(context);
            }
        }
        if (source == null) {
            // Reached only when no earlier probe set a source, so a manager always ends with a
            // non-null payload.
            DeviceUtils2.providerType = 0;
            source = new PushCallbackAdapter();
        }
        this.payload = source;
        // value takes the type number that the chosen branch wrote to DeviceUtils2.providerType,
        // and that number is also logged.
        Logger2.debug("create id manager is: " + (this.value = DeviceUtils2.providerType));
    }

    public OaidManager() {
    }
}
