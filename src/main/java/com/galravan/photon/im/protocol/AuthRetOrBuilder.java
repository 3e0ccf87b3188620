package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

public interface AuthRetOrBuilder extends MessageLiteOrBuilder {
    int getEc();

    String getEm();

    ByteString getEmBytes();

    String getAp();

    ByteString getApBytes();

    int getExtraCount();

    boolean containsExtra(String key);

    @Deprecated
    Map<String, String> getExtra();

    Map<String, String> getExtraMap();

    String getExtraOrDefault(String key, String defaultValue);

    String getExtraOrThrow(String key);
}
