/*
 * Callbacks that receive the session record at a session's start and at its end.
 */
package unnamed;

public interface SessionListener {
    void onSessionStart(SessionRecord session);

    void onSessionEnd(SessionRecord session);
}
