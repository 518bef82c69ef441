package com.Zenvora.locker.view;

import java.util.Comparator;

final class AdComparator implements Comparator {

    public int compareAds(SortableAd lhs, SortableAd rhs) {
        // Ascending by position; subtraction can overflow for values far apart in sign.
        return (lhs.position - rhs.position);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareAds(((SortableAd) lhs), ((SortableAd) rhs));
    }

}
