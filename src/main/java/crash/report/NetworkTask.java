package crash.report;

import android.content.Context;
import android.view.View;

import app.capture.CaptureRequest;
import app.event.EventType;
import app.push.AdAndLiveCallbacks;
import app.report3.CydeZaHelper;
import app.stats.WindowUtils;

import capture.ImageDecoder;

import java.util.List;

/**
 * The tracker's role of NetworkTask (kind 6: context, view, event type); its other kinds (web-view
 * pool, upload callback, GET request, image stream) wait in src/pending with the rest of the class.
 */
public final class NetworkTask implements ImageDecoder {
    public final int kind;
    public Object primary;
    public Object tertiary;
    public Object secondary;

    public NetworkTask(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    @Override // capture.ImageDecoder
    public final void notifyImages(List list) {
        try {
            if (list != null && !list.isEmpty()) {
                CydeZaHelper.trackPageEvent((Context) this.primary, (View) this.secondary, null, list, (EventType) this.tertiary, -1L, "", null);
                return;
            }
            int i = CydeZaHelper.version;
            if (i > 0) {
                CydeZaHelper.version = i - 1;
                CaptureRequest.getInstance((Context) this.primary).submit(new AdAndLiveCallbacks(this, 9));
            }
        } catch (Exception e) {
            WindowUtils.logException(e);
        }
    }
}
