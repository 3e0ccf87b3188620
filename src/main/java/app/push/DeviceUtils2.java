/*
 * Detects whether the device runs MIUI and works out which push Region the device belongs to, both
 * from Android system properties read by reflection through getSystemProperty. getMiuiState caches
 * its answer in miuiState. getRegionCode tries a chain of vendor properties, then the default
 * locale. getRegionByCountry maps that code to a Region through a lazily built table, and
 * isNotChina chains the two.
 */
package app.push;

import android.text.TextUtils;
import java.util.HashMap;
import java.util.Locale;
import logging.Logger2;

/**
 * Holder of the MIUI-detection role of the first-commit DeviceUtils2 (src/pending/java/app/push, a
 * grab-bag of zip, AES, stats and error helpers over unbuilt classes), with which this file joins when
 * its other roles come in; providerType is the id source OaidManager picked. Also its region role:
 * the device's region code and the push region it maps to.
 */
public abstract class DeviceUtils2 {
   /**
    * Volatile so a state resolved on one thread is seen by others; repeated resolution on a race
    * just writes the same value again.
    */
   public static volatile int miuiState;
   public static int providerType;
   /**
    * Built on first use inside the synchronized getRegionByCountry and only read there afterwards.
    */
   public static HashMap countryMap;

   // 0 = not yet resolved, 1 = MIUI, 2 = not MIUI
   public static int getMiuiState() {
      // A property is never read again once the state is 1 or 2.
      if(miuiState == 0) {
         try {
            miuiState = !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.code")) || !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))?1:2;
         } catch (Throwable e) {
            Logger2.error("get isMIUI failed", e);
            // Resetting to 0 makes the next call retry instead of caching a failure.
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
            // Calls SystemProperties.get with an empty-string default, so callers test with
            // TextUtils.isEmpty rather than only for null.
            return (String) ReflectionUtils.invokeStatic("android.os.SystemProperties", "get", key, "");
         } catch (Exception e) {
            Logger2.warning("fail to get property. " + e);
            // Null on failure, which every caller treats like an absent property.
            return null;
         }
      } catch (Throwable t) {
      }
      return null;
   }

   public static synchronized Region getRegionByCountry(String country) {
      if(countryMap == null) {
         countryMap = new HashMap();
         countryMap.put("CN", Region.China);
         countryMap.put("FI", Region.Europe);
         countryMap.put("SE", Region.Europe);
         countryMap.put("NO", Region.Europe);
         countryMap.put("FO", Region.Europe);
         countryMap.put("EE", Region.Europe);
         countryMap.put("LV", Region.Europe);
         countryMap.put("LT", Region.Europe);
         countryMap.put("BY", Region.Europe);
         countryMap.put("MD", Region.Europe);
         countryMap.put("UA", Region.Europe);
         countryMap.put("PL", Region.Europe);
         countryMap.put("CZ", Region.Europe);
         countryMap.put("SK", Region.Europe);
         countryMap.put("HU", Region.Europe);
         countryMap.put("DE", Region.Europe);
         countryMap.put("AT", Region.Europe);
         countryMap.put("CH", Region.Europe);
         countryMap.put("LI", Region.Europe);
         countryMap.put("GB", Region.Europe);
         countryMap.put("IE", Region.Europe);
         countryMap.put("NL", Region.Europe);
         countryMap.put("BE", Region.Europe);
         countryMap.put("LU", Region.Europe);
         countryMap.put("FR", Region.Europe);
         countryMap.put("RO", Region.Europe);
         countryMap.put("BG", Region.Europe);
         countryMap.put("RS", Region.Europe);
         countryMap.put("MK", Region.Europe);
         countryMap.put("AL", Region.Europe);
         countryMap.put("GR", Region.Europe);
         countryMap.put("SI", Region.Europe);
         countryMap.put("HR", Region.Europe);
         countryMap.put("IT", Region.Europe);
         countryMap.put("SM", Region.Europe);
         countryMap.put("MT", Region.Europe);
         countryMap.put("ES", Region.Europe);
         countryMap.put("PT", Region.Europe);
         countryMap.put("AD", Region.Europe);
         countryMap.put("CY", Region.Europe);
         countryMap.put("DK", Region.Europe);
         countryMap.put("IS", Region.Europe);
         countryMap.put("UK", Region.Europe);
         countryMap.put("EL", Region.Europe);
         countryMap.put("RU", Region.Russia);
         countryMap.put("IN", Region.India);
      }

      // The country must be non-null because toUpperCase is called on it; case is folded, so "de"
      // becomes "DE" and maps to Europe.
      Region region = (Region) countryMap.get(country.toUpperCase());
      if(region == null) {
         // Any code not in the table, including an empty locale country, falls back to Global; for
         // example "BR" gives Global.
         region = Region.Global;
      }

      return region;
   }

   public static String getRegionCode() {
      // The first non-empty property in this chain wins, and later properties are not read once
      // one is found.
      String region = getSystemProperty("ro.miui.region");
      if(TextUtils.isEmpty(region)) {
         region = getSystemProperty("persist.sys.oppo.region");
      }

      if(TextUtils.isEmpty(region)) {
         region = getSystemProperty("ro.oppo.regionmark");
      }

      if(TextUtils.isEmpty(region)) {
         region = getSystemProperty("ro.vendor.oplus.regionmark");
      }

      if(TextUtils.isEmpty(region)) {
         region = getSystemProperty("ro.hw.country");
      }

      if(TextUtils.isEmpty(region)) {
         region = getSystemProperty("ro.csc.countryiso_code");
      }

      String productRegion;
      if(TextUtils.isEmpty(region)) {
         productRegion = getSystemProperty("ro.product.country.region");
         region = productRegion;
         if(!TextUtils.isEmpty(productRegion)) {
            // the value may look like "XX-..."; keep only the country part
            String[] parts = productRegion.split("-");
            region = productRegion;
            // The guard matters because split drops trailing empty strings, so a value such as "-"
            // yields an empty array and the raw value is kept. "CN-abc" yields "CN".
            if(parts.length > 0) {
               region = parts[0];
            }
         }
      }

      if(TextUtils.isEmpty(region)) {
         region = getSystemProperty("gsm.vivo.countrycode");
      }

      if(TextUtils.isEmpty(region)) {
         region = getSystemProperty("persist.sys.oem.region");
      }

      if(TextUtils.isEmpty(region)) {
         region = getSystemProperty("ro.product.locale.region");
      }

      if(TextUtils.isEmpty(region)) {
         region = getSystemProperty("persist.sys.country");
      }

      // Logs only when a system property supplied the value; the locale fallback logs separately
      // below.
      if(!TextUtils.isEmpty(region)) {
         StringBuilder builder = new StringBuilder();
         Logger2.debug(builder.append("get region from system, region = ").append(region).toString());
      }

      String result = region;
      if(TextUtils.isEmpty(region)) {
         // The last resort, which may itself be an empty string when the locale has no country.
         result = Locale.getDefault().getCountry();
         StringBuilder builder = new StringBuilder();
         Logger2.debug(builder.append("locale.default.country = ").append(result).toString());
      }

      return result;
   }

   public static boolean isNotChina() {
      // Compares the enum constant's name, so this returns true for Europe, Russia, India and
      // Global, and false only when the code maps to China.
      return !"China".equalsIgnoreCase(getRegionByCountry(getRegionCode()).name());
   }
}
