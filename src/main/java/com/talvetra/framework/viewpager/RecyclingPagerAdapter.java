/*
 * Pager adapter that recycles page views: destroyed pages go into a scrap heap keyed by position,
 * and instantiateItem offers the scrap view stored under the same position to getView as
 * convertView. notifyDataSetChanged moves active views to scrap and trims the heaps before the
 * pager refreshes. All state lives in the shared viewCache, which the constructor sets up with one
 * view type and empty active arrays.
 */
package com.talvetra.framework.viewpager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.push.PushWakeRouter;

/**
 * 可复用view的pageradapter
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    public final PushWakeRouter viewCache;

    public RecyclingPagerAdapter() {
        PushWakeRouter cache = new PushWakeRouter();
        cache.activeViews = new View[0];
        cache.activeViewTypes = new int[0];
        viewCache = cache;
        // a single view type with one scrap heap
        SparseArray[] scrapViews = {new SparseArray<>()};
        viewCache.viewTypeCount = 1;
        viewCache.currentScrapViews = scrapViews[0];
        viewCache.scrapViews = scrapViews;
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        PushWakeRouter cache = viewCache;
        // In the single-type setup from the constructor, currentScrapViews is scrapViews[0], so
        // both branches reach the same heap.
        if (cache.viewTypeCount == 1) {
            ((SparseArray) cache.currentScrapViews).put(position, view);
        } else {
            ((SparseArray[]) cache.scrapViews)[0].put(position, view);
        }
        // Clears any accessibility delegate before the view waits in scrap.
        view.setAccessibilityDelegate(null);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        PushWakeRouter cache = viewCache;
        View convertView;
        if (cache.viewTypeCount == 1) {
            convertView = PushWakeRouter.retrieveFromScrap((SparseArray) cache.currentScrapViews, position);
        } else {
            SparseArray[] scrapViews = (SparseArray[]) cache.scrapViews;
            // Guards against an empty scrap array, leaving convertView null so getView builds a
            // new view.
            convertView = scrapViews.length > 0 ? PushWakeRouter.retrieveFromScrap(scrapViews[0], position) : null;
        }
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        PushWakeRouter cache = viewCache;
        boolean multipleTypes = cache.viewTypeCount > 1;
        SparseArray scrap = (SparseArray) cache.currentScrapViews;
        View[] activeViews = (View[]) cache.activeViews;
        // move all active views to the scrap heaps
        for (int i = activeViews.length - 1; i >= 0; i--) {
            View view = activeViews[i];
            if (view != null) {
                int[] activeViewTypes = (int[]) cache.activeViewTypes;
                int viewType = activeViewTypes[i];
                activeViews[i] = null;
                // -1 marks the slot as empty, and views with a negative type are skipped rather
                // than scrapped.
                activeViewTypes[i] = -1;
                if (viewType >= 0) {
                    if (multipleTypes) {
                        scrap = ((SparseArray[]) cache.scrapViews)[viewType];
                    }
                    scrap.put(i, view);
                    view.setAccessibilityDelegate(null);
                }
            }
        }
        // trim each scrap heap down to the number of active views
        int maxScrap = activeViews.length;
        int typeCount = cache.viewTypeCount;
        SparseArray[] scrapViews = (SparseArray[]) cache.scrapViews;
        for (int i = 0; i < typeCount; i++) {
            SparseArray scrapPile = scrapViews[i];
            int size = scrapPile.size();
            int extras = size - maxScrap;
            int last = size - 1;
            for (int j = 0; j < extras; j++) {
                scrapPile.remove(scrapPile.keyAt(last));
                last--;
            }
        }
        super.notifyDataSetChanged();
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
