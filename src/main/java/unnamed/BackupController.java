package unnamed;

/**
 * The settings screen's export controller: the favorites store an export reads.
 */
public final class BackupController {
    public final ImportSource favoritesStore;

    public BackupController(ImportSource favoritesStore) {
        this.favoritesStore = favoritesStore;
    }
}
