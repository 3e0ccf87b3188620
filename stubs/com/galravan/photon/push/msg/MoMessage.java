// Stand-in for the photon push SDK's pass-through message.
package com.galravan.photon.push.msg;

public class MoMessage {
    public String id;
    public Long time;
    public String toPkg;
    public int type;
    public String text;
}
