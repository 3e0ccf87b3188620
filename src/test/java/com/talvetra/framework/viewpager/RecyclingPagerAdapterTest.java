package com.talvetra.framework.viewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecyclingPagerAdapterTest {
    private final FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());

    @Test
    public void pageTakenDownIsHandedBackForItsPositionFirst() {
        View[] given = new View[1];
        RecyclingPagerAdapter adapter = new RecyclingPagerAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                given[0] = convertView;
                return convertView != null ? convertView : new View(parent.getContext());
            }

            @Override
            public int getCount() {
                return 5;
            }
        };
        View a = (View) adapter.instantiateItem(container, 1);
        View b = (View) adapter.instantiateItem(container, 2);
        assertNull(given[0]);
        adapter.destroyItem(container, 1, a);
        adapter.destroyItem(container, 2, b);
        assertEquals(0, container.getChildCount());
        adapter.instantiateItem(container, 2);
        assertSame(b, given[0]);
        adapter.instantiateItem(container, 4);
        assertSame(a, given[0]);
    }

    @Test
    public void infiniteCountWrapsAroundTheRealPagesUnlessThereIsOneOrNone() {
        int[] real = {1};
        InfinitePagerAdapter adapter = new InfinitePagerAdapter() {
            @Override
            public View createItemView(int position, View convertView, ViewGroup parent) {
                return new View(RuntimeEnvironment.getApplication());
            }

            @Override
            public int getRealCount() {
                return real[0];
            }
        };
        assertEquals(1, adapter.getCount());
        real[0] = 3;
        assertEquals(401, adapter.getCount());
        real[0] = 0;
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void infinitePagesGetTheirRealItemAndTheRecycledView() {
        java.util.List<Integer> items = new java.util.ArrayList<>();
        View[] given = new View[1];
        InfinitePagerAdapter adapter = new InfinitePagerAdapter() {
            @Override
            public View createItemView(int position, View convertView, ViewGroup parent) {
                items.add(position);
                given[0] = convertView;
                return convertView != null ? convertView : new View(parent.getContext());
            }

            @Override
            public int getRealCount() {
                return 3;
            }
        };
        adapter.instantiateItem(container, 0);
        View one = (View) adapter.instantiateItem(container, 1);
        adapter.instantiateItem(container, 5);
        adapter.instantiateItem(container, 400);
        assertEquals(java.util.Arrays.asList(2, 0, 1, 0), items);
        adapter.destroyItem(container, 1, one);
        adapter.instantiateItem(container, 1);
        assertSame(one, given[0]);
    }
}
