// Stand-in for the CSJ SDK's proto value set (vendor AAR, not served): a keyed bag of call arguments.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    <T> T objectValue(int key, Class<T> type);

    boolean isEmpty();

    int size();

    int[] keys();
}
