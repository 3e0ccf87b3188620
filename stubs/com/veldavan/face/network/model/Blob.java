// Stand-in for the face-verification SDK's network model (com.veldavan.face.network.model.Blob): the members the NFC verify request sets.
package com.veldavan.face.network.model;

public class Blob {
    public BlobElem[] blobElem;
    public String blobVersion;
}
