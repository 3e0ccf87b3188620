package tracking;

/**
 * A helper object of the APM core chosen by kind (19: ActivityTracker's upload helper; 20: the crash SDK
 * plugin's API, SDKRifleApi; 22: FactoryPools' resetter). lastForceUploadTime is when ActivityTracker last forced an upload.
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
