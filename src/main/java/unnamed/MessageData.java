/*
 * Message type whose dynamicMethod answers numbered requests for initialization status, message
 * info, new instances, builders and the shared default instance. The default instance is created
 * and registered once, when the class loads.
 */
package unnamed;

/**
 * Protocol buffer message backed by a shared default instance.
 */
public final class MessageData extends GeneratedMessage implements MessageOrBuilder {
    private static final MessageData DEFAULT_INSTANCE;

    private int bitField;
    private RequestConfig config;
    private int mode;
    private int flags;
    private int count;
    private int limit;
    private int timeoutMillis;
    private int retries;
    private long sizeBytes;
    private Options options;
    private long updatedAt;
    private SettingsMessage settings;
    private ExtraMessage extras;
    private int level;
    private String name = "";

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage arg) {
        // The argument is shifted down by one: 1 returns byte 1, 3 returns the message info, 4 a
        // new empty message, 5 a builder, and 6 the default instance.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;

            case 2:
                Object[] objArr = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", RawFields.DEFAULT_VALUE};

                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);

            case 3:
                return new MessageData();

            case 4:
                return new DefaultBuilder(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                // Any other value, including 2, throws a NullPointerException.
                throw null;
        }
    }

    public MessageData() {
    }

    static {
        MessageData message = new MessageData();

        // The field is assigned before registration, so later calls that read it never see null.
        DEFAULT_INSTANCE = message;

        GeneratedMessage.registerDefaultInstance(MessageData.class, message);
    }
}
