/*
 * Two-argument suspend lambda that stores its first argument, an Outcome, and on resumption
 * returns whether that argument was non-null.
 */
package unnamed;

/**
 * Coroutine body that reports whether the given outcome is non-null.
 */
@DebugMetadata(c = "io.ktor.serialization.kotlinx.KotlinxSerializationConverter$serialize$fromExtension$2", f = "KotlinxSerializationConverter.kt", l = {}, m = "invokeSuspend", v = 1)
public final class SerializeFromExtensionLambda extends SuspendLambda implements Function2 {
    public Object value;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Outcome arg1 = (Outcome) obj;
        // Each invoke builds a fresh instance through create and runs it at once with Unit, so
        // concurrent calls never share a stored value.
        return ((SerializeFromExtensionLambda) create((Continuation) obj2, arg1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        SerializeFromExtensionLambda serializeFromExtensionLambda = new SerializeFromExtensionLambda(2, continuation);

        // The Outcome is kept in a field because invokeSuspend receives only the resume result.
        serializeFromExtensionLambda.value = obj;

        return serializeFromExtensionLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Outcome dataOutwardsOutcome = (Outcome) this.value;

        // A failed resume result is rethrown here, before the null test can return.
        Checks.throwOnFailure(obj);

        return dataOutwardsOutcome != null;
    }

    public SerializeFromExtensionLambda(int i, Continuation continuation) {
        super(i, continuation);
    }
}
