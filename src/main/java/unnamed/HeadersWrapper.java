/*
 * Adapts a HeaderList to a case-insensitive multi-value header view. Lookups go to the delegate's
 * values, with an empty result turned into null, and get and hasContentEncoding build on that.
 * entries rebuilds a grouped map from the delegate on every call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class HeadersWrapper implements HeaderValuesView {
    public final HeaderList delegate;

    public HeadersWrapper(HeaderList headerList) {
        this.delegate = headerList;
    }

    @Override
    public final Set<Map.Entry<String, List<String>>> entries() {
        // The grouping key is the name lowercased with Locale.US; e.g. "Accept" then "accept" both
        // land in the list for "accept", values kept in delegate order, and the entries come back
        // sorted by name.
        TreeMap treeMap = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        int count = this.delegate.size();
        for (int i = 0; i < count; i++) {
            String name = HeaderListAccess.nameAt(this.delegate, i);
            Locale locale = Locale.US;
            String lowerCase = name.toLowerCase(locale);
            List list = (List) treeMap.get(lowerCase);
            if (list == null) {
                list = new ArrayList(2);
                treeMap.put(lowerCase, list);
            }
            list.add(HeaderListAccess.valueAt(this.delegate, i));
        }
        return treeMap.entrySet();
    }

    @Override
    public final boolean isCaseInsensitive() {
        return true;
    }

    @Override
    public final List<String> values(String str) {
        List<String> list = this.delegate.values(str);
        // An empty list becomes null so callers can test whether a header is present with a null
        // check.
        if (!list.isEmpty()) {
            return list;
        }
        return null;
    }

    @Override
    public final String get(String str) {
        List<String> list = values(str);
        if (list != null) {
            return CollectionExtensions.firstOrNull(list);
        }
        return null;
    }

    @Override
    public final void forEach(PairConsumer<? super String, ? super List<String>, UnitValue> action) {
        HeaderValuesDefaults.forEach(this, action);
    }

    @Override
    public final boolean hasContentEncoding() {
        return values("Content-Encoding") != null;
    }
}
