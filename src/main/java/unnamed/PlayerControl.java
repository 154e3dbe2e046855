package unnamed;

/**
 * A player the PlaybackManager drives: the local MediaPlayer (LocalPlayer) or a cast device.
 */
public interface PlayerControl {

    /**
     * Told of each change of the player's state, as a PlaybackStateCompat state.
     */
    interface Listener {
        void onPlayerStateChanged(int state);
    }

    /**
     * isPlaying reports whether the player is playing now.
     */
    boolean isPlaying();

    void pause();

    void applyState(PlayerState state);

    void setLooping(boolean value);

    /**
     * prepare loads without starting, and play loads and starts.
     */
    void prepare(AudioRequest request);

    void play(AudioRequest request);

    boolean isPrepared();

    int getDuration();

    void seekTo(int position);

    int getCurrentPosition();

    void stop();

    void enqueue(AudioRequest request);

    int getBufferedPercentage();

    void setVolume(int volume);

    /**
     * Resumes a prepared player without reloading; onPlay calls it only when isPrepared is true.
     */
    void start();
}
