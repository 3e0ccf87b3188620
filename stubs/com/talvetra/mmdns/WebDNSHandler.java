// Stand-in for the HTTP-DNS SDK's com.talvetra.mmdns.WebDNSHandler (its resolver service can't be had here):
// the hook where the app hands the SDK the event-listener factory for the SDK's own HTTP calls.
package com.talvetra.mmdns;

import okhttp3.EventListener;

public class WebDNSHandler {
    public static EventListener.Factory outEventFactroy;
}
