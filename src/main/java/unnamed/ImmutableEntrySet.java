/*
 * Entry set view of an ImmutableMap. It iterates and copies through a list view that is built once
 * and cached in cachedList. Membership checks look the key up in the backing map instead of
 * scanning entries.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends BaseImmutableSet {
    public final transient Object[] entries;
    /**
     * size() returns this stored count rather than entries.length.
     */
    public final transient int size;
    public final transient ImmutableMap map;

    public ImmutableEntrySet(ImmutableMap map, Object[] entries, int size) {
        this.map = map;
        this.entries = entries;
        this.size = size;
    }

    @Override
    public final int copyIntoArray(Object[] destination) {
        // copyIntoArray and iterator share the same cached list, so the first call to either one
        // builds it.
        BaseImmutableList list = this.cachedList;
        if (list == null) {
            list = asImmutableList();
            this.cachedList = list;
        }
        return list.copyIntoArray(destination);
    }

    public final BaseImmutableList asImmutableList() {
        return new EntryListView(this);
    }

    @Override
    public final Iterator iterator() {
        BaseImmutableList list = this.cachedList;
        if (list == null) {
            list = asImmutableList();
            this.cachedList = list;
        }
        // The iterator starts at index 0 of the cached list view.
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry e = (Map.Entry) obj;
            Object key = e.getKey();
            Object value = e.getValue();
            // An entry matches only if its value is non-null and equal to the map's value for its
            // key; an entry with a null value never matches.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }
}
