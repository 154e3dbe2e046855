/*
 * Closeable byte source that reads into a Buffer and exposes its timeout.
 */
package unnamed;

import java.io.Closeable;

public interface Source extends Closeable {
    public abstract long read(Buffer sink, long byteCount);

    public abstract Timeout timeout();
}
