// Stand-in for the face-verification SDK's network model (com.veldavan.face.network.model.Meta): the members the NFC verify request sets.
package com.veldavan.face.network.model;

public class Meta {
    public int serialize;
    public String type;
    public java.util.Map<String, Object> collectInfo;
}
