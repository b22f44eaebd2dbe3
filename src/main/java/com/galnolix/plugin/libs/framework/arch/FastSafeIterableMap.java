/*
 * Keeps a HashMap from each key to the parent SafeIterableMap's entry object, so get, contains and
 * ceil answer from the hash index. putIfAbsent and remove update the parent structure and the
 * index together.
 */
package com.galnolix.plugin.libs.framework.arch;

import java.util.HashMap;
import java.util.Map;

public class FastSafeIterableMap<K, V> extends SafeIterableMap<K, V> {
    private HashMap<K, Entry<K, V>> mHashMap = new HashMap<>();

    @Override
    protected Entry<K, V> get(K k) {
        return mHashMap.get(k);
    }

    @Override
    public V putIfAbsent(K key, V v) {
        // An existing key keeps its value; the call returns that value and changes nothing.
        Entry<K, V> current = get(key);
        if (current != null) {
            return current.mValue;
        }
        mHashMap.put(key, put(key, v));
        return null;
    }

    @Override
    public V remove(K key) {
        V v = super.remove(key);
        mHashMap.remove(key);
        return v;
    }

    public boolean contains(K k) {
        return mHashMap.containsKey(k);
    }

    public Map.Entry<K, V> ceil(K k) {
        if (contains(k)) {
            // Gives the mPrevious link of k's entry, not a key at or above k; null when k is
            // absent.
            return mHashMap.get(k).mPrevious;
        }
        return null;
    }
}
