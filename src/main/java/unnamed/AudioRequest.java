package unnamed;

import java.io.Serializable;

/**
 * One recording to play, sent to HaramainService as EXTRA_AUDIO_REQUEST and broadcast back with
 * each audio update. Serializable only (not Parcelable), so Kotlin's putExtra is not ambiguous.
 * The title is filled in by PlaybackManager from the sheikh's name before the request is shown.
 */
public final class AudioRequest implements Serializable {
    /**
     * Kept fixed so that requests serialized into Intents can be read back. Change it only
     * together with an incompatible change to the fields.
     */
    private static final long serialVersionUID = 1L;

    public final int entryId;
    public final int sheikhId;
    public final String key;
    public final String subtitle;
    // The audio URL the player opens.
    public final String source;
    public final long entriesType;
    public final int downloadId;
    /**
     * The only mutable field; it starts out as the subtitle.
     */
    public String title;

    public AudioRequest(int entryId, int sheikhId, String key, String subtitle, String source, long entriesType,
                        int downloadId) {
        this.entryId = entryId;
        this.sheikhId = sheikhId;
        this.key = key;
        this.subtitle = subtitle;
        this.source = source;
        this.entriesType = entriesType;
        this.downloadId = downloadId;
        this.title = subtitle;
    }
}
