/*
 * Operator that hands each observer straight to the upstream source, adding no behavior.
 */
package unnamed;

public final class SubscribeOnWrapper<T> extends UpstreamOperator<T, T> {
    @Override
    public final void subscribeActual(final EventObserver<? super T> observer) {
        source.subscribe(observer);
    }

    public SubscribeOnWrapper(EventSource upstream) {
        super(upstream);
    }
}
