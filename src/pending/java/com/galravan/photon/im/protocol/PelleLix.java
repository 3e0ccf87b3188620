package com.galravan.photon.im.protocol;

import com.google.protobuf.q_2;

public final class PelleLix {
  private PelleLix() {}
  /**
   * Empty, since there are no extensions to register. The registry is left unchanged.
   */
  public static void registerAllExtensions(
      q_2 registry) {
  }
}
