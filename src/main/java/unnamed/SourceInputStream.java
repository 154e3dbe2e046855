package unnamed;

import java.io.InputStream;
import java.util.Objects;

/**
 * An {@link InputStream} that reads from a {@link ReadChannel}.
 */
public final class SourceInputStream extends InputStream {

    public final ReadChannel source;

    public SourceInputStream(ReadChannel source) {
        super();
        this.source = source;
    }

    @Override
    public final void close() {
        // Closing cancels the channel instead of just stopping the reads.
        Channels.cancel(source);
    }

    // -------------------------------------------
    // java.io.InputStream methods.
    // -------------------------------------------

    @Override
    public final int read(final byte[] sink, final int off, final int len) {
        Objects.requireNonNull(sink);

        ReadChannel source = this.source;
        if (source.isClosed()) {
            return -1;
        }
        // Waits only when the buffer is empty, so buffered bytes are returned without blocking.
        if (source.getBuffer().isExhausted()) {
            // blocks until more bytes arrive
            BlockingRunner.run(ExecutionContexts.DEFAULT, new AwaitContentBlock(source, null));
        }
        ReadBuffer buffer = source.getBuffer();
        buffer.getClass();
        // read no more than requested and no more than the buffer holds
        final int toRead = Math.min((int) buffer.size, len);
        // a negative result means nothing was read: 0 while the channel is open, -1 once it is closed
        int read = source.getBuffer().readInto(sink, off, toRead + off);
        if (read >= 0) {
            return read;
        } else if (source.isClosed()) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public final int read() {
        ReadChannel source = this.source;
        // The closed state is checked again after waiting, because the channel may close with no
        // bytes arriving.
        if (!source.isClosed()) {
            if (source.getBuffer().isExhausted()) {
                BlockingRunner.run(ExecutionContexts.DEFAULT, new AwaitContentBlock(source, null));
            }
            if (!source.isClosed()) {
                // Masked to 0 to 255 so a byte value is never mistaken for -1 end of stream.
                return source.getBuffer().readByte() & 0xff;
            }
        }
        return -1;
    }
}
