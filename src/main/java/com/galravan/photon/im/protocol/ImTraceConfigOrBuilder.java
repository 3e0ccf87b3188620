/*
 * Read-only accessors shared by ImTraceConfig and its Builder.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ImTraceConfigOrBuilder extends MessageLiteOrBuilder {
    boolean getEnable();

    int getReportInterval();
}
