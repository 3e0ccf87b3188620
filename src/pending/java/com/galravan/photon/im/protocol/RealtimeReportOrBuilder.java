package com.galravan.photon.im.protocol;

import com.google.protobuf.u0_2;
import com.google.protobuf.v0_2;

/**
 * Read view shared by RealtimeReport and its Builder; it declares no field accessors.
 */
public interface RealtimeReportOrBuilder extends
        v0_2 {




  boolean isInitialized();

  @Override
  u0_2 getDefaultInstanceForType();
}
