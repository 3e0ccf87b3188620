package com.galravan.photon.im.protocol;

import com.google.protobuf.u0_2;
import com.google.protobuf.v0_2;

import java.util.Map;

/**
 * A read view of the lvs map from String keys to Long values. getLvs is marked deprecated, and
 * getLvsMap is declared beside it.
 */
public interface FinOrBuilder extends v0_2 {
    boolean containsLvs(String key);

    @Override
    u0_2 getDefaultInstanceForType();

    @Deprecated
    Map<String, Long> getLvs();

    int getLvsCount();

    Map<String, Long> getLvsMap();

    long getLvsOrDefault(String key, long defaultValue);

    long getLvsOrThrow(String key);

    boolean isInitialized();
}
