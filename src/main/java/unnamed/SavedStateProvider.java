/*
 * Builds the saved-state Bundle for a StateHandle. The current flow values and the nested
 * providers' bundles are first written back into the handle, and then all of handle.values become
 * the Bundle's pairs.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SavedStateProvider implements StateRegistry.Provider {
    public final StateHandle handle;

    public SavedStateProvider(StateHandle handle) {
        this.handle = handle;
    }

    /**
     * Saves all values of the {@link StateHandle} into a {@link Bundle}.
     */
    @Override
    public final Bundle saveState() {
        StateHandle handle = this.handle;
        for (Map.Entry entry : (Set<Map.Entry>) Maps.copyOf(handle.flows).entrySet()) {
            String key = (String) entry.getKey();
            // put takes the value first and the key second.
            handle.put(((ValueFlow) entry.getValue()).getValue(), key);
        }
        // Runs after the flow loop and before values are read, so the Bundle carries each nested
        // provider's fresh state.
        for (Map.Entry entry : (Set<Map.Entry>) Maps.copyOf(handle.providers).entrySet()) {
            String key = (String) entry.getKey();
            handle.put(((StateRegistry.Provider) entry.getValue()).saveState(), key);
        }

        LinkedHashMap values = handle.values;
        KeyValue[] pairs;
        // An empty map yields a zero-length array, which gives a Bundle with no pairs.
        if (values.isEmpty()) {
            pairs = new KeyValue[0];
        } else {
            ArrayList list = new ArrayList<>(values.size());
            for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                list.add(new KeyValue(key, value));
            }
            pairs = (KeyValue[]) list.toArray(new KeyValue[0]);
        }

        return Bundles.of(Arrays.copyOf(pairs, pairs.length));
    }
}
