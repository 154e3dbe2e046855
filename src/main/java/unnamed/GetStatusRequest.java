/*
 * Pending request that sends a GET_STATUS JSON message on the session's control channel and
 * registers a reply callback under a fresh request id. The media session id is added only when the
 * channel already holds a media status.
 */
package unnamed;

import j$.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetStatusRequest extends PendingRequest {

    public final MediaClient session;

    public GetStatusRequest(MediaClient session) {
        // A null session throws here, before the superclass receives it.
        super(Objects.requireNonNull(session), false);
        this.session = session;
    }

    @Override
    public final void sendGetStatus() {
        ControlChannel channel = session.controlChannel;
        RequestCallback callback = createCallback();
        JSONObject message = new JSONObject();
        long requestId = channel.nextRequestId();
        try {
            message.put("requestId", requestId);
            message.put("type", "GET_STATUS");
            MediaStatus status = channel.mediaStatus;
            if (status != null) {
                message.put("mediaSessionId", status.mediaSessionId);
            }
        } catch (JSONException e) {
        }
        channel.sendMessage(requestId, message.toString());
        // The callback is tracked after the send, under the same id written into the message.
        channel.requestTracker.track(requestId, callback);
    }
}
