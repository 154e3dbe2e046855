package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A {@link Handler} bound to the given looper.
 */
public class SafeHandler extends Handler {
	public SafeHandler(Looper looper) {
		super(looper);
		// The main looper is fetched but not used; the given looper is the one bound.
		Looper.getMainLooper();
	}

	public SafeHandler(Looper looper, Handler.Callback callback) {
		super(looper, callback);
	}
}
