/*
 * Coroutine helpers plus a Clock that reads wall-clock time. createDeferred returns a job already
 * finished with null, and awaitAll suspends its caller until the listed deferreds complete.
 * awaitCompletion flushes a content channel once the channel is closed or holds enough buffered
 * data.
 */
package unnamed;

import android.util.SparseArray;

import java.util.List;

public class CoroutineUtils implements Clock {

	public static final NullValue statusNone = new NullValue(0, "NONE");

	public CoroutineUtils() {
		new KeyValueMap<>();
		new SparseArray<>();
		new LongKeyedArray<>();
		new KeyValueMap<>();
	}

	public static DeferredJob createDeferred() {
		DeferredJob jobImpl = new DeferredJob<>(true);
		jobImpl.finish(null);
		return jobImpl;
	}

	public static final Object awaitAll(List jobs, ContinuationHandle continuationArg) {
		// An empty list returns the shared empty list at once, without suspending.
		if (jobs.isEmpty()) {
			return EmptyItemList.INSTANCE;
		} else {
			int i = 0;
			DeferredValue[] deferreds;
			AwaitAllState awaitAllCont = new AwaitAllState<>(deferreds = (DeferredValue[]) jobs.toArray(new DeferredValue[0]));
			CancellableWaiter continuation = new CancellableWaiter<>(1, ContinuationTools.intercepted(continuationArg));
			continuation.initCancellability();
			int jobCount = deferreds.length;
			AwaitAllState.AwaitNode[] handles = new AwaitAllState.AwaitNode[jobCount];

			for (int index = 0; index < jobCount; ++index) {
				StartableJob handle = deferreds[index];
				handle.start();
				AwaitAllState.AwaitNode node = awaitAllCont.new AwaitNode(continuation);
				// The registration handle is kept on the node so the disposer can detach it later.
				node.handle = JobHandles.invokeOnCompletion(handle, true, node);
				UnitValue unit = UnitValue.INSTANCE;
				handles[index] = node;
			}
			AwaitAllState.DisposeHandler disposer = new AwaitAllState.DisposeHandler(handles);
			// Publish the shared disposer to every node
			for (; i < jobCount; ++i) {
				AwaitAllState.AwaitNode node = handles[i];
				UnsafeAccess.UNSAFE.putObjectVolatile(node, AwaitAllState.AwaitNode.disposerOffset, disposer);
			}
			// If the continuation has already left the incomplete state, the handlers are disposed
			// now. Otherwise disposal waits for cancellation.
			if (!(continuation.getState() instanceof IncompleteState)) {
				disposer.disposeAll();
			} else {
				continuation.invokeOnCancellation(disposer);
			}
			return continuation.getResult();
		}
	}

	public static final Object awaitCompletion(ContentChannel state, SuspendContinuation continuation) {
		try {
			Throwable error = state.getClosedCause();
			if (error != null) {
				throw error;
			}
			// Flushes only when the channel is closed or at least 1 MiB is buffered
			if (!state.isClosed()) {
				ChannelBuffer buffer = state.getBuffer();
				// With the channel open, 512 KiB buffered returns Unit without flushing, while 2
				// MiB reaches 1048576 and flushes.
				if ((int) buffer.size < 1048576) {
					return UnitValue.INSTANCE;
				}
			}
			Object t = state.flush(continuation);
			// A suspension marker from flush is passed up so the caller suspends until the flush
			// resumes it.
			if (t == CoroutineState.COROUTINE_SUSPENDED) {
				return t;
			}
			return UnitValue.INSTANCE;
		} catch (Throwable thrown) {
			// Any throwable, including the stored close cause, is rethrown unchanged through
			// sneakyThrow.
			throw sneakyThrow(thrown);
		}
	}

	public static final NullValue statusPending;
	public static final CoroutineUtils zeroClock;
	public static final CoroutineUtils sharedClock;

	@Override
	public long nowMillis() {
		return System.currentTimeMillis();
	}

	public CoroutineUtils(int i) {}

	/**
	 * The cast to T is erased at run time, so a checked throwable escapes without being declared.
	 * The RuntimeException return type only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static {
		statusPending = new NullValue(0, "PENDING");
		zeroClock = new CoroutineUtils(0);
		sharedClock = new CoroutineUtils(0);
	}
}
