package com.galravan.photon.im.messagebody;

/** Body of a PelleLixMessage; for every type but text, srcDescription travels in the content column. */
public class PelleLixBaseBody {
    public String srcDescription;
}
