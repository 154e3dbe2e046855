/*
 * Byte string backed by one whole byte array: reads, writes, hashing and slicing all index
 * straight into the stored array, and the size is the array length. Slicing returns the shared
 * EMPTY for a zero-length range, or else a BoundedByteString built from this array with a start
 * offset and a length. Equality with another array-backed string compares the arrays whole.
 * Against a bounded view it compares a range of both arrays. Any other kind of string is asked to
 * compare itself with this one.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayByteString extends LeafByteString {
    public final byte[] bytes;

    public ArrayByteString(byte[] bytes) {
        // Forces a NullPointerException for a null array, so the failure shows at construction
        // rather than on first use.
        bytes.getClass();
        this.bytes = bytes;
    }

    @Override
    public final void writeTo(ByteOutput output) {
        byte[] b = this.bytes;
        output.write(b, 0, b.length);
    }

    @Override
    public final boolean equalsByteString(ByteString other) {
        boolean isArray = other instanceof ArrayByteString;
        if (isArray) {
            return Arrays.equals(this.bytes, ((ArrayByteString) other).bytes);
        }
        boolean isBounded = other instanceof BoundedByteString;
        if (isBounded) {
            BoundedByteString o = (BoundedByteString) other;
            int size = o.length;
            int length = bytes.length;
            // A bounded view must be at least as long as this array; a longer array throws
            // IllegalArgumentException instead of returning false.
            if (length > size) {
                throw new IllegalArgumentException(
                    new StringBuilder(String.valueOf(length).length() + 18 + String.valueOf(size).length())
                        .append("Length too large: ").append(length).append(size).toString());
            }
            if (length > size) {
                throw new IllegalArgumentException(new StringBuilder(String.valueOf(length).length() + 27 + String
                    .valueOf(size).length()).append("Ran off end of other: 0, ").append(length).append(", ")
                    .append(size).toString());
            }
            if (isArray) {
                byte[] otherBytes = ((ArrayByteString) other).bytes;
                return ByteString.rangeEquals(0, 0, length, bytes, otherBytes);
            }
            if (isBounded) {
                byte[] otherBytes = o.bytes;
                // Passes offset 0 for this array and the view's own offset for its backing array,
                // over this string's length; e.g. a 3-byte array against a view at offset 5 checks
                // the view's bytes 5 to 7.
                return ByteString.rangeEquals(0, o.offset, length, bytes, otherBytes);
            }
            return (other.substring(0, length)).equals(substring(0, length));
        }
        // Any other kind of byte string does the comparison from its own side, with this string as
        // the argument.
        return other.equalsByteString(this);
    }

    @Override
    public final ByteString substring(int beginIndex, int endIndex) {
        // checkRange validates both bounds against the array length and yields the slice length;
        // e.g. substring(2, 5) on a 10-byte array gives 3.
        int length = ByteString.checkRange(beginIndex, endIndex, bytes.length);
        if(length == 0)
            return ByteString.EMPTY;

        return new BoundedByteString(bytes, beginIndex, length);
    }

    @Override
    public final int partialHash(int h, int length) {
        // Continues the running hash h over the first length bytes of the array.
        return HashUtil.partialHash(h, bytes, 0, length);
    }

    @Override
    public final byte byteAt(int index) {
        return bytes[index];
    }

    @Override
    public final byte internalByteAt(int index) {
        return bytes[index];
    }

    @Override
    public final int size() {
        return bytes.length;
    }

}
