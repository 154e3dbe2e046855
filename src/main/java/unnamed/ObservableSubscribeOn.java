/*
 * Moves subscription to the upstream source onto a scheduler. subscribeActual gives the downstream
 * a SubscribeObserver first, then schedules a task that subscribes the source with it; events pass
 * straight through to the downstream. The observer holds two disposables, the scheduled task in
 * itself and the upstream subscription in its upstream field, and dispose cancels both.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ObservableSubscribeOn<T> extends UpstreamObservable<T, T> {
    public final Scheduler2 scheduler;

    public ObservableSubscribeOn(Single single, Scheduler2 scheduler2) {
        super(single);
        this.scheduler = scheduler2;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        SubscribeObserver<T> subscribeObserver = new SubscribeObserver<>(observer);
        // onSubscribe comes before scheduling so the downstream can dispose even before the
        // upstream subscription has run.
        observer.onSubscribe(subscribeObserver);
        Scheduler2 scheduler2 = this.scheduler;
        // Stores the scheduled task's disposable in the observer itself, which dispose releases
        // along with upstream.
        DisposableHelper.setOnce(subscribeObserver, scheduler2.schedule(new SubscribeTask(subscribeObserver)));
    }

    public final class SubscribeTask implements Runnable {
        public final SubscribeObserver<T> observer;

        public SubscribeTask(SubscribeObserver<T> subscribeObserver) {
            this.observer = subscribeObserver;
        }

        @Override
        public final void run() {
            // Runs wherever the scheduler executes the task, so the source's subscription work
            // happens there.
            ObservableSubscribeOn.this.source.subscribe(this.observer);
        }
    }

    public static final class SubscribeObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public final AtomicReference<Disposable> upstream;

        public SubscribeObserver(Observer<? super T> observer) {
            this.downstream = observer;
            this.upstream = new AtomicReference<>();
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            DisposableHelper.setOnce(this.upstream, disposable);
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this.upstream);
            DisposableHelper.dispose(this);
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public final void onNext(T t) {
            this.downstream.onNext(t);
        }
    }
}
