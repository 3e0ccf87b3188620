/*
 * Read access to the string-to-long map field, shared by Sync and its Builder so either can be
 * queried the same way.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

public interface SyncOrBuilder extends MessageLiteOrBuilder {
    boolean containsClvs(String key);

    @Deprecated
    Map<String, Long> getClvs();

    int getClvsCount();

    Map<String, Long> getClvsMap();

    long getClvsOrDefault(String key, long defaultValue);

    long getClvsOrThrow(String key);
}
