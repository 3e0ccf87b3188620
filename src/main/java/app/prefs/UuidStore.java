package app.prefs;

import app.core4.AppHelper;

public final class UuidStore {
    public String deviceId;
    public String uuid;

    /**
     * A value read from preferences is not cached in uuid, so each call while uuid is null reads
     * preferences again.
     */
    public final String getUuid() {
        if(this.uuid != null) {
            return this.uuid;
        }

        // "error" is the fallback marker for a missing stored uuid
        String stringValue = AppHelper.application.getSharedPreferences("ssconfig", 0).getString("uuid", "error");
        return !stringValue.equals("error") ? stringValue : null;
    }
}
