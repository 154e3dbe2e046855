/*
 * Applies a new settings frame to a connection. It merges the new values over the current peer
 * settings, stores the merge, queues an onSettings action and passes the merge to the connection's
 * writer. If the merged size differs from the old one, each open stream's counter is then shifted
 * by the difference, outside the connection locks. An IOException from the writer closes the
 * connection with PROTOCOL_ERROR.
 */
package unnamed;

import java.io.IOException;

public final class SettingsApplier implements ResultProducer {
    public final FrameConnection.ConnectionBuilder builder;
    public final Settings settings;

    public SettingsApplier(FrameConnection.ConnectionBuilder builder, Settings settings) {
        this.builder = builder;
        this.settings = settings;
    }

    @Override
    public final Object produce() {
        FrameConnection.ConnectionBuilder builder = this.builder;
        Settings settings = this.settings;
        Ref ref = new Ref();
        FrameConnection frameConnection = builder.this$0;
        int i;
        long size;
        Object[] objects;
        // Locks are taken in this order: writer first, then connection. Stream locks are taken
        // only after both are released.
        synchronized (frameConnection.wayland) {
            synchronized (frameConnection) {
                Settings settings2 = frameConnection.peerSettings;
                Settings settings3 = new Settings();
                i = 0;
                // Merge the current peer settings with the new ones, the new ones winning.
                for (int bit = 0; bit < 10; bit++) {
                    // Each of the ten slots is copied only when its bit is set in the mask. Old
                    // values go in first so new ones overwrite them; for example, old bits 1 and 4
                    // plus new bit 4 leave slot 1 with its old value and slot 4 with the new one.
                    if ((1 << bit & settings2.mask) != 0) {
                        settings3.set(bit, settings2.values[bit]);
                    }
                }
                for (int bit = 0; bit < 10; bit++) {
                    if ((1 << bit & settings.mask) != 0) {
                        settings3.set(bit, settings.values[bit]);
                    }
                }
                ref.value = settings3;
                // For example, an old size of 100 and a merged size of 150 give 50, which is added
                // to each stream below.
                size = (long)((Settings) ref.value).size() - (long)settings2.size();
                // The streams are copied into an array so they can be updated after the connection
                // lock is released; null means no update is needed.
                objects = !(size != 0L && !frameConnection.streams.isEmpty()) ? null : frameConnection.streams.values().toArray(new Stream[0]);
                Settings settings4 = (Settings) ref.value;
                frameConnection.peerSettings = settings4;
                Scheduler.schedule(frameConnection.executor, frameConnection.connectionName + " onSettings", 0L, new SettingsAction(frameConnection, ref), 6);
                Unit instance = Unit.INSTANCE;
            }
            try {
                frameConnection.wayland.applySettings((Settings) ref.value);
            }
            catch (IOException e) {
                ErrorCode errors = ErrorCode.PROTOCOL_ERROR;
                frameConnection.close(errors, errors, e);
            }
            Unit instance2 = Unit.INSTANCE;
        }
        if (objects != null) {
            int length = objects.length;
            while (i < length) {
                Stream stream = (Stream)objects[i];
                synchronized (stream) {
                    stream.sleeper += size;
                    if (size > 0L) {
                        stream.notifyAll();
                    }
                    Unit instance3 = Unit.INSTANCE;
                    ++i;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
