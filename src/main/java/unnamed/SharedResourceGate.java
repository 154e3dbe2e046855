/*
 * Holds a done flag, which starts false, plus its own lock object and pending list, both created
 * with each instance.
 */
package unnamed;

import java.util.ArrayList;

public final class SharedResourceGate {
    public boolean done;
    public final Object lock;
    public final ArrayList pending;

    public SharedResourceGate(OwnerRegistry.Owner lifecycleOwner, GateListener listener) {
        this.lock = new Object();
        this.pending = new ArrayList();
    }
}
