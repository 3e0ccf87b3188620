package com.galravan.photon.im.messagebody;

/** Audio body (message type 4). */
public class PelleLixAudioBody extends PelleLixBaseBody {
    public String url;
    public long audioTime;
    public String localFile;
    public boolean localMediaPlayed;
}
