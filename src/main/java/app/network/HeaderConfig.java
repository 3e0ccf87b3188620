/*
 * A ConfigFlags subclass that supplies fixed request header data: a default header map built by an
 * external helper, a two-entry name list, and no extras map.
 */
package app.network;

import app.config5.ConfigFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HeaderConfig extends ConfigFlags {

    @Override
    public final HashMap getDefaultHeaders() {
        return androidx.media3.common.util.a_2.v("Content-Encoding", "gizp");
    }

    @Override
    public final List getEmptyList() {
        List list = new ArrayList();
        list.add("secret");
        list.add("User-Agent");
        return list;
    }

    @Override
    public final Map getExtras() {
        // Returns null rather than an empty map, so callers must check before using it.
        return null;
    }

    public HeaderConfig(int i) {
        // The int goes straight to ConfigFlags.
        super(i);
    }
}
