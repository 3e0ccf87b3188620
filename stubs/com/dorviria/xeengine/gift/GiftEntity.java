// Stand-in for the XEngine gift SDK's gift description (native renderer, not served).
package com.dorviria.xeengine.gift;

import java.util.HashMap;
import java.util.Map;

public class GiftEntity {
    public String path;
    public final Map<Object, Object> extendValues = new HashMap<>();

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public void setExtendValue(Object key, Object value) { extendValues.put(key, value); }

    public void setExtendValues(Object key, Object values) { extendValues.put(key, values); }
}
