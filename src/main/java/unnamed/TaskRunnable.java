/*
 * Either calls d() on a BaseTransientBottomBar (kind 0) or drains a TaskQueue on the current
 * thread. For a queue, it polls a task under the queue lock, renames the thread after the task and
 * runs it. Then, under one lock, it reports the result with finish and polls the next task. A
 * thrown error reports the task as failed, and the thread's original name is restored on every
 * exit.
 */
package unnamed;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((BaseTransientBottomBar)this.target).d();
                return;
            default: {
                final TaskQueue taskQueue = (TaskQueue)this.target;
                Task task;
                synchronized (taskQueue) {
                    // runCount is incremented even when the poll then finds nothing.
                    ++taskQueue.runCount;
                    task = taskQueue.poll();
                }
                if (task == null) {
                    return;
                }
                final Thread currentThread = Thread.currentThread();
                // Saved so the finally block can put the thread's own name back.
                final String name = currentThread.getName();
                try {
                    // Runs queued tasks on this thread until the queue has none left.
                    while (true) {
                        currentThread.setName(task.name);
                        final Logger logger = ((TaskQueue)this.target).logger;
                        final Scheduler scheduler = task.scheduler;
                        final boolean loggable = logger.isLoggable(Level.FINE);
                        // Timing is measured only when FINE logging is on; otherwise nanoTime
                        // stays -1 and is never read.
                        long nanoTime = -1L;
                        if (loggable) {
                            nanoTime = System.nanoTime();
                            TaskLog.log(logger, task, scheduler, "starting");
                        }
                        final long run;
                        try {
                            // The returned long is passed to finish together with the success
                            // flag.
                            run = task.run();
                        }
                        catch (Throwable e) {
                            if (loggable) {
                                TaskLog.log(logger, task, scheduler, "failed a run in " + TaskLog.formatDuration(System.nanoTime() - nanoTime));
                            }
                            throw e;
                        }
                        if (loggable) {
                            TaskLog.log(logger, task, scheduler, "finished run in " + TaskLog.formatDuration(System.nanoTime() - nanoTime));
                        }
                        final TaskQueue taskQueue2 = (TaskQueue)this.target;
                        final Task poll2;
                        // The finish is recorded and the next task is polled within the same
                        // critical section.
                        synchronized (taskQueue2) {
                            taskQueue2.finish(task, run, true);
                            poll2 = taskQueue2.poll();
                        }
                        if (poll2 == null) {
                            return;
                        }
                        task = poll2;
                    }
                }
                catch (Throwable t) {
                    // Reports the task that threw, with -1 and false, before the error is handled.
                    final TaskQueue taskQueue3 = (TaskQueue)this.target;
                    synchronized (taskQueue3) {
                        taskQueue3.finish(task, -1L, false);
                        final Unit instance = Unit.INSTANCE;
                    }
                    // An interrupt is absorbed and the thread's interrupt flag is set again; any
                    // other throwable propagates to the caller.
                    if (!(t instanceof InterruptedException)) {
                        throw t;
                    }
                    Thread.currentThread().interrupt();
                }
                finally {
                    currentThread.setName(name);
                }
            }
        }
    }
}
