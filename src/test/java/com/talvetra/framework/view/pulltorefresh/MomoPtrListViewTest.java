package com.talvetra.framework.view.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MomoPtrListViewTest {
    private final MomoPtrListView list = new MomoPtrListView(RuntimeEnvironment.getApplication(), null);

    private void data(String... rows) {
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, rows));
    }

    /** The footer button shows only for a list with data, and a disabled button starts no load. */
    @Test
    public void loadMoreFooterFollowsTheDataAndItsGates() {
        assertEquals(1, list.getFooterViewsCount());
        assertEquals(View.GONE, list.loadMoreButton.getVisibility());
        data("a", "b", "c");
        list.updateLoadMoreVisibility(true);
        assertEquals(View.VISIBLE, list.loadMoreButton.getVisibility());
        list.setLoadMoreButtonEnabled(false);
        list.loadMoreButton.performClick();
        assertFalse(list.loadMoreButton.isLoading);
        data();
        list.updateLoadMoreVisibility(true);
        assertEquals(View.GONE, list.loadMoreButton.getVisibility());
    }

    @Test
    public void aClickReachesAnyLoadMoreCallbackTheButtonHolds() {
        List<View> clicked = new ArrayList<>();
        list.loadMoreButton.setOnLoadMoreClickListener(clicked::add);
        list.loadMoreButton.performClick();
        assertEquals(Arrays.asList(list.loadMoreButton), clicked);
    }

    @Test
    public void longClicksReachOnlyDataRowsShiftedPastTheHeaders() {
        data("a", "b");
        list.addHeaderView(new View(RuntimeEnvironment.getApplication()));
        List<Integer> got = new ArrayList<>();
        list.setOnItemLongClickListener((p, v, pos, id) -> got.add(pos));
        AbsListView.OnItemLongClickListener guarded = list.getOnItemLongClickListener();
        assertTrue(guarded.onItemLongClick(list, null, 3, 0));
        assertTrue(guarded.onItemLongClick(list, null, 0, 0));
        guarded.onItemLongClick(list, null, 2, 0);
        assertEquals(Arrays.asList(1), got);
    }
}
