// Stand-in for a piece of the photon push SDK (vendor library, not served) that its first-commit classes call.
package com.galravan.photon.push.stat;

import org.json.JSONObject;

/** One statistics record as its builder set it; nothing here uploads it. */
public final class StatEvent {
    public final int type;
    public final long time;
    public final int count;
    public final int code;
    public final String label;
    public final String tag;
    public final JSONObject params;
    public final boolean realtime;

    StatEvent(StatBuilder builder) {
        type = StatBuilder.getType(builder);
        time = StatBuilder.getTime(builder);
        count = StatBuilder.getCount(builder);
        code = StatBuilder.getCode(builder);
        label = StatBuilder.getLabel(builder);
        tag = StatBuilder.getTag(builder);
        params = StatBuilder.getParams(builder);
        realtime = StatBuilder.isRealtime(builder);
    }
}
