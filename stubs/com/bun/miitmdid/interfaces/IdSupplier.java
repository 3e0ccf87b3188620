// Stand-in for the MSA OAID SDK's com.bun.miitmdid.interfaces.IdSupplier (vendor SDK with a native core).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    boolean isSupportRequestOAIDPermission();
}
