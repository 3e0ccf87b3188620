// Stand-in for the XEngine gift SDK's playback-progress bean (native renderer, not served).
package com.dorviria.xeengine.gift;

public class GiftProgress {
}
