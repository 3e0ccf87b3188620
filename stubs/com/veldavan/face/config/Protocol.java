// Stand-in for the face-verification SDK's protocol (com.veldavan.face.config.Protocol).
package com.veldavan.face.config;

public class Protocol {
    public ProtocolContent protocolContent;
}
