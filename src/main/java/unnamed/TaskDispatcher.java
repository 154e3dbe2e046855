/*
 * Scheduler holding an executor, transport, encoder, clock and store. dispatch only hands a
 * DispatchTask, which bundles this scheduler with the context, callback and event, to the
 * executor. When and on which thread the work runs therefore depends on the executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class TaskDispatcher implements EventScheduler
{
    public static final Logger LOG;
    public final Executor executor;
    public final TransportBackend transport;
    public final EventEncoder encoder;
    public final EventClock clock;
    public final EventStore store;
    
    public TaskDispatcher(final Executor executor, final TransportBackend transport, final EventEncoder encoder, final EventClock clock, final EventStore store) {
        this.executor = executor;
        this.transport = transport;
        this.encoder = encoder;
        this.clock = clock;
        this.store = store;
    }
    
    @Override
    public final void dispatch(final EventContext context, final EventRecord event, final ScheduleCallback callback) {
        this.executor.execute(new DispatchTask(this, context, callback, event));
    }
    
    static {
        // The logger is named after TransportCore, not after this class.
        LOG = Logger.getLogger(TransportCore.class.getName());
    }
}
