/*
 * Declares read access to a protobuf-lite message whose lvs field maps string keys to long values.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


import java.util.Map;

public interface FinOrBuilder extends MessageLiteOrBuilder {
    boolean containsLvs(String key);

    @Override
    MessageLite getDefaultInstanceForType();

    @Deprecated
    Map<String, Long> getLvs();

    int getLvsCount();

    Map<String, Long> getLvsMap();

    /**
     * Takes a defaultValue because a primitive long return cannot use null to signal a missing
     * key.
     */
    long getLvsOrDefault(String key, long defaultValue);

    long getLvsOrThrow(String key);

    boolean isInitialized();
}
