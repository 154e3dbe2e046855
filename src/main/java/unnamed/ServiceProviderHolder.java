/*
 * Builds, once at class load, a fixed list holding one DefaultServiceProvider, read through an
 * iterator wrapped as a single-pass sequence.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public final class ServiceProviderHolder {
    public static final List<ServiceProvider> SERVICE_PROVIDERS;

    static {
        Iterator it;
        try {
            it = Arrays.asList(new ServiceProvider[]{new DefaultServiceProvider()}).iterator();
        } catch (Throwable th) {
            // A failure creating the provider is rethrown as ServiceConfigurationError with the
            // same message and cause.
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        it.getClass();
        IteratorSequence sequence = new IteratorSequence(it);
        SERVICE_PROVIDERS = SequenceUtils.toList(new OnceSequence<>(sequence));
    }
}
