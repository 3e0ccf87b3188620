package tracking;

/**
 * A helper object of the APM core chosen by kind (19: ActivityTracker's upload helper; 20: the crash SDK
 * plugin's API, SDKRifleApi; 22: FactoryPools' resetter; 23: BridgeRecordDao's converter of download requests to and
 * from a JSON array). lastForceUploadTime is when ActivityTracker last forced an upload.
 */
public final class FragmentVisibilityTracker implements pool.Resetter {
    public static long lastForceUploadTime;
    public final int kind;

    public FragmentVisibilityTracker(int kind) {
        this.kind = kind;
    }

    /** As FactoryPools' resetter (22) it leaves a released object as it is. */
    @Override
    public void reset(Object obj) {
    }

    /** Kind 23: the requests as a JSON array of their toJson objects. */
    public String serializeRequests(app.bridge.db.BridgeRequest[] requests) {
        org.json.JSONArray array = new org.json.JSONArray();
        for (app.bridge.db.BridgeRequest request : requests) {
            array.put(request.toJson());
        }
        return array.toString();
    }

    /** Reads back what serializeRequests wrote; needCoo is 1 for true. */
    public static app.bridge.db.BridgeRequest[] parseRequests(String text) throws org.json.JSONException {
        org.json.JSONArray array = new org.json.JSONArray(text);
        app.bridge.db.BridgeRequest[] requests = new app.bridge.db.BridgeRequest[array.length()];
        for (int i = 0; i < array.length(); i++) {
            org.json.JSONObject json = array.getJSONObject(i);
            app.bridge.db.BridgeRequest request = new app.bridge.db.BridgeRequest();
            request.url = json.optString("url", null);
            request.index = json.optInt("index");
            request.from = json.optLong("from");
            request.now = json.optLong("now");
            request.to = json.optLong("to");
            request.needCoo = json.optInt("needCoo") == 1;
            requests[i] = request;
        }
        return requests;
    }

    /** As the crash plugin's API (20): each attribute becomes a user key of the crash reports. */
    public void setUserAttributes(java.util.Map<String, String> properties) {
        for (java.util.Map.Entry<String, String> entry : properties.entrySet()) {
            com.mm.rifle.Rifle.putUserKeyValue(entry.getKey(), entry.getValue());
        }
    }

    /**
     * As the crash plugin's API (20): a Dart error goes to the crash SDK as an exception whose
     * message names the bundle and build, and whose stack is the Dart frames given.
     */
    public void recordError(String bid, String buildId, String errorMessage, java.util.List<Object> exceptionData, String reason) {
        Throwable error = new Throwable(bid + "/" + buildId + ": " + (errorMessage != null ? errorMessage : reason));
        java.util.List<StackTraceElement> frames = new java.util.ArrayList<>();
        if (exceptionData != null) {
            for (Object frame : exceptionData) {
                frames.add(new StackTraceElement("dart", String.valueOf(frame), null, -1));
            }
        }
        error.setStackTrace(frames.toArray(new StackTraceElement[0]));
        com.mm.rifle.Rifle.reportException(error);
    }
}
