/*
 * Declares the read accessors that both a built Auth and its Builder provide, so read-only code
 * can accept either one. Each string field also has a ByteString form, and the extra map has
 * lookup, count and view methods.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

public interface AuthOrBuilder extends MessageLiteOrBuilder {
    boolean containsExtra(String str);

    String getAppId();

    ByteString getAppIdBytes();

    String getClientType();

    ByteString getClientTypeBytes();

    String getDeviceId();

    ByteString getDeviceIdBytes();

    @Deprecated
    Map<String, String> getExtra();

    int getExtraCount();

    Map<String, String> getExtraMap();

    String getExtraOrDefault(String str, String str2);

    String getExtraOrThrow(String str);

    String getToken();

    ByteString getTokenBytes();

    String getUserId();

    ByteString getUserIdBytes();

    int getVersion();
}
