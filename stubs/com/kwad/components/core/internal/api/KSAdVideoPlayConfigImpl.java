// Stand-in for the Kuaishou ad SDK's video play settings (vendor AAR, not served).
package com.kwad.components.core.internal.api;

public class KSAdVideoPlayConfigImpl {
    public boolean videoSoundEnable;

    public void setVideoSoundEnable(boolean enable) { videoSoundEnable = enable; }
}
