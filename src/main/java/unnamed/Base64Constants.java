package unnamed;

public final class Base64Constants {

    public static final byte[] BASE64_STANDARD_ALPHABET;

    static {
        ByteSequence defaultValue = ByteSequence.DEFAULT;
        // Standard Base64 alphabet as bytes, so index i holds the character for six-bit value i
        // (0..63).
        BASE64_STANDARD_ALPHABET = ByteSequence.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        // URL-safe alphabet is encoded as well, but the result is not kept
        ByteSequence.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
