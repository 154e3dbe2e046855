/*
 * Orders TableInfo.Descriptor objects by their key fields through Comparisons.compare.
 */
package unnamed;

import java.util.Comparator;

public final class DescriptorComparator<T> implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be descriptors; anything else throws ClassCastException.
        return Comparisons.compare(((TableInfo.Descriptor) first).key, ((TableInfo.Descriptor) second).key);
    }

}
