/*
 * Message type with two int fields, mode and level, a nested SessionOptions field and a presence
 * bit field. Its default instance is created and registered with GeneratedMessageLite in the
 * static block. dynamicMethod answers by numeric code with a constant byte, message info, a fresh
 * instance, a builder or the default.
 */
package unnamed;

public final class SessionConfig extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final SessionConfig DEFAULT_INSTANCE;
    private int bitField0;
    private int mode;
    private int level;
    private SessionOptions options;

    static {
        SessionConfig cfg = new SessionConfig();
        DEFAULT_INSTANCE = cfg;
        GeneratedMessageLite.registerDefaultInstance(SessionConfig.class, cfg);
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite arg) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] objects = {"", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return new SessionConfig();
            case 5:
                return new SessionConfigBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                // Any other code throws NullPointerException.
                throw null;
        }
    }
}
