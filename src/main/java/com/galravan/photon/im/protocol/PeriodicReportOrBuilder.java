/*
 * Read-only access to period, implemented by both PeriodicReport and its Builder.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


public interface PeriodicReportOrBuilder extends
    MessageLiteOrBuilder {

  @Override
  MessageLite getDefaultInstanceForType();

  int getPeriod();

  boolean isInitialized();
}
