// Stand-in for the face-verification SDK's network model (com.veldavan.face.network.model.BisBehavCommon): the members the NFC verify request sets.
package com.veldavan.face.network.model;

public class BisBehavCommon {
    private String invtp;

    public String getInvtp() {
        return invtp;
    }

    public void setInvtp(String invtp) {
        this.invtp = invtp;
    }
    private String tm;

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }
    private String retry;

    public String getRetry() {
        return retry;
    }

    public void setRetry(String retry) {
        this.retry = retry;
    }
}
