/*
 * Holds a phase identifier, its config and a handler list. The list starts as the shared
 * EMPTY_HANDLERS list viewed as mutable, and each construction checks that this shared list is
 * still empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ProcessingPhase<TSubject, Call> {
    public static final ArrayList EMPTY_HANDLERS = new ArrayList<>();
    public final PhaseIdentifier identifier;
    public final PhaseConfig config;
    public List<HandlerFunction<HandlerScope<TSubject, Call>, TSubject, Continuation<? super Unit>, Object>> handlers;
    public boolean active;

    public ProcessingPhase(PhaseIdentifier phase, PhaseConfig config) {
        phase.getClass();
        config.getClass();
        EMPTY_HANDLERS.getClass();
        // handlers aliases the shared list, so adding to it before replacing it would alter every
        // phase's list; the check below catches that on the next construction.
        List emptyHandlers = CollectionCasts.asMutableList(EMPTY_HANDLERS);

        this.identifier = phase;
        this.config = config;
        this.handlers = emptyHandlers;
        this.active = true;

        if (!EMPTY_HANDLERS.isEmpty()) {
            Failures.illegalState("The shared empty array list has been modified");
            throw null;
        }
    }

    @Override
    public final String toString() {
        String phase = (String) identifier.name;
        return "Phase `" + phase + "`, " + handlers.size() + " handlers";
    }
}
