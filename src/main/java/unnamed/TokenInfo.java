/*
 * Message type with one string field, token, and a presence bit field; its default instance is
 * created and registered in the static block. dynamicMethod answers by numeric code with a
 * constant byte, message info, a fresh instance, a builder over the default, or the default
 * itself.
 */
package unnamed;

public final class TokenInfo extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final TokenInfo DEFAULT_INSTANCE;
    private int bitField0;
    private String token = "";

    static {
        TokenInfo tokenInfo = new TokenInfo();
        DEFAULT_INSTANCE = tokenInfo;
        GeneratedMessageLite.registerDefaultInstance(TokenInfo.class, tokenInfo);
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite arg) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] objects = {"", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return new TokenInfo();
            case 5:
                return new TokenInfoBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                // Any other code throws NullPointerException.
                throw null;
        }
    }
}
