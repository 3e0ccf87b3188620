/*
 * Read-only getters for the indicator list, shared by IndicatorFilter and its Builder so either
 * can be read through one type.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface IndicatorFilterOrBuilder extends MessageLiteOrBuilder {
    String getIndicators(int i);

    ByteString getIndicatorsBytes(int i);

    int getIndicatorsCount();

    List<String> getIndicatorsList();
}
