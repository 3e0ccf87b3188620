// Stand-in for the crash SDK's error hook com.ralnevan.lite.SyncStatusConverter (not served): reportError() is
// where the SDK's own helpers report a malformed record they skipped; nothing is recorded here.
package com.ralnevan.lite;

public final class SyncStatusConverter {
    private SyncStatusConverter() {}

    public static void reportError() {}
}
