package com.galravan.photon.im.messagebody;

/** Video body (message type 5). */
public class PelleLixVideoBody extends PelleLixBaseBody {
    public String url;
    public String coverUrl;
    public long videoTime;
    public double whRatio;
    public String localFile;
    public boolean localMediaPlayed;
}
