package app.push;

import android.text.TextUtils;
import logging.Logger2;

/**
 * Holder of the MIUI-detection role of the first-commit DeviceUtils2 (src/pending/java/app/push, a
 * grab-bag of region, zip, AES, stats and error helpers over unbuilt classes), with which this file
 * joins when its other roles come in; providerType is the id source OaidManager picked.
 */
public abstract class DeviceUtils2 {
   public static volatile int miuiState;
   public static int providerType;

   // 0 = not yet resolved, 1 = MIUI, 2 = not MIUI
   public static int getMiuiState() {
      if(miuiState == 0) {
         try {
            miuiState = !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.code")) || !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))?1:2;
         } catch (Throwable e) {
            Logger2.error("get isMIUI failed", e);
            miuiState = 0;
         }

         Logger2.info("isMIUI\'s value is: " + miuiState);
      }

      return miuiState;
   }

   public static boolean isMiui() {
      return getMiuiState() == 1;
   }

   public static String getSystemProperty(String key) {
      try {
         try {
            return (String) ReflectionUtils.invokeStatic("android.os.SystemProperties", "get", key, "");
         } catch (Exception e) {
            Logger2.warning("fail to get property. " + e);
            return null;
         }
      } catch (Throwable t) {
      }
      return null;
   }
}
