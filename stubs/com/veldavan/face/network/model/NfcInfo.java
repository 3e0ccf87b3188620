// Stand-in for the face-verification SDK's network model (com.veldavan.face.network.model.NfcInfo): the members the NFC verify request sets.
package com.veldavan.face.network.model;

public class NfcInfo {
    public String reqId;
    public String sign;
}
