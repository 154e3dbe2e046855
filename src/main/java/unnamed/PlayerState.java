package unnamed;

/**
 * What a player was doing, handed to another player when playback moves between the device and a
 * cast session.
 */
public final class PlayerState {
    public final AudioRequest request;
    /**
     * In the units of PlayerControl.getCurrentPosition. If playing is true, the next player starts
     * at once.
     */
    public final int position;
    public final boolean playing;

    public PlayerState(AudioRequest request, int position, boolean playing) {
        this.request = request;
        this.position = position;
        this.playing = playing;
    }
}
