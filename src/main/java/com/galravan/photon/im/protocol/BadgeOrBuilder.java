/*
 * Read-only view of currentBadge shared by Badge and its Builder.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

public interface BadgeOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>int32 currentBadge = 1;</code>
     */
    int getCurrentBadge();
}
