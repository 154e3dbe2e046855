/*
 * Suspension state for a suspending call on deck, holding the result, label and signal list
 * between resumptions.
 */
package unnamed;

import java.util.List;

@DebugMetadata(
        c = "com.telemetrydeck.sdk.TelemetryDeck",
        f = "TelemetryDeck.kt",
        l = {371},
        m = "",
        v = 2
)
public final class TelemetryDeckContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public List signals;
    public final com.telemetrydeck.sdk.a deck;

    public TelemetryDeckContinuation(com.telemetrydeck.sdk.a deck, ContinuationImpl completion) {
        super(completion);
        this.deck = deck;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting the sign bit of label marks a resume before g is re-entered with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        com.telemetrydeck.sdk.a.b companion = com.telemetrydeck.sdk.a.j;
        Object outcome = this.deck.g(null, this);
        // The COROUTINE_SUSPENDED marker passes through as is; any other outcome is wrapped in a
        // Result.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result<>(outcome);
    }
}
