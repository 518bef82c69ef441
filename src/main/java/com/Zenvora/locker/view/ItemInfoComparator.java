package com.Zenvora.locker.view;

import java.util.Comparator;

final class ItemInfoComparator implements Comparator {

    public int compareItems(ItemInfo lhs, ItemInfo rhs) {
        // Ascending by position; subtraction can overflow for values far apart in sign.
        return (lhs.position - rhs.position);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems(((ItemInfo) lhs), ((ItemInfo) rhs));
    }

}
