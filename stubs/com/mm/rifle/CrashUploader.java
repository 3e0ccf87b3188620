// Stand-in for the Rifle crash SDK core (vendor SDK, not served): the uploader of crash files left from earlier runs (no native collector here, so none to send).
package com.mm.rifle;

public final class CrashUploader {
    public static void handleLocalFiles() {
    }
}
