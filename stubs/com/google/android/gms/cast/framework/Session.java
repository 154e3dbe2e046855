// Stand-in for the cast framework (com.google.android.gms:play-services-cast-framework), not served:
// the base of a cast session, with only the members the app calls.
package com.google.android.gms.cast.framework;

public abstract class Session {
    boolean connected;

    public boolean isConnected() {
        return connected;
    }
}
