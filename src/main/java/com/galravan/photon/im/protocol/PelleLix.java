/*
 * Utility class that cannot be instantiated and registers no protobuf extensions.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


public final class PelleLix {
  private PelleLix() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
