/*
 * Keeps entries in a doubly linked list running from mStart to mEnd, with no hashing, so get,
 * putIfAbsent and remove each scan from the head. put appends at the tail, remove relinks the
 * neighbours in place, and the iterator follows mNext links one step at a time.
 */
package com.galnolix.plugin.libs.framework.arch;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * A small map kept as a doubly linked list in insertion order. Lookups walk the list; subclasses
 * such as FastSafeIterableMap index the entries for faster lookups.
 */
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    private Entry<K, V> mStart;
    private Entry<K, V> mEnd;

    protected Entry<K, V> get(K k) {
        Entry<K, V> current = mStart;
        while (current != null) {
            // Calls equals on the stored key, so every stored key must be non-null. Looking up a
            // null k just finds nothing.
            if (current.mKey.equals(k)) {
                break;
            }
            current = current.mNext;
        }
        return current;
    }

    /**
     * Appends a new entry, without checking for the key, and returns it.
     */
    protected Entry<K, V> put(K key, V v) {
        Entry<K, V> newEntry = new Entry<>(key, v);
        // mEnd is null only while the list is empty, so the new entry becomes both head and tail.
        if (mEnd == null) {
            mStart = newEntry;
        } else {
            mEnd.mNext = newEntry;
            newEntry.mPrevious = mEnd;
        }
        mEnd = newEntry;
        return newEntry;
    }

    /**
     * Returns the value already held for the key, or null after adding the new one.
     */
    public V putIfAbsent(K key, V v) {
        Entry<K, V> entry = get(key);
        if (entry != null) {
            return entry.mValue;
        }
        // Returns null both after adding and when the existing entry's value is null, so callers
        // cannot tell those two cases apart.
        put(key, v);
        return null;
    }

    public V remove(K key) {
        Entry<K, V> toRemove = get(key);
        if (toRemove == null) {
            return null;
        }
        // With no previous entry, the removed entry was the head, so mStart moves on to its
        // successor.
        if (toRemove.mPrevious != null) {
            toRemove.mPrevious.mNext = toRemove.mNext;
        } else {
            mStart = toRemove.mNext;
        }
        if (toRemove.mNext != null) {
            toRemove.mNext.mPrevious = toRemove.mPrevious;
        } else {
            mEnd = toRemove.mPrevious;
        }
        // The removed entry keeps its own mNext link. An iterator holding it as its next entry
        // will return it once and then carry on to the entries that followed it.
        return toRemove.mValue;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return new Iterator<Map.Entry<K, V>>() {
            // Captured when the iterator is created. An iterator made on an empty map therefore
            // never sees entries added later, while one made on a non-empty map does reach later
            // tail appends.
            private Entry<K, V> mNext = mStart;

            @Override
            public boolean hasNext() {
                return mNext != null;
            }

            @Override
            public Map.Entry<K, V> next() {
                if (mNext == null) {
                    throw new NoSuchElementException();
                }
                Entry<K, V> result = mNext;
                mNext = mNext.mNext;
                return result;
            }
        };
    }

    static class Entry<K, V> implements Map.Entry<K, V> {
        final K mKey;
        final V mValue;
        Entry<K, V> mNext;
        Entry<K, V> mPrevious;

        Entry(K key, V value) {
            mKey = key;
            mValue = value;
        }

        @Override
        public K getKey() {
            return mKey;
        }

        @Override
        public V getValue() {
            return mValue;
        }

        @Override
        public V setValue(V value) {
            // mValue is final, so changing a value means removing the entry and adding it again.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }
    }
}
