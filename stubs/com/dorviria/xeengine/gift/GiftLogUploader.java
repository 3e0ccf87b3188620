// Stand-in for the XEngine gift SDK's log uploader (native renderer, not served): uploads nothing.
package com.dorviria.xeengine.gift;

import java.util.ArrayList;

public class GiftLogUploader {
    public static void uploadLogs(GiftLogUploader uploader, ArrayList logs) {}

    public static void flushLogs(GiftLogUploader uploader) {}
}
