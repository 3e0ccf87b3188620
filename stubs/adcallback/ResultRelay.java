// Stand-in for the China Unicom one-tap sign-in SDK's result relay (not served): hands the gateway's
// answer to the response handler.
package adcallback;

import agora.common.TaggedHolder;

public final class ResultRelay {
    public TaggedHolder callback;
}
