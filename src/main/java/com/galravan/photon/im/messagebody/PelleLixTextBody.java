package com.galravan.photon.im.messagebody;

/** Text body (message type 2). */
public class PelleLixTextBody extends PelleLixBaseBody {
    public String content;
}
