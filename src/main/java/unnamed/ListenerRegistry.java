/*
 * Keeps listeners in insertion order. clearAll calls clear on each listener in that order and then
 * empties the map, so no listener remains afterward.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;

public final class ListenerRegistry
{
    public final LinkedHashMap listeners;
    
    public ListenerRegistry() {
        this.listeners = new LinkedHashMap();
    }
    
    public final void clearAll() {
        final LinkedHashMap listeners = this.listeners;
        // Every value is cast to Clearable, so a value of another type throws ClassCastException
        // before the map is emptied.
        for (final Clearable listener : (Collection<Clearable>) listeners.values()) {
            listener.clear();
        }
        listeners.clear();
    }
}
