// Stand-in for the XEngine gift SDK's resource checker (native renderer, not served): checks nothing.
package com.dorviria.xeengine.gift;

public class ResourceChecker {
    public static void notifyCompletion(ResourceDownloadCompletion completion) {}

    public static class ResourceDownloadCompletion {
    }
}
