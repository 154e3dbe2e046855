// Stand-in for the cast framework (com.google.android.gms:play-services-cast-framework), not served:
// the remote player of a cast session. It plays as a device would: load, play, pause, seek and stop
// change its state and position (on the system clock) and tell the registered callbacks. The
// library's load/seek return a PendingResult; callers here ignore it, so these return nothing.
package com.google.android.gms.cast.framework.media;

import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    private final List<Callback> callbacks = new ArrayList<>();
    private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private long position;
    private long playingSince;

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * The library sends this to the receiver and updates the status when it replies. Here the
     * state changes and callbacks run before this returns.
     */
    public void load(MediaInfo info, boolean autoplay, long playPosition) {
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        mediaInfo = info;
        position = playPosition;
        setState(autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED);
    }

    public void play() {
        if (mediaInfo != null) {
            setState(MediaStatus.PLAYER_STATE_PLAYING);
        }
    }

    public void pause() {
        if (mediaInfo != null) {
            setState(MediaStatus.PLAYER_STATE_PAUSED);
        }
    }

    public void stop() {
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        mediaInfo = null;
        position = 0;
        setState(MediaStatus.PLAYER_STATE_IDLE);
    }

    public void seek(long playPosition) {
        position = playPosition;
        playingSince = SystemClock.elapsedRealtime();
        notifyStatus();
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public boolean isPlaying() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public long getApproximateStreamPosition() {
        return isPlaying() ? position + SystemClock.elapsedRealtime() - playingSince : position;
    }

    public long getStreamDuration() {
        return mediaInfo == null ? 0 : mediaInfo.getStreamDuration();
    }

    private void setState(int state) {
        position = getApproximateStreamPosition();
        playingSince = SystemClock.elapsedRealtime();
        playerState = state;
        notifyStatus();
    }

    private void notifyStatus() {
        for (Callback c : new ArrayList<>(callbacks)) {
            c.onStatusUpdated();
        }
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }
}
