/*
 * Looks up whether a business id is on the fixed list that forbids swipe-back.
 */
package com.talvetra.mk.bussiness.util;

/**
 * <p>Description: 低代码自定义业务(一些业务有特殊要求，如业务需求不能滑动返回等) </p>
 */

public class SpecialBids {

    //不支持滑动返回的bid
    private static String[] NOT_SWIPE_BACK_BIDS = { "1415" };

    /**
     * Linear exact-string scan; a null bid never matches because equals is called on the list
     * entries.
     */
    public static boolean notSwipeBackBid(String bid) {
        for (int i = 0, size = NOT_SWIPE_BACK_BIDS.length; i < size; i++) {
            if (NOT_SWIPE_BACK_BIDS[i].equals(bid)) {
                return true;
            }
        }
        return false;
    }
}
