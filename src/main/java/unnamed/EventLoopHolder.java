/*
 * Keeps one event loop per thread, creating a BlockingEventLoop bound to the calling thread the
 * first time that thread asks.
 */
package unnamed;

public final class EventLoopHolder {
    public static final ThreadLocal<EventLoop> threadLocal = new ThreadLocal<>();

    public static EventLoop currentEventLoop() {
        EventLoop eventLoop = threadLocal.get();
        if (eventLoop == null) {
            EventLoop it = new BlockingEventLoop(Thread.currentThread());
            // Stored so later calls on the same thread get the same loop.
            threadLocal.set(it);
            return it;
        } else {
            return eventLoop;
        }
    }
}
