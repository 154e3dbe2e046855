package unnamed;

import com.zalbelix.haramain.api.Entry;

import java.util.List;

/**
 * DAO of the entries table. The id ranges include both ends; lists are newest first.
 */
public interface EntryDao {
    List<Entry> getByType(int entryType, int min, int max);

    List<Entry> getBySheikh(long sheikhId, int min, int max);

    List<Entry> getFavorites();

    List<Integer> getFavoriteIds();

    /**
     * An id that is not stored changes nothing.
     */
    void setFavorite(long entryId, boolean favorite);

    /**
     * Rows with the same id are replaced whole, favorite flag included.
     */
    void insertAll(List<Entry> entries);
}
