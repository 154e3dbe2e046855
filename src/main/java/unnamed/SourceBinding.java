/*
 * Holds a ConfigurableModule and the DispatchStep paired with it.
 */
package unnamed;

import java.util.Objects;

/**
 * Pairs a {@link ConfigurableModule} with its {@link DispatchStep}.
 */
public final class SourceBinding<T> {

    public final ConfigurableModule<T> source;
    public final DispatchStep dispatcher;

    public SourceBinding(ConfigurableModule source, DispatchStep dispatcher) {
        // A null source throws NullPointerException; dispatcher may be null.
        Objects.requireNonNull(source);
        this.source = source;
        this.dispatcher = dispatcher;
    }

}
