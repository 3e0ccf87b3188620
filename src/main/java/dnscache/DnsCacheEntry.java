/*
 * Holds one cached DNS lookup (domain, addresses, etag, ttl, lut) and converts it to and from a
 * JSON string. fromJson fills the receiving object in place and returns it, or returns null when
 * parsing fails.
 */
package dnscache;

import java.util.ArrayList;
import java.util.List;

import app.raltalix.EnhanceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DnsCacheEntry {

  public String domain;
  public int ttl;
  public long lut;
  public List<String> ips;
  public String etag;

  /**
   * ips must be non-null here, because the for-each loop dereferences it.
   */
  public String toJson() {
    try {
      JSONArray jArr = new JSONArray();
      for (String str : ips) {
        jArr.put(str);
      }

      JSONObject json = new JSONObject();
      json.put("domain", domain);
      json.put("ips", jArr);
      json.put("etag", etag);
      json.put("ttl", ttl);
      json.put("lut", lut);

      return json.toString();
    } catch (JSONException e) {
      EnhanceUtils.logDnsError(e);
      // An empty string tells callers that serialization failed.
      return "";
    }
  }

  public DnsCacheEntry fromJson(final String source) {
    try {
      JSONObject jOb = new JSONObject(source);
      domain = jOb.getString("domain");

      JSONArray jArr = jOb.getJSONArray("ips");
      List<String> list = new ArrayList<>();
      for (int i = 0; i < jArr.length(); ++i) {
        list.add(jArr.getString(i));
      }

      ips = list;
      // etag may be absent without failing the parse, unlike domain, ips, ttl and lut, whose
      // getters throw when the key is missing.
      etag = jOb.optString("etag");
      ttl = jOb.getInt("ttl");
      lut = jOb.getLong("lut");
    } catch (Exception e) {
      EnhanceUtils.logDnsError(e);
      // Fields assigned before the failure, such as domain, stay changed on this object even
      // though null is returned.
      return null;
    }

    return this;
  }
}
