/*
 * Holds one Disposable in an atomic reference and disposes it by passing itself to
 * DisposableUtils.dispose.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference<Disposable> implements Disposable {
    @Override
    public final void dispose() {
        DisposableUtils.dispose(this);
    }
}
