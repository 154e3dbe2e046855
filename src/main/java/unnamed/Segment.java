/*
 * Fixed 8192-byte buffer block, linked into a circular doubly linked list through next and prev.
 * The readable bytes are data[pos, limit). A block can share its array with other blocks through
 * sharedCopy, and only an owner block may be written into. writeTo moves bytes from this block's
 * front to the end of a sink block, shifting the sink's bytes to index 0 first when needed.
 */
package unnamed;

public final class Segment {
    public final byte[] data;
    public int limit;
    public int pos;
    /**
     * Only an owner block accepts bytes in writeTo.
     */
    public final boolean owner;
    public Segment next;
    public Segment prev;
    /**
     * Set once another Segment references the same array, so bytes already in it must not be
     * moved.
     */
    public boolean shared;

    public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    public Segment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    /**
     * Unlinks this block from its ring and returns the next block, or null if this block was the
     * only one in the ring.
     */
    public final Segment pop() {
        Segment segment = this.next;
        if (segment == this) {
            segment = null;
        }
        Segment segment2 = this.prev;
        segment2.getClass();
        segment2.next = this.next;
        Segment segment3 = this.next;
        segment3.getClass();
        segment3.prev = this.prev;
        this.next = null;
        this.prev = null;
        return segment;
    }

    /**
     * Inserts the given block right after this one; this block must already be in a ring, because
     * this.next is dereferenced.
     */
    public final void push(Segment segment) {
        segment.getClass();
        segment.prev = this;
        segment.next = this.next;
        Segment segment2 = this.next;
        segment2.getClass();
        segment2.prev = segment;
        this.next = segment;
    }

    /**
     * Both blocks are marked shared. The copy is not an owner, so it can be read but never
     * appended to.
     */
    public final Segment sharedCopy() {
        this.shared = true;
        return new Segment(this.data, this.pos, this.limit, true, false);
    }

    public final void writeTo(Segment segment, int byteCount) {
        segment.getClass();
        byte[] sinkData = segment.data;
        if (!segment.owner) {
            Check.fail("only owner can write");
            return;
        }
        int sinkLimit = segment.limit;
        int newLimit = sinkLimit + byteCount;
        // When the bytes won't fit after limit, the sink is compacted instead. Example: pos 100,
        // limit 8000, count 200 gives 8200 > 8192 but 8200-100 = 8100 fits, so 7900 bytes move to
        // index 0 and the write ends at limit 8100.
        if (newLimit > 8192) {
            // Compaction would move bytes that other blocks still see at their old positions, so a
            // shared sink cannot be compacted.
            if (segment.shared) {
                Failures.fail();
                return;
            }
            int sinkPos = segment.pos;
            if (newLimit - sinkPos > 8192) {
                Failures.fail();
                return;
            }
            ByteArrays.copyInto(0, sinkPos, sinkLimit, sinkData, sinkData);
            segment.limit -= segment.pos;
            segment.pos = 0;
        }
        int destOffset = segment.limit;
        int start = this.pos;
        // The bytes are copied from this block's pos to the sink's limit; both indexes then
        // advance by byteCount.
        ByteArrays.copyInto(destOffset, start, start + byteCount, this.data, sinkData);
        segment.limit += byteCount;
        this.pos += byteCount;
    }
}
