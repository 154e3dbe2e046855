/*
 * Client-side Binder proxy. Each method packs a request through obtainData, sends it with a fixed
 * transaction code (1, 3, 5 or 6) and reads the reply Parcel, recycling it before returning. The
 * two getters turn a returned IBinder into a typed interface, using the local object when one is
 * registered under the descriptor and otherwise wrapping the binder in a proxy.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class DiscoveryManagerProxy extends BaseBinderProxy implements CastContextService {
    public DiscoveryManagerProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    @Override
    public final Bundle getOptionsBundle() {
        Parcel reply = transactForReply(obtainData(), 1);
        Bundle bundle = (Bundle) ParcelUtil.readTypedObject(reply, Bundle.CREATOR);
        // The Bundle is read out before the reply is recycled, because a recycled Parcel must not
        // be read.
        reply.recycle();
        return bundle;
    }

    @Override
    public final void addListener(ListenerBinder listener) {
        Parcel data = obtainData();
        // The listener goes in as a strong binder so the other side can call back into it; no
        // reply is read for code 3.
        ParcelUtil.writeStrongInterface(data, listener);
        transactAndRecycle(data, 3);
    }

    @Override
    public final ISessionManager getSessionManager() {
        ISessionManager sessionManager;
        Parcel reply = transactForReply(obtainData(), 5);
        IBinder readStrongBinder = reply.readStrongBinder();
        // A null binder in the reply yields null rather than a proxy.
        if (readStrongBinder == null) {
            sessionManager = null;
        } else {
            // queryLocalInterface returns an object only when the binder is local to this process
            // under this descriptor, so the descriptor must match the other side's exactly.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.cast.framework.ISessionManager");
            if (queryLocalInterface instanceof ISessionManager) {
                sessionManager = (ISessionManager) queryLocalInterface;
            } else {
                sessionManager = new SessionManagerBinderProxy(readStrongBinder, "com.google.android.gms.cast.framework.ISessionManager");
            }
        }
        reply.recycle();
        return sessionManager;
    }

    @Override
    public final IDiscoveryManager getDiscoveryManager() {
        IDiscoveryManager discoveryManager;
        Parcel reply = transactForReply(obtainData(), 6);
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            discoveryManager = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.cast.framework.IDiscoveryManager");
            if (queryLocalInterface instanceof IDiscoveryManager) {
                discoveryManager = (IDiscoveryManager) queryLocalInterface;
            } else {
                discoveryManager = new DiscoveryManagerBinderProxy(readStrongBinder, "com.google.android.gms.cast.framework.IDiscoveryManager");
            }
        }
        reply.recycle();
        return discoveryManager;
    }
}
