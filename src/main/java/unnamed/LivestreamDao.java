package unnamed;

import com.zalbelix.haramain.api.Livestream;

import java.util.List;

/**
 * DAO of the livestreams table; a row's _id is its location id.
 */
public interface LivestreamDao {
    /**
     * Returns null when no row has that location id.
     */
    Livestream getByLocation(int location);

    void insertAll(List<Livestream> livestreams);
}
