package app.push;

import android.util.SparseArray;
import android.view.View;

/**
 * The recycle bin of RecyclingPagerAdapter: the views on screen with their types, and per view
 * type a scrap heap of views taken down, keyed by the position they last showed.
 */
public final class PushWakeRouter {
    public Object activeViews;
    public Object activeViewTypes;
    public int viewTypeCount;
    public Object currentScrapViews;
    public Object scrapViews;

    /** The scrap view last used at this position, else the last one in the heap; null when empty. */
    public static View retrieveFromScrap(SparseArray scrap, int position) {
        int size = scrap.size();
        if (size == 0) {
            return null;
        }
        View view = (View) scrap.get(position);
        if (view != null) {
            scrap.remove(position);
            return view;
        }
        int last = size - 1;
        view = (View) scrap.valueAt(last);
        scrap.removeAt(last);
        return view;
    }
}
