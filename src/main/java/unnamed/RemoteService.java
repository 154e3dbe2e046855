/*
 * Binder interface of a remote service: a version query plus calls that take remote contexts,
 * wrapped objects and option objects and return typed results such as tasks, streams, loaders and
 * devices.
 */
package unnamed;

import android.os.IInterface;

import java.util.HashMap;

public interface RemoteService extends IInterface
{
    RemoteResult start(final RemoteContext p0, final RemoteObject p1, final ParcelableArg p2);
    
    int getVersion();
    
    LoaderResult getLoader(final String p0, final String p1, final LoaderOptions p2);
    
    TaskResult createTask(final ObjectWrapper p0, final RemoteContext p1, final TaskOptions p2, final HashMap p3);
    
    StreamResult createPlaceholder(final ObjectWrapper p0, final StreamOptions p1, final int p2, final int p3);
    
    DeviceResult getDevice(final ObjectWrapper p0, final RemoteObject p1, final RemoteObject p2);
    
    StreamResult createStream(final ObjectWrapper p0, final ObjectWrapper p1, final StreamOptions p2, final int p3, final int p4);
}
