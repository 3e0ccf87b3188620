// Stand-in for the face-verification SDK's network model (com.veldavan.face.network.model.ValidateData): the members the NFC verify request sets.
package com.veldavan.face.network.model;

public class ValidateData {
    public Blob blob;
    public Meta meta;
}
