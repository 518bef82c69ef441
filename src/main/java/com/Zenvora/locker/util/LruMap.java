/*
 * LinkedHashMap that casts each put to a String key and a SoftReference value, and drops its
 * eldest entry once it holds more than 30; in access order, eldest means least recently used.
 */
package com.Zenvora.locker.util;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class LruMap extends LinkedHashMap{
    LruMap(int capacity, float loadFactor, boolean accessOrder){
        super(capacity, loadFactor, accessOrder);
    }

    public SoftReference putReference(String key, SoftReference value) {
        return (SoftReference) super.put(key, value);
    }

    @Override
    public Object put(Object key, Object value) {
        return putReference((String) key, (SoftReference) value);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > 30;
    }
}
