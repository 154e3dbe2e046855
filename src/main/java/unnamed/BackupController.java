package unnamed;

/**
 * The settings screen's export controller: the favorites store an export reads.
 */
public final class BackupController {
    public final FavoritesStore favoritesStore;

    public BackupController(FavoritesStore favoritesStore) {
        this.favoritesStore = favoritesStore;
    }
}
