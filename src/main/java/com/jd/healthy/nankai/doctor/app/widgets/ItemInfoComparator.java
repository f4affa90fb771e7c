/*
 * Sorts LazyViewPager.ItemInfo entries by ascending position, by subtracting rhs.position from
 * lhs.position.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import java.util.Comparator;

final class ItemInfoComparator implements Comparator<LazyViewPager.ItemInfo> {

    @Override
    public int compare(LazyViewPager.ItemInfo lhs, LazyViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
