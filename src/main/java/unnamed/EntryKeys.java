package unnamed;

import com.zalbelix.haramain.api.EntryInfo;

/**
 * The key that tells one recording of an entry from the others: its audio URL.
 */
public final class EntryKeys {
    private EntryKeys() {
    }

    /**
     * Two entries with the same audio URL give the same key.
     */
    public static String getKey(EntryInfo info) {
        return info.getUrl();
    }
}
