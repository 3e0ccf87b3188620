/*
 * Accessor contract for Psh that declares only the default-instance and initialization checks.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


/**
 * Protobuf interface {@code Psh}
 */
public interface PshOrBuilder extends
    MessageLiteOrBuilder {

  @Override
  MessageLite getDefaultInstanceForType();

  boolean isInitialized();
}
