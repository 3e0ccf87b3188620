// Stand-in for the face-verification SDK's network model (com.veldavan.face.network.model.BisClientInfo): the members the NFC verify request sets.
package com.veldavan.face.network.model;

public class BisClientInfo {
    private String clientVer;

    public String getClientVer() {
        return clientVer;
    }

    public void setClientVer(String clientVer) {
        this.clientVer = clientVer;
    }
    private String model;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
    private String os;

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }
    private String osVer;

    public String getOsVer() {
        return osVer;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }
}
