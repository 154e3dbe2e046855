/*
 * Message type with two string fields, name and value, and a presence bit field. Its single
 * default instance is registered with GeneratedMessageLite when the class loads, and builders are
 * made from it. dynamicMethod answers the runtime by numeric code, returning a constant byte,
 * message info, a fresh instance, a builder or the default instance.
 */
package unnamed;

public final class ConfigEntry extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ConfigEntry DEFAULT_INSTANCE = new ConfigEntry();
    private int bitField0;
    private String name_ = "";
    private String value_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(ConfigEntry.class, DEFAULT_INSTANCE);
    }

    public final void setName(String value) {
        // A null value throws NullPointerException before any field changes.
        value.getClass();
        // Sets bit 0 of bitField0 to record that name has been set.
        bitField0 |= 0x00000001;
        name_ = value;
    }

    public static ConfigEntryBuilder newBuilder() {
        return (ConfigEntryBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(
            int method, GeneratedMessageLite arg0) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] objects = new Object[] {"", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return new ConfigEntry();
            case 5:
                return new ConfigEntryBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                // Any other code throws NullPointerException.
                throw null;
        }
    }
}
