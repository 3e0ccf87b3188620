// Stand-in for the XEngine gift SDK's resource-downloader hook (native renderer, not served).
package com.dorviria.xeengine.gift;

public interface GiftResourceDownloader {
    /** Fetches a gift resource; answers its local path, or null when it could not be had. */
    String download(String url);
}
