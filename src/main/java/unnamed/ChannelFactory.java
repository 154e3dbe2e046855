/*
 * Maps a requested capacity to a channel. Bit 1 of defaultsMask forces capacity 0. The value -2
 * selects the capacity in ChannelDefaults.SETTINGS, and -1 selects a one-slot channel that drops
 * its oldest element. Any other value, including 0 and Integer.MAX_VALUE, becomes a BoundedChannel
 * of that size.
 */
package unnamed;

public final class ChannelFactory {
    public static BoundedChannel createChannel(int builtInCapacity, int defaultsMask) {
        // With this bit set, the passed capacity is ignored, so the call creates a zero-capacity
        // BoundedChannel.
        if ((defaultsMask & 1) != 0) {
            builtInCapacity = 0;
        }
        if (builtInCapacity != -2) {
            if (builtInCapacity != -1) {
                if (builtInCapacity != 0) {
                    if (builtInCapacity != Integer.MAX_VALUE) {
                        return new BoundedChannel(builtInCapacity);
                    }
                    return new BoundedChannel(Integer.MAX_VALUE);
                }
                return new BoundedChannel(0);
            }
            // An OverflowChannel with one slot and DROP_OLDEST policy.
            return new OverflowChannel(1, OverflowPolicy.DROP_OLDEST);
        }

        Object marker = BoundedChannel.MARKER;
        ChannelDefaults.COMPANION.getClass();
        // Only -2 reaches this point and takes its capacity from the shared defaults.
        return new BoundedChannel(ChannelDefaults.SETTINGS.capacity);
    }
}
