/*
 * Switches PlaybackManager between a local player and a cast player as cast sessions come and go.
 * A session that starts or resumes goes through startCasting, which snapshots the current request,
 * position and playing flag from the local player, points playbackManager.player at remotePlayer,
 * stops the local player and replays the snapshot on the cast device. Ending goes through
 * stopCasting, which does the reverse using the client's position. castSession and
 * castPlayer.client are set and cleared together, and the constructor also takes up a session that
 * is already connected.
 */
package unnamed;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.HashMap;

/**
 * Hands playback to a cast session when one starts (the request, its position and whether it
 * played) and back to the local player when it ends. Its calls run on the main thread.
 */
public final class ChromecastServiceHelper {
    public final Service service;
    public final PlaybackManager playbackManager;
    public final MediaSessionCompat mediaSession;
    public final AnalyticsLogger analyticsLogger;
    public final HandlerPlayerProxy localPlayer;
    public final SessionManager sessionManager;
    /**
     * Holds the current session's client, or null while playing locally; CastPlayer reports the
     * device's status back through the listener PlaybackManager gave it.
     */
    public final CastPlayer castPlayer = new CastPlayer();
    // The cast player, with its calls posted to the main thread.
    public final HandlerPlayerProxy remotePlayer;
    /**
     * The session that playback is handed to; null while the local player is in use.
     */
    public CastSession castSession;

