/*
 * Work item whose provide call asks the owner's source to load the held request and returns that
 * result.
 */
package unnamed;

public final class ProviderHolder implements EventStore.Work
    {
        public final UploadCoordinator owner;
        public final EventContext request;
        
        public ProviderHolder(final UploadCoordinator owner, final EventContext request) {
            this.owner = owner;
            this.request = request;
        }
        
        @Override
        public final Object provide() {
            return this.owner.source.load(this.request);
        }
    }
