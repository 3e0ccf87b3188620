package com.galravan.photon.im.messagebody;

/** Raw/custom body (message type 1). */
public class PelleLixCustomBody extends PelleLixBaseBody {
    public int arg1;
    public int arg2;
    public byte[] data;
    public int size;
}
