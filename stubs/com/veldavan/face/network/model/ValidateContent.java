// Stand-in for the face-verification SDK's network model (com.veldavan.face.network.model.ValidateContent): the members the NFC verify request sets.
package com.veldavan.face.network.model;

public class ValidateContent {
    public String content;
    public String behavLog;
    public String contentSig;
    public String behavLogSig;
    public String bisToken;
}