    public final SessionManagerListener<CastSession> sessionManagerListener = new SessionManagerListener<CastSession>() {
        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            startCasting(session);
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
            // Playback is handed back as soon as the session starts ending, and the later
            // onSessionEnded call then finds nothing to do.
            stopCasting();
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            stopCasting();
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            // A resumed session is taken up like a new one.
            startCasting(session);
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }
    };

    public ChromecastServiceHelper(Service service, PlaybackManager playbackManager, MediaSessionCompat mediaSession,
                                   AnalyticsLogger analyticsLogger, HandlerPlayerProxy localPlayer) {
        this.service = service;
        this.playbackManager = playbackManager;
        this.mediaSession = mediaSession;
        this.analyticsLogger = analyticsLogger;
        this.localPlayer = localPlayer;
        sessionManager = CastContext.getSharedInstance(service).getSessionManager();
        remotePlayer = new HandlerPlayerProxy(new Handler(Looper.getMainLooper()), castPlayer);
        // Status updates from the cast device reach PlaybackManager through the listener it made
        // for remotePlayer.
        castPlayer.listener = playbackManager.listenerFor(remotePlayer);
        sessionManager.addSessionManagerListener(sessionManagerListener, CastSession.class);
        // Picks up a session that connected before this helper existed, since the listener only
        // hears later changes.
        updateCastSession();
    }

    /**
     * Takes up a cast session that is already connected, so the next request plays there.
     */
    public void updateCastSession() {
        CastSession session = sessionManager.getCurrentCastSession();
        // Skips a session that is already in use, so a repeat call does not restart playback.
        if (session != null && session.isConnected() && session != castSession) {
            startCasting(session);
        }
    }

    public boolean isCastSessionActive() {
        return castSession != null && castSession.isConnected();
    }

    public void startCasting(CastSession session) {
        // The old session is handed back first, so its client callback is removed before the new
        // client is taken.
        if (castSession != null) {
            stopCasting();
        }
        castSession = session;
        castPlayer.client = session.getRemoteMediaClient();
        castPlayer.client.registerCallback(castPlayer);
        AudioRequest request = playbackManager.currentRequest;
        // The snapshot is taken before localPlayer.stop, which would otherwise lose the position
        // and playing flag; with no current request, nothing is replayed on the device.
        PlayerState state = request == null ? null
                : new PlayerState(request, localPlayer.getCurrentPosition(), localPlayer.isPlaying());
        // From here on, PlaybackManager's calls reach the cast device through the main-thread
        // proxy.
        playbackManager.player = remotePlayer;
        localPlayer.stop();
        if (state != null) {
            remotePlayer.applyState(state);
            HashMap<String, Object> params = new HashMap<>();
            params.put("sheikhId", request.sheikhId);
            params.put("source", "chromecast");
            // Logged only when playback was actually handed over, with the sheikh id and the
            // source chromecast.
            analyticsLogger.logEvent("playAudio", params);
        }
    }

    public void stopCasting() {
        RemoteMediaClient client = castPlayer.client;
        // Returns when no session is held, so repeated end callbacks change nothing.
        if (castSession == null || client == null) {
            return;
        }
        AudioRequest request = playbackManager.currentRequest;
        PlayerState state = request == null ? null
                : new PlayerState(request, (int) client.getApproximateStreamPosition(), client.isPlaying());
        // The callback is removed before the client is cleared, so late status updates no longer
        // reach PlaybackManager.
        client.unregisterCallback(castPlayer);
        castPlayer.client = null;
        castSession = null;
        // PlaybackManager goes back to the local player before the snapshot is replayed there.
        playbackManager.player = localPlayer;
        if (state != null) {
            localPlayer.applyState(state);
        }
    }

    /**
     * The PlayerControl on a cast session's RemoteMediaClient.
     */
    public static final class CastPlayer extends RemoteMediaClient.Callback implements PlayerControl {
        public RemoteMediaClient client;
        public PlayerControl.Listener listener;

        @Override
        public void onStatusUpdated() {
            // Updates that arrive without a client or a listener are dropped.
            if (client == null || listener == null) {
                return;
            }
            switch (client.getPlayerState()) {
                case MediaStatus.PLAYER_STATE_PLAYING:
                    listener.onPlayerStateChanged(PlaybackStateCompat.STATE_PLAYING);
                    break;
                case MediaStatus.PLAYER_STATE_PAUSED:
                    listener.onPlayerStateChanged(PlaybackStateCompat.STATE_PAUSED);
                    break;
                case MediaStatus.PLAYER_STATE_BUFFERING:
                    listener.onPlayerStateChanged(PlaybackStateCompat.STATE_BUFFERING);
                    break;
                // The device's idle state is reported as stopped; states not listed here, such as
                // loading or unknown, report nothing.
                case MediaStatus.PLAYER_STATE_IDLE:
                    listener.onPlayerStateChanged(PlaybackStateCompat.STATE_STOPPED);
                    break;
                default:
                    break;
            }
        }

        public MediaInfo mediaInfo(AudioRequest request) {
            MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);
            metadata.putString(MediaMetadata.KEY_TITLE, request.title);
            metadata.putString(MediaMetadata.KEY_SUBTITLE, request.subtitle);
            // The source URL serves as the content id the device loads, always as buffered
            // audio/mpeg.
            return new MediaInfo.Builder(request.source)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType("audio/mpeg")
                    .setMetadata(metadata)
                    .build();
        }

        @Override
        public boolean isPlaying() {
            return client != null && client.isPlaying();
        }

        @Override
        public void pause() {
            if (client != null) {
                client.pause();
            }
        }

        @Override
        public void applyState(PlayerState state) {
            if (client != null) {
                // One load resumes the snapshot: it starts at the saved position and plays on only
                // if playback was playing before.
                client.load(mediaInfo(state.request), state.playing, state.position);
            }
        }

        // The cast device does not loop.
        @Override
        public void setLooping(boolean value) {
        }

        @Override
        public void prepare(AudioRequest request) {
            if (client != null) {
                // Loads from the start without autoplay, so start can begin it later.
                client.load(mediaInfo(request), false, 0);
            }
        }

        @Override
        public void play(AudioRequest request) {
            if (client != null) {
                // A new request always starts from position 0 and plays at once.
                client.load(mediaInfo(request), true, 0);
            }
        }

        @Override
        public boolean isPrepared() {
            // Prepared means the client holds loaded media, whatever its playing state.
            return client != null && client.getMediaInfo() != null;
        }

        @Override
        public int getDuration() {
            // The stream duration in milliseconds, narrowed to int; 0 when there is no client.
            return client == null ? 0 : (int) client.getStreamDuration();
        }

        @Override
        public void seekTo(int position) {
            if (client != null) {
                client.seek(position);
            }
        }

        @Override
        public int getCurrentPosition() {
            return client == null ? 0 : (int) client.getApproximateStreamPosition();
        }

        @Override
        public void stop() {
            if (client != null) {
                client.stop();
            }
        }

        @Override
        public void enqueue(AudioRequest request) {
            // Loads the request paused only when the device has nothing loaded yet.
            if (client != null && client.getMediaInfo() == null) {
                prepare(request);
            }
        }

        @Override
        public int getBufferedPercentage() {
            // Always reports full buffering for cast playback.
            return 100;
        }

        // The cast device keeps its own volume.
        @Override
        public void setVolume(int volume) {
        }

        @Override
        public void start() {
            // Resumes whatever is loaded, without reloading it.
            if (client != null) {
                client.play();
            }
        }
    }
}
