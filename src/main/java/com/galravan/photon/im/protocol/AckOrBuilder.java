/*
 * Declares read-only access to an acknowledgement message, holding a map from string keys to long
 * values, with counted and defaulted lookups, plus an integer remain field.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


import java.util.Map;

public interface AckOrBuilder extends MessageLiteOrBuilder {
    boolean containsLvs(String key);

    @Override // com.google.protobuf.v0_2
    MessageLite getDefaultInstanceForType();

    @Deprecated
    Map<String, Long> getLvs();

    int getLvsCount();

    Map<String, Long> getLvsMap();

    long getLvsOrDefault(String key, long defaultValue);

    long getLvsOrThrow(String key);

    int getRemain();

    boolean isInitialized();
}
