package com.Zenvora.locker.view;

import java.util.Comparator;

final class AdComparator implements Comparator {

    public int compareAds(SortableAd lhs, SortableAd rhs) {
        // Ascending by sortOrder; subtraction can overflow for values far apart in sign.
        return (lhs.sortOrder - rhs.sortOrder);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareAds(((SortableAd) lhs), ((SortableAd) rhs));
    }

}
