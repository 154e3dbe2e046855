/*
 * Base scheduler that runs each scheduled task on a fresh worker from createWorker, and wraps the
 * task in a ScheduledRunnable that disposes the worker once the task ends. now() reads the wall
 * clock in milliseconds, or reads the monotonic clock converted to milliseconds when the
 * rx2.scheduler.use-nanotime system property is true.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler2 {
    public static final boolean useNanotime = Boolean.getBoolean("rx2.scheduler.use-nanotime");

    static {
        Long.getLong("rx2.scheduler.drift-tolerance", 15L).longValue();
    }

    public static long now() {
        if (!useNanotime) {
            return System.currentTimeMillis();
        }
        // nanoTime has an arbitrary origin, so this form only suits measuring intervals.
        return System.nanoTime() / 1000000L;
    }

    public Cancellable schedule(Runnable run) {
        // Immediate scheduling is a zero-delay call through the same path.
        return scheduleDelayed(run, 0L, TimeUnit.NANOSECONDS);
    }

    public Cancellable scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
        Worker worker = createWorker();
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(run, worker);
        worker.schedule(scheduledRunnable, delay, unit);
        return scheduledRunnable;
    }

    public abstract Worker createWorker();

    public static final class ScheduledRunnable implements Cancellable, Runnable {
        public Thread runner;
        public final Runnable task;
        public final Worker worker;

        public ScheduledRunnable(Runnable task, Worker worker) {
            this.task = task;
            this.worker = worker;
        }

        @Override
        public final void dispose() {
            // runner is set only while run executes, so this branch applies only to disposal from
            // inside the task.
            if (runner == Thread.currentThread()) {
                Worker worker = this.worker;
                if (worker instanceof ExecutorWorker) {
                    // Disposing from the running task itself only shuts the executor down.
                    ExecutorWorker executorWorker = (ExecutorWorker) worker;
                    if (!executorWorker.disposed) {
                        executorWorker.disposed = true;
                        executorWorker.executor.shutdown();
                    }
                    return;
                }
            }
            this.worker.dispose();
        }

        @Override
        public final void run() {
            runner = Thread.currentThread();
            try {
                task.run();
            } finally {
                // Disposal runs even if the task throws, and runner is cleared only after it, so
                // dispose still sees the running thread.
                dispose();
                runner = null;
            }
        }
    }

    public abstract static class Worker implements Cancellable {
        public void scheduleTask(TaskQueue.QueuedTask task) {
            schedule(task, 0L, TimeUnit.NANOSECONDS);
        }

        public abstract Cancellable schedule(Runnable run, long delay, TimeUnit unit);
    }
}
