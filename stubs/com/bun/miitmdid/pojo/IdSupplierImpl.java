// Stand-in for the MSA OAID SDK's com.bun.miitmdid.pojo.IdSupplierImpl: the empty answer (no OAID).
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {
    @Override public boolean isSupported() { return false; }

    @Override public boolean isLimited() { return false; }

    @Override public String getOAID() { return ""; }

    @Override public boolean isSupportRequestOAIDPermission() { return false; }
}
