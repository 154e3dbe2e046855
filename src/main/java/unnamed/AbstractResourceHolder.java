/*
 * Holds an owner, a lock object, two volatile handles and a listener set. close() is final and
 * only calls release(), which is empty here, so subclasses free resources by overriding release().
 */
package unnamed;

public abstract class AbstractResourceHolder implements AutoCloseable {

    public final Object lock;
    public final ResourceOwner owner;
    public volatile CacheHandle cache;
    public volatile DataSourceHandle dataSource;
    public final ListenerSet listeners;

    public AbstractResourceHolder(ResourceOwner owner, long disposableRate) {
        this.owner = owner;
        lock = new Object();
        HolderCallback callbacks = new HolderCallback(8);

        callbacks.holder = this;
        listeners = new ListenerSet();
    }

    public void release() {

    }

    @Override
    public final void close() {
        release();
    }
}
