package com.galravan.photon.im.protocol;

import com.google.protobuf.u0_2;
import com.google.protobuf.v0_2;

public interface PeriodicReportOrBuilder extends
    v0_2 {

  @Override
  u0_2 getDefaultInstanceForType();

  /**
   * Returns 0 when period was never set, because zero is never written.
   */
  int getPeriod();

  boolean isInitialized();
}
