/*
 * Callback with one method that receives an Event and a SuspendLambda when a hook fires.
 */
package unnamed;

public interface HookListener<HookHandler> {
    void onHook(Event context, SuspendLambda callback);
}
