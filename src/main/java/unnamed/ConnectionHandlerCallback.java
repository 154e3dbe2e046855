/*
 * Handles the two messages a client supervisor posts about service connections, each carrying in
 * msg.obj the ConnectionConfig that keys supervisor.connections. Message 0 tears down a record
 * that no client uses any more: it unbinds the record if it is still bound and then drops it from
 * the map. Message 1 is a connection timeout: a record still in state 3 is logged and treated as
 * disconnected. Both branches run while holding the lock on the connections map, so they do not
 * race other code that synchronizes on it.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class ConnectionHandlerCallback implements Handler.Callback {
    public final ClientSupervisor supervisor;

    public ConnectionHandlerCallback(ClientSupervisor supervisor) {
        this.supervisor = supervisor;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int what = msg.what;
        if (what != 0) {
            if (what != 1) {
                // Other message codes return false, so the Handler falls back to its own
                // handleMessage.
                return false;
            }
            ClientSupervisor supervisor = this.supervisor;
            synchronized (supervisor.connections) {
                ConnectionConfig config = (ConnectionConfig) msg.obj;
                ServiceConnectionRecord record = (ServiceConnectionRecord) supervisor.connections.get(config);
                // State 3: still waiting for the service connection callback.
                if (record != null && record.state == 3) {
                    String description = String.valueOf(config);
                    // 47 is the length of the fixed prefix appended below, so the builder needs no
                    // resize.
                    int capacity = description.length() + 47;
                    Log.e("GmsClientSupervisor",
                            new StringBuilder(capacity).append("Timeout waiting for ServiceConnection callback ").append(description)
                            .toString(), new Exception());
                    ComponentName componentName = record.componentName;
                    if (componentName == null) {
                        config.getClass();
                        componentName = null;
                    }
                    if (componentName == null) {
                        config.getClass();
                        componentName = new ComponentName("com.google.android.gms", "unknown");
                    }
                    // Reports the disconnect with the record's component, or with a placeholder
                    // component for the package when none is known.
                    record.onServiceDisconnected(componentName);
                }
            }
            return true;
        }
        ClientSupervisor supervisor = this.supervisor;
        synchronized (supervisor.connections) {
            ConnectionConfig config = (ConnectionConfig) msg.obj;
            ServiceConnectionRecord record = (ServiceConnectionRecord) supervisor.connections.get(config);
            // A record that regained clients before this message ran is kept.
            if (record != null && record.clients.isEmpty()) {
                if (record.bound) {
                    ConnectionConfig recordConfig = record.config;
                    ClientSupervisor owner = record.supervisor;
                    // Drops any pending timeout message for this config, so a timeout cannot fire
                    // for a connection that is already unbound.
                    owner.handler.removeMessages(1, recordConfig);
                    owner.connectionTracker.unbindService(owner.context, record);
                    record.bound = false;
                    record.state = 2;
                }
                supervisor.connections.remove(config);
            }
        }
        return true;
    }
}
