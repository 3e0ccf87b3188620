// Stand-in for the Kuaishou ad SDK's app-download listener (vendor AAR, not served).
package com.kwad.sdk.api;

public interface KsApkDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int percent);

    void onPaused(int percent);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
