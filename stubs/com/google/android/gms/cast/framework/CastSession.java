// Stand-in for the cast framework (com.google.android.gms:play-services-cast-framework), not served:
// a session with a cast device, whose RemoteMediaClient plays what it is given.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    public RemoteMediaClient getRemoteMediaClient() {
        return connected ? remoteMediaClient : null;
    }
}
