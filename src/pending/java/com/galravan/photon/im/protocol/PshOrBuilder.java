package com.galravan.photon.im.protocol;

import com.google.protobuf.u0_2;
import com.google.protobuf.v0_2;

/**
 * Protobuf interface {@code Psh}
 */
public interface PshOrBuilder extends
    v0_2 {

  @Override
  u0_2 getDefaultInstanceForType();

  boolean isInitialized();
}
