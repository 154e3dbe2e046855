package unnamed;

import android.os.IInterface;

/**
 * Binder interface that hands out a wrapped remote object.
 */
public interface RemoteSessionInterface extends IInterface {
    /**
     * Gives back the session as a remote object.
     */
    RemoteObject getSession();
}
