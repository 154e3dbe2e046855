/*
 * Keeps the media session in step with playback. Session commands from controllers go to the
 * current player, and that player's state changes come back to update the session's state and
 * metadata. playRequest sets the request, resets the duration and publishes a buffering state
 * before the player loads the request; onPlayerStateChanged later fills in the duration and
 * position. initialize must run before playback so the local player's changes reach the session,
 * and release detaches that listener again. The fields are volatile, so a request or player set on
 * one thread is seen by others.
 */
package unnamed;

import android.content.res.Resources;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.zalbelix.haramain.R;
import com.zalbelix.haramain.api.Sheikh;
import com.zalbelix.haramain.audio.HaramainService;

/**
 * Plays the service's requests on the current player (the local one, or a cast session's that
 * ChromecastServiceHelper puts in its place) and keeps the media session's metadata and state.
 */
public final class PlaybackManager {
    /**
     * The same set of actions is advertised with every state, so controllers always offer play,
     * pause, stop and seek.
     */
    public static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SEEK_TO;

    public final Resources resources;
    public final DbAdapter dbAdapter;
    public final HaramainService service;
    public final HandlerPlayerProxy localPlayer;
    public final AnalyticsLogger analyticsLogger;
    // Where playback goes: localPlayer, or the cast player while a cast session is on.
    public volatile PlayerControl player;
    public volatile AudioRequest currentRequest;
    public volatile int lastState = PlaybackStateCompat.STATE_NONE;
    public volatile int duration;

    public final MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            // The request is read once into a local, so the null check and the play use the same
            // request; before any request, play does nothing.
            AudioRequest request = currentRequest;
            if (request == null) {
                return;
            }
            service.refreshMediaSession();
            service.startForegroundNotification();
            // A prepared player resumes with start; otherwise the request is handed to play to
            // load it.
            if (player.isPrepared()) {
                player.start();
            } else {
                player.play(request);
            }
        }

        @Override
        public void onPause() {
            player.pause();
        }

        @Override
        public void onStop() {
            player.stop();
        }

        @Override
        public void onSeekTo(long pos) {
            // The position is narrowed to the player's int. The session state is updated at once
            // with lastState, so controllers see the new position before the player reports
            // anything.
            player.seekTo((int) pos);
            setPlaybackState(lastState, pos);
        }
    };

    public PlaybackManager(Resources resources, DbAdapter dbAdapter, HaramainService service,
                           HandlerPlayerProxy localPlayer, AnalyticsLogger analyticsLogger) {
        this.resources = resources;
        this.dbAdapter = dbAdapter;
        this.service = service;
        this.localPlayer = localPlayer;
        this.analyticsLogger = analyticsLogger;
        this.player = localPlayer;
    }

    public void initialize() {
        ((LocalPlayer) localPlayer.delegate).listener = listenerFor(localPlayer);
        // The session starts with no state at position 0.
        setPlaybackState(PlaybackStateCompat.STATE_NONE, 0);
    }

    /**
     * Stops the local player at once: the service clears the playback thread's queue right after.
     */
    public void release() {
        // The listener is cleared before stop, so the stop's state change no longer reaches the
        // session through this manager.
        LocalPlayer local = (LocalPlayer) localPlayer.delegate;
        local.listener = null;
        local.stop();
    }

    public void playRequest(AudioRequest request, boolean play) {
        if (request == null) {
            return;
        }
        request.title = sheikhName(request.sheikhId);
        currentRequest = request;
        // Reset so that the metadata published next carries 0 until onPlayerStateChanged reads the
        // real length.
        duration = 0;
        service.getMediaSession().setMetadata(metadata(request));
        setPlaybackState(PlaybackStateCompat.STATE_BUFFERING, 0);
        service.refreshMediaSession();
        service.broadcastAudioUpdate(request);
        // play starts playback; prepare only loads the request, so a later onPlay can call start.
        if (play) {
            player.play(request);
        } else {
            player.prepare(request);
        }
    }

    /**
     * Passes on the state changes of the given player while it is the current one.
     */
    public PlayerControl.Listener listenerFor(PlayerControl source) {
        return state -> {
            // Identity check: once a cast player replaces the local one, late callbacks from the
            // local player are dropped.
            if (player == source) {
                onPlayerStateChanged(state);
            }
        };
    }

    public void onPlayerStateChanged(int state) {
        lastState = state;
        AudioRequest request = currentRequest;
        // The duration is read once, on the first playing or paused state of a request. Example:
        // after playRequest the duration is 0; the first PLAYING state gets 180000 from
        // getDuration, republishes metadata with it, and later states skip this block. A result of
        // 0 or less publishes nothing and is tried again on the next such state.
        if (duration <= 0 && request != null
                && (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED)) {
            duration = player.getDuration();
            if (duration > 0) {
                service.getMediaSession().setMetadata(metadata(request));
            }
        }
        // Every state is reported with the player's position at that moment.
        setPlaybackState(state, player.getCurrentPosition());
        if (state == PlaybackStateCompat.STATE_STOPPED) {
            // The next play activates the session again and shows the request again.
            service.getMediaSession().setActive(false);
            service.setPendingResume(true);
        }
    }

    public void setPlaybackState(int state, long position) {
        // A speed of 1f means normal speed.
        service.getMediaSession().setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(state, position, 1f)
                .build());
    }

    /**
     * The duration comes from the field, so metadata built before the player reports its length
     * carries 0.
     */
    public MediaMetadataCompat metadata(AudioRequest request) {
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, request.title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, request.subtitle)
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, request.source)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                .build();
    }

    /**
     * The sheikh's name from the service's list, or the database's before that list has loaded.
     */
    public String sheikhName(int sheikhId) {
        Sheikh sheikh = service.getSheikh(sheikhId);
        if (sheikh == null) {
            // The database list is scanned in full. If several rows share the id, the last one
            // wins; with no match, the app name is returned.
            for (Sheikh s : dbAdapter.getShuyookh()) {
                if (s.getSheikhId() == sheikhId) {
                    sheikh = s;
                }
            }
        }
        return sheikh != null ? sheikh.getSheikhName() : resources.getString(R.string.app_name);
    }
}
