// Stand-in for the CSJ SDK's proto bridge (vendor AAR, not served): an object the SDK calls by method number.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    Object call(int key, ValueSet values, Class type);

    ValueSet values();
}
