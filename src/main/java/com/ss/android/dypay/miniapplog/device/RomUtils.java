/*
 * Detects the vendor system build from vendor classes looked up by reflection and from Build
 * fields, and treats a failed lookup as no match.
 */
package com.ss.android.dypay.miniapplog.device;

import android.os.Build;
import android.text.TextUtils;

public class RomUtils
{
    public static final ValueProvider<Boolean> harmonyChecker = new ValueProvider<Boolean>() {
        @Override
        public Boolean get(Object... params) {
            try {
                // Any failure here, such as the class or method being absent, lands in the catch
                // and yields false.
                Class buildExClass = Class.forName("com.huawei.system.BuildEx");
                Object osBrand = buildExClass.getMethod("getOsBrand")
                        .invoke(buildExClass);
                return "harmony".equals(osBrand);

            } catch (Throwable e) {
                return false;
            }
        }
    };

    public static boolean isFlyme()
    {
        String displayId = Build.DISPLAY;
        // Matches either "Flyme" anywhere in Build.DISPLAY or a Build.USER of exactly "flyme".
        return (!TextUtils.isEmpty(displayId) && displayId.contains("Flyme"))
                || "flyme".equals(Build.USER);
    }

    public static boolean isMiui()
    {
        boolean members;
        try {
            final Class<?> miuiClass = Class.forName("miui.os.Build");
            final String name = miuiClass.getName();
            members = name.length() > 0;
        } catch (Exception e) {
            members = false;
        }
        return members;
    }

}
