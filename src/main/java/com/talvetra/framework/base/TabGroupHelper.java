package com.talvetra.framework.base;

/** The tab-group helper a BaseTabGroupActivity creates for itself; the calls it served were in lost bodies. */
public final class TabGroupHelper {
    public final BaseTabGroupActivity activity;

    public TabGroupHelper(BaseTabGroupActivity activity) {
        this.activity = activity;
    }
}
