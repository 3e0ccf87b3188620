/*
 * Read-side view of RealtimeReport, implemented by both the message and its Builder.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


public interface RealtimeReportOrBuilder extends
        MessageLiteOrBuilder {




  boolean isInitialized();

  @Override
  MessageLite getDefaultInstanceForType();
}
