package com.galravan.photon.im.messagebody;

/** Image body (message type 3). */
public class PelleLixImageBody extends PelleLixBaseBody {
    public String url;
    public String thumbUrl;
    public double whRatio;
    public String localFile;
    public boolean localMediaPlayed;
}
