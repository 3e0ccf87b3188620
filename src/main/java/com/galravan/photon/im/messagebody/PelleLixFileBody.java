package com.galravan.photon.im.messagebody;

/** File body (message type 6); hashAlg is 0 none, 1 MD5, 2 SHA1, 3 SHA256. */
public class PelleLixFileBody extends PelleLixBaseBody {
    public String url;
    public String localFile;
    public long size;
    public int hashAlg;
    public String hash;
}
