/*
 * Keeps a pool of web views in three maps under one process-wide instance, and as kind 6 forwards
 * captured images to page tracking. getInstance builds the kind 0 pool, whose maps CrashTracker
 * reads and changes while holding this object's lock. CrashTracker also calls removeUnusedViews
 * under that lock. notifyImages either reports a non-empty list, or spends one unit of
 * CydeZaHelper.version to submit a new capture with itself as the callback.
 */
package crash.report;

import android.content.Context;
import android.view.View;

import app.capture.CaptureRequest;
import app.event.EventType;
import app.push.AdAndLiveCallbacks;
import app.report3.CydeZaHelper;
import app.stats.WindowUtils;

import capture.ImageDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

/**
 * The tracker's role of NetworkTask (kind 6: context, view, event type) and the web-view pool (kind
 * 0, used by CrashTracker); its other kinds (upload callback, GET request, image stream) wait in
 * src/pending with the rest of the class.
 */
public final class NetworkTask implements ImageDecoder {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile NetworkTask instance;
    public final int kind;
    /**
     * In the kind 0 pool, primary maps keys to views, secondary is keyed by view, and tertiary
     * maps owner views to lists of views.
     */
    public Object primary;
    public Object tertiary;
    public Object secondary;

    /**
     * Arguments fill primary, secondary and tertiary in that order, which differs from the order
     * in which the fields are declared.
     */
    public NetworkTask(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    public NetworkTask(int i) {
        // Kind 4 leaves all three slots null. Kind 0 gets three empty maps.
        switch (i) {
            case 4:
                this.kind = i;
                return;
            default:
                this.kind = i;
                this.primary = new HashMap();
                this.tertiary = new HashMap();
                this.secondary = new HashMap();
                return;
        }
    }

    /**
     * Collects the owners with null or empty lists first and removes them in a second pass,
     * because removing from the HashMap while iterating its key set would throw
     * ConcurrentModificationException.
     */
    public final void removeUnusedViews() {
        ArrayList arrayList = new ArrayList();
        HashMap hashMap = (HashMap) this.tertiary;
        for (MKWebView mKWebView : (Set<MKWebView>) hashMap.keySet()) {
            ArrayList arrayList2 = (ArrayList) hashMap.get(mKWebView);
            if (arrayList2 == null || arrayList2.isEmpty()) {
                arrayList.add(mKWebView);
            }
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            hashMap.remove(arrayList.get(i));
        }
    }

    public static NetworkTask getInstance() {
        if (instance == null) {
            synchronized (NetworkTask.class) {
                if (instance == null) {
                    instance = new NetworkTask(0);
                }
            }
        }
        return instance;
    }

    /**
     * Exceptions from tracking or submission are logged through WindowUtils and not rethrown.
     */
    @Override // capture.ImageDecoder
    public final void notifyImages(List list) {
        try {
            if (list != null && !list.isEmpty()) {
                CydeZaHelper.trackPageEvent((Context) this.primary, (View) this.secondary, null, list, (EventType) this.tertiary, -1L, "", null);
                return;
            }
            // An empty or null list is retried while CydeZaHelper.version is positive: starting at
            // 2, two resubmissions happen and a third empty result is dropped.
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
