/*
 * Lazily creates one shared tracker that holds crash fields and records which web views were
 * handed out from the NetworkTask pool. isComplete checks that each required crash field is
 * present and non-empty. acquireWebView takes a view out of the pool by its key and files that key
 * under the view that owned it.
 */
package crash.report;

import android.text.TextUtils;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class CrashTracker {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built tracker with
     * its map already set.
     */
    public static volatile CrashTracker instance;
    /**
     * Holds two kinds of keys: string crash fields read by isComplete, and owner web views mapped
     * to lists of the keys handed out by acquireWebView.
     */
    public HashMap crashData;

    public static CrashTracker getInstance() {
        if (instance == null) {
            synchronized (CrashTracker.class) {
                if (instance == null) {
                    CrashTracker crashTracker = new CrashTracker();
                    crashTracker.crashData = new HashMap();
                    instance = crashTracker;
                }
            }
        }
        return instance;
    }

    public boolean isComplete() {
        HashMap hashMap = this.crashData;
        // Each lookup is cast to CharSequence, so a field stored as a non-text value throws
        // ClassCastException instead of returning false.
        if (hashMap == null || hashMap.isEmpty() || TextUtils.isEmpty((CharSequence) hashMap.get("process_name")) || TextUtils.isEmpty((CharSequence) hashMap.get("crash_thread_name")) || TextUtils.isEmpty((CharSequence) hashMap.get("pid")) || TextUtils.isEmpty((CharSequence) hashMap.get("tid")) || TextUtils.isEmpty((CharSequence) hashMap.get("start_time")) || TextUtils.isEmpty((CharSequence) hashMap.get("crash_time")) || TextUtils.isEmpty((CharSequence) hashMap.get("signal_line"))) {
            return false;
        }
        return true;
    }

    public MKWebView acquireWebView(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        NetworkTask networkTask = NetworkTask.getInstance();
        MKWebView mKWebView;
        MKWebView ownerView = null;
        // All three pool maps change under the pool's lock. That lock is released before this
        // tracker's lock is taken below, so the two are never held together.
        synchronized (networkTask) {
            mKWebView = (MKWebView) ((HashMap) networkTask.primary).remove(str);
            if (mKWebView != null) {
                ((HashMap) networkTask.secondary).remove(mKWebView);
                // The loop breaks at the first owner whose list held the view, so at most one
                // owner list loses it.
                for (MKWebView mKWebView2 : (Set<MKWebView>) ((HashMap) networkTask.tertiary).keySet()) {
                    ArrayList arrayList = (ArrayList) ((HashMap) networkTask.tertiary).get(mKWebView2);
                    if (arrayList != null && !arrayList.isEmpty() && arrayList.remove(mKWebView)) {
                        ownerView = mKWebView2;
                        break;
                    }
                }
                // Drops owners whose lists became empty after the removal above.
                networkTask.removeUnusedViews();
            }
        }
        // A view with no owner found is still returned, but nothing is recorded. E.g. key "a" maps
        // to view V, which is listed under owner O: V is returned and "a" is appended to
        // crashData's list for O.
        if (ownerView != null && mKWebView != null) {
            synchronized (this) {
                HashMap hashMap = this.crashData;
                ArrayList arrayList2 = (ArrayList) hashMap.get(ownerView);
                if (arrayList2 == null) {
                    arrayList2 = new ArrayList();
                    hashMap.put(ownerView, arrayList2);
                }
                arrayList2.add(str);
            }
        }
        return mKWebView;
    }
}
