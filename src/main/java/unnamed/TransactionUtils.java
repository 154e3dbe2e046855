/*
 * Starts a database transaction block in one of three ways, tried in order: run it inline, hand it
 * to the dispatcher found in the coroutine context, or submit it to the database's transaction
 * executor and suspend through a SuspendHandle.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionException;

/**
 * Runs blocks inside database transactions.
 */
public final class TransactionUtils {

    /**
     * Runs {@code block} directly when possible, on the dispatcher found in the
     * context if there is one, and otherwise on the database's transaction executor.
     */
    public static final <R> Object withTransaction(Database database,
            UnaryFunction<? super Resumable<? super R>, ? extends Object> block,
            Resumable<? super R> continuation) {
        // Runs inline only when the database is open, in compatibility mode and already inside a
        // transaction, so the block joins that transaction.
        if (database.isOpen() && database.isCompatibilityMode() && database.inTransaction()) {
            return block.invoke(continuation);
        }
        TransactionBlock transactionBlock = new TransactionBlock(null, block);
        DispatcherElement dispatcherElement = continuation.getContext().get(DispatcherElement.KEY);
        TaskDispatcher dispatcher;
        if (dispatcherElement != null) {
            dispatcher = dispatcherElement.dispatcher;
        } else {
            dispatcher = null;
        }
        if (dispatcher != null) {
            return Launcher.runWith(dispatcher, transactionBlock, continuation);
        }
        // The handle wraps the intercepted continuation and is passed to TransactionRunnable; its
        // getResult is what this call returns.
        SuspendHandle suspendHandle = new SuspendHandle<>(1, ContinuationUtils.intercepted(continuation));
        suspendHandle.initCancellability();
        try {
            TransactionExecutor executor = database.internalTransactionExecutor;
            if (executor == null) {
                PropertyChecks.throwUninitialized("internalTransactionExecutor");
                // throw null ends this branch, so execute is never called on a null executor.
                throw null;
            }
            executor.execute(new TransactionRunnable(suspendHandle, database, transactionBlock));
        } catch (RejectedExecutionException exception) {
            String message = "Unable to acquire a thread to perform the database transaction.";
            // A rejected submission resumes the caller with an IllegalStateException that keeps
            // the rejection as its cause.
            suspendHandle.resumeWithError(new IllegalStateException(message, exception));
        }

        return suspendHandle.getResult();
    }
}
