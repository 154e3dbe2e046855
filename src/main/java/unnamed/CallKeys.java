package unnamed;

/**
 * Keys used by calls.
 */
public final class CallKeys {

    /**
     * Name of the call context.
     */
    public static final ContextName CALL_CONTEXT_KEY = new ContextName(
            "call-context");

    /**
     * Key under which the {@link ClientConfig} is stored.
     */
    public static final TypedKey<ClientConfig<?>> CLIENT_CONFIG_KEY;

    static {
        // The class reference is always set; the full typed form may be missing.
        ClassRef classRef = TypeReflection.getClassRef(ClientConfig.class);
        TypeRef type = null;
        try {
            type = TypeReflection.typeOf(ClientConfig.class, TypeProjection.STAR);
        } catch (Throwable e) {
            // keep going without the full type
        }
        TypeDescriptor typeDescriptor = new TypeDescriptor(classRef, type);
        CLIENT_CONFIG_KEY = new TypedKey<>("client-config", typeDescriptor);
    }
}
