/*
 * Caches DnsCacheEntry objects by domain in a static map backed by shared preferences. load checks
 * memory first and falls back to the stored JSON. store writes to memory and persists the JSON,
 * unless the first address matches one of PatternHolder's patterns. Both methods synchronize on
 * the class while they touch the map.
 */
package dnscache;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.raltalix.EnhanceUtils;
import app.util.CryptoUtils;
import app.util.PatternHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Pattern;

public abstract class DnsCacheStore {

  /**
   * Keyed by domain and shared by every caller; the methods below access it under the class lock.
   */
  public static final HashMap<String, DnsCacheEntry> cache = new HashMap<>();

  public static synchronized DnsCacheEntry load(String key) {
    DnsCacheEntry entry = cache.get(key);

    if (entry == null) {
      String value = "";
      CryptoUtils.ensureInitialized();
      try {
        // Any exception from the preferences read is swallowed, which leaves the value empty so
        // the method returns null.
        value = CryptoUtils.preferences.getString(key, "");
      } catch (Exception ignore) {}

      if (!TextUtils.isEmpty(value)) {
        entry = new DnsCacheEntry().fromJson(value);

        if (entry != null) {
          // The entry is cached under the domain read from the JSON, not under the lookup key. If
          // the two differ, later loads with that key miss the map again.
          cache.put(entry.domain, entry);
        }
      }
    }

    return entry;
  }

  public static synchronized void store(DnsCacheEntry val) {
    cache.put(val.domain, val);

    // Only the first address is tested against the patterns.
    if (val.ips != null && val.ips.size() > 0) {
      String ip = val.ips.get(0);
      try {
        for (Pattern pattern : PatternHolder.patterns) {
          if (pattern.matcher(ip).find()) {
            // a matching address is replaced by the domain and kept in memory only
            val.ttl = 30;
            // The entry was already put in the map above, so this in-place change is what later
            // loads see.
            val.ips = Collections.singletonList(val.domain);
            return;
          }
        }
      } catch (Exception e) {
        EnhanceUtils.logDnsError(e);
      }
    }

    String key = val.domain;
    String value = val.toJson();
    CryptoUtils.ensureInitialized();
    try {
      SharedPreferences.Editor editor = CryptoUtils.preferences.edit();
      editor.putString(key, value);
      // commit writes synchronously, and any failure from the editor is ignored.
      editor.commit();
    } catch (Throwable t) {}
  }
}
