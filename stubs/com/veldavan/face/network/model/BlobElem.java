// Stand-in for the face-verification SDK's network model (com.veldavan.face.network.model.BlobElem): the members the NFC verify request sets.
package com.veldavan.face.network.model;

public class BlobElem {
    public String subType;
    public int idx;
    public String version;
    public String type;
}
