// Stand-in for the XEngine gift SDK's settings singleton (native renderer, not served).
package com.dorviria.xeengine.gift;

import android.content.Context;

public final class GiftSDKPreferences {
    private static final GiftSDKPreferences instance = new GiftSDKPreferences();
    public GiftResourceDownloader downloader;

    public static GiftSDKPreferences getInstance() {
        return instance;
    }

    public void init(Context context) {}

    public void setDownloader(GiftResourceDownloader downloader) {
        this.downloader = downloader;
    }
}
