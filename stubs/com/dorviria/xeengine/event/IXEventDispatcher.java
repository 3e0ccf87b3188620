// Stand-in for the XEngine effects SDK's event dispatcher (served by no registry).
package com.dorviria.xeengine.event;

import java.util.List;

public interface IXEventDispatcher {
    void dispatchFaceInfo(List faceInfos);
}
