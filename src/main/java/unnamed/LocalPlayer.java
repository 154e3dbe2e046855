/*
 * Drives one MediaPlayer at a time behind the player interface. Each open() releases the previous
 * player and builds a new one, and preparation is asynchronous: play and seek requests made before
 * onPrepared are kept in playWhenReady and startPosition, which onPrepared then applies. The
 * prepared flag guards the queries and transport calls that need a ready player, and each state
 * change goes to the optional listener as a PlaybackStateCompat state.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.support.v4.media.session.PlaybackStateCompat;

import java.io.IOException;

import timber.log.Timber;

/**
 * The local player: a PlayerControl on android.media.MediaPlayer. Its calls come on the service's
 * playback thread (through HandlerPlayerProxy), and so do the player's callbacks.
 */
public final class LocalPlayer implements PlayerControl, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {
    public final Context context;
    public PlayerControl.Listener listener;
    /**
     * Null before the first open and after stop; replaced by each open.
     */
    public MediaPlayer player;
    /**
     * Null means nothing is loaded, which is what enqueue checks.
     */
    public AudioRequest request;
    /**
     * True only from onPrepared until the next open, stop or error.
     */
    public boolean prepared;
    /**
     * Read by onPrepared to decide between starting and pausing; start and pause change it while
     * preparing.
     */
    public boolean playWhenReady;
    public int startPosition;
    public int bufferedPercentage;
    /**
     * Kept here so the setting carries over to the new player that each open creates.
     */
    public boolean looping;

    public LocalPlayer(Context context) {
        this.context = context;
    }

    @Override
    public boolean isPlaying() {
        // The flag is checked first because player may be null or not yet prepared.
        return prepared && player.isPlaying();
    }

    @Override
    public void pause() {
        // Cleared even while preparing, so onPrepared will not start playback.
        playWhenReady = false;
        if (prepared && player.isPlaying()) {
            player.pause();
            notifyState(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    @Override
    public void applyState(PlayerState state) {
        // Restores a saved request, play flag and position by reopening from scratch.
        open(state.request, state.playing, state.position);
    }

    @Override
    public void setLooping(boolean value) {
        looping = value;
        if (player != null) {
            player.setLooping(value);
        }
    }

    @Override
    public void prepare(AudioRequest request) {
        open(request, false, 0);
    }

    @Override
    public void play(AudioRequest request) {
        open(request, true, 0);
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public int getDuration() {
        // Before preparation the duration is reported as 0.
        return prepared ? player.getDuration() : 0;
    }

    @Override
    public void seekTo(int position) {
        if (prepared) {
            player.seekTo(position);
        } else {
            // Kept for onPrepared: seekTo(30000) while buffering makes playback begin at 30000
            // once ready.
            startPosition = position;
        }
    }

    @Override
    public int getCurrentPosition() {
        // Before preparation the pending start position is reported, so a restored position shows
        // at once.
        return prepared ? player.getCurrentPosition() : startPosition;
    }

    @Override
    public void stop() {
        playWhenReady = false;
        // Flags are cleared before release, so no guarded call reaches the released player.
        prepared = false;
        request = null;
        if (player != null) {
            player.release();
            player = null;
        }
        notifyState(PlaybackStateCompat.STATE_STOPPED);
    }

    /**
     * Prepares the request unless something is already loaded; it then plays after the current one.
     */
    @Override
    public void enqueue(AudioRequest request) {
        if (this.request == null) {
            prepare(request);
        }
    }

    @Override
    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    @Override
    public void setVolume(int volume) {
        if (player != null) {
            // Volume 0 to 100 is scaled to the player's 0.0 to 1.0 on both channels: 50 gives 0.5.
            player.setVolume(volume / 100f, volume / 100f);
        }
    }

    @Override
    public void start() {
        // Set even when not prepared, so playback begins once onPrepared runs.
        playWhenReady = true;
        if (prepared) {
            player.start();
            notifyState(PlaybackStateCompat.STATE_PLAYING);
        }
    }

    public void open(AudioRequest request, boolean playWhenReady, int position) {
        if (player != null) {
            // The old player is released before a new one is made, so only one player holds
            // resources.
            player.release();
        }
        this.request = request;
        this.playWhenReady = playWhenReady;
        startPosition = position;
        // Reset so guarded calls treat the new player as not ready until onPrepared.
        prepared = false;
        bufferedPercentage = 0;
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        player.setLooping(looping);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        try {
            // A bad source string or unreadable data is caught below and reported as STATE_ERROR,
            // with prepared left false.
            player.setDataSource(context, android.net.Uri.parse(request.source));
            player.prepareAsync();
            notifyState(PlaybackStateCompat.STATE_BUFFERING);
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "Could not open %s", request.source);
            notifyState(PlaybackStateCompat.STATE_ERROR);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // A position of 0 needs no seek.
        if (startPosition > 0) {
            mp.seekTo(startPosition);
        }
        if (playWhenReady) {
            mp.start();
            notifyState(PlaybackStateCompat.STATE_PLAYING);
        } else {
            notifyState(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player stays prepared after completion, so a later start() can play it again.
        playWhenReady = false;
        notifyState(PlaybackStateCompat.STATE_STOPPED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Timber.e("Player error %d/%d", what, extra);
        // Marked unprepared so guarded calls stop using the player; returning true tells
        // MediaPlayer the error is handled, so onCompletion is not called.
        prepared = false;
        notifyState(PlaybackStateCompat.STATE_ERROR);
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferedPercentage = percent;
    }

    public void notifyState(int state) {
        // With no listener set the update is dropped.
        if (listener != null) {
            listener.onPlayerStateChanged(state);
        }
    }
}
