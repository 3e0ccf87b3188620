// Stand-in for the Kuaishou ad SDK's self-render (native) ad (vendor AAR, not served); never loaded by the stand-in SDK.
package com.kwad.sdk.api;

public interface KsNativeAd {
}
