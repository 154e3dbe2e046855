/*
 * Wires two lazily built reporting objects from the context, config, storage and tracker modules
 * and from shared state. Each LazyProvider is created, submitted to the shared task service under
 * the default task kind and kept in a field. The second provider's object receives the first
 * provider itself, not an object it has built.
 */
package unnamed;

import android.content.Context;

public final class ReportingModule extends BaseComponent {
    public final ReporterConfig config;
    public final LazyProvider errorReporterProvider;
    public final LazyProvider sessionTrackerProvider;

    public ReportingModule(final ContextModule contextModule, ConfigModule configModule, final com.bugsnag.android.g client, final TrackerModule trackerModule, final StorageModule storageModule, final SharedState shared) {
        super(shared.taskService);
        TaskService taskService = shared.taskService;
        this.config = configModule.config;
        LazyProvider errorReporter = new LazyProvider() {
            @Override
            public final Object resolve() {
                ReporterConfig config = ReportingModule.this.config;
                // Returns null, building nothing, when the configured telemetry set does not
                // contain INTERNAL_ERRORS.
                if (!config.telemetry.contains(TelemetryKind.INTERNAL_ERRORS)) {
                    return null;
                }
                return new com.bugsnag.android.f0((Context) contextModule.context, config.logger, config, storageModule.storageManager, client.k, client.m, trackerModule.sessionTracker, shared.notifier, shared.taskService);
            }
        };
        TaskKind kind = TaskKind.DEFAULT;
        taskService.submit(kind, errorReporter);
        // Assigned before the second provider is built and submitted, because that provider's
        // resolve reads this field.
        this.errorReporterProvider = errorReporter;
        LazyProvider sessionTracker = new LazyProvider() {
            @Override
            public final Object resolve() {
                ReportingModule reportingModule = ReportingModule.this;
                ReporterConfig config = reportingModule.config;
                return new com.bugsnag.android.z(config, config.logger, shared.notifier, shared.taskService, reportingModule.errorReporterProvider, shared.callbackState);
            }
        };
        taskService.submit(kind, sessionTracker);
        this.sessionTrackerProvider = sessionTracker;
    }
}
