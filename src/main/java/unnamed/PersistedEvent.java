/*
 * Immutable record that ties a stored event's numeric id to its transport context and event data,
 * with value-based equality and hashing.
 */
package unnamed;

public final class PersistedEvent extends EventRecord {
    public final long id;
    public final TransportContext transportContext;
    public final EventData event;

    public PersistedEvent(final long id, TransportContext transportContext, final EventData event) {
        this.id = id;
        // A null transportContext or event stops construction. The throw runs only if Checks.fail
        // returns, and it then raises a NullPointerException.
        if (transportContext != null) {
            this.transportContext = transportContext;
            if (event != null) {
                this.event = event;
                return;
            }
            Checks.fail("Null event");
            throw null;
        }
        Checks.fail("Null transportContext");
        throw null;
    }

    @Override
    public final EventData getEvent() {
        return this.event;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final TransportContext getTransportContext() {
        return this.transportContext;
    }

    @Override
    public final boolean equals(final Object o) {
        Boolean b;
        if (o == this) {
            b = true;
        }
        else {
            // Compares against any EventRecord through its getters, so a different EventRecord
            // subtype with the same three values counts as equal.
            if (o instanceof EventRecord) {
                final EventRecord eventRecord = (EventRecord)o;
                if (this.id == eventRecord.getId() && this.transportContext.equals(eventRecord.getTransportContext()) && this.event.equals(eventRecord.getEvent())) {
                    b = true;
                    return b;
                }
            }
            b = false;
        }
        return b;
    }

    @Override
    public final int hashCode() {
        final long id = this.id;
        // Folds the 64-bit id into an int by xoring its halves, then mixes in the other two
        // hashes. The constant 0xF4243 equals 1000003, the same multiplier used in the chain. For
        // id 5 the folded id is 5, and 5 ^ 1000003 gives 1000006.
        return (((int)(id ^ id >>> 32) ^ 0xF4243) * 1000003 ^ this.transportContext.hashCode()) * 1000003 ^ this.event.hashCode();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("PersistedEvent{id=");
        sb.append(this.id);
        sb.append(", transportContext=");
        sb.append(this.transportContext);
        sb.append(", event=");
        sb.append(this.event);
        sb.append("}");
        return sb.toString();
    }
}
