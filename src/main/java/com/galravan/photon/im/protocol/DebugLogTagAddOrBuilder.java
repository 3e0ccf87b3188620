/*
 * Read-only view of the tag list, shared by DebugLogTagAdd and its Builder, so callers can read
 * tags from either; getTagsBytes gives a tag's UTF-8 bytes.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface DebugLogTagAddOrBuilder extends MessageLiteOrBuilder {
    String getTags(int i);

    ByteString getTagsBytes(int i);

    int getTagsCount();

    List<String> getTagsList();
}
