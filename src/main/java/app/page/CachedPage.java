/*
 * Holds one cached page's state and an optional weak reference, which clearRef clears and then
 * drops.
 */
package app.page;

import java.lang.ref.WeakReference;

public class CachedPage {
    public int capacity = 500;
    public boolean loaded;
    public int index;
    public String text;
    public String url;
    public WeakReference weakRef;

    public final void clearRef() {
        if (weakRef != null) {
            weakRef.clear();
            weakRef = null;
        }
    }
}
