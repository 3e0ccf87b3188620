// Stand-in for the eID card-reading SDK's read result (com.veltefen.idocr.sdk.bean.VeltefenResult).
package com.veltefen.idocr.sdk.bean;

public class VeltefenResult {
    /** The read's request id on the eID server. */
    public String reqId;
}
