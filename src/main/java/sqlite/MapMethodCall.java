/*
 * Presents a plain map as a SQL operation. The method name and arguments come from map keys, and
 * outcomes are captured in a local response object. The append methods later add that response to
 * a batch list.
 */
package sqlite;

import app.common3.LiveManager;
import app.sql.SqlOperation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MapMethodCall extends SqlOperation {
    public final LiveManager response = new LiveManager(7, false);
    public final Map arguments;
    /**
     * When true, the caller wants no result, so both append methods add nothing.
     */
    public final boolean replied;

    public MapMethodCall(Map map, boolean z) {
        super(3);
        this.arguments = map;
        this.replied = z;
    }

    @Override // app.sql.SqlOperation
    public final ResultSink getResultSink() {
        return this.response;
    }

    @Override // app.sql.SqlOperation
    public final String getMethod() {
        return (String) this.arguments.get("method");
    }

    @Override // app.sql.SqlOperation
    public final Object getArgument(String str) {
        return this.arguments.get(str);
    }

    @Override // app.sql.SqlOperation
    public final boolean isInTransaction() {
        // Checks only that the key is present, so a transactionId mapped to null still counts.
        return this.arguments.containsKey("transactionId");
    }

    @Override // app.sql.SqlOperation
    public final boolean isNoResult() {
        return this.replied;
    }

    public final void appendResult(ArrayList arrayList) {
        if (this.replied) {
            return;
        }
        HashMap hashMap = new HashMap();
        // Adds {"result": value}; the stored value must be Serializable or the cast throws.
        hashMap.put("result", (Serializable) this.response.holder);
        arrayList.add(hashMap);
    }

    public final void appendError(ArrayList arrayList) {
        if (this.replied) {
            return;
        }
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        LiveManager liveManager = this.response;
        // Builds {"error": {code, message, data}}; code and message must be Strings and data a
        // HashMap, or a cast throws.
        hashMap2.put("code", (String) liveManager.extra);
        hashMap2.put("message", (String) liveManager.state);
        hashMap2.put("data", (HashMap) liveManager.store);
        hashMap.put("error", hashMap2);
        arrayList.add(hashMap);
    }
}
