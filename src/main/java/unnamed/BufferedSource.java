/*
 * Source read through an exposed buffer, with checks for exhaustion and byte availability and a
 * peeking view.
 */
package unnamed;

import java.io.EOFException;

public interface BufferedSource extends RawSource {
    public Buffer getBuffer();

    public boolean exhausted();

    public void require(long byteCount) throws EOFException;

    public boolean request(long byteCount);

    public byte readByte() throws EOFException;

    public PeekSource peek();
}
