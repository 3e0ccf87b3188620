/*
 * Counts kv puts, failed gets and successful gets, and carries the KsJson annotation.
 */
package com.kwad.sdk.utils.kv;

import com.ksad.json.annotation.KsJson;

@KsJson
public class KvOperationRecord extends com.kwad.sdk.commercial.c.a_2{
    public int putCount;
    public int getFailedCount;
    public int getSuccessCount;

    @Override
    public String toString() {
        return "KvOperationRecord{" +
                "putCount=" + putCount +
                ", getFailedCount=" + getFailedCount +
                ", getSuccessCount=" + getSuccessCount +
                '}';
    }

    /**
     * All three counters start at -1, so a fresh record never reads as zero.
     */
    public KvOperationRecord() {
        putCount = -1;
        getFailedCount = -1;
        getSuccessCount = -1;
    }
}
