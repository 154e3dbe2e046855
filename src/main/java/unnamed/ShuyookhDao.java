package unnamed;

import com.zalbelix.haramain.api.Sheikh;

import java.util.List;

/**
 * DAO of the shuyookh table.
 */
public interface ShuyookhDao {
    List<Sheikh> getAll();

    /**
     * A sheikh whose id is already stored replaces the stored row.
     */
    void insertAll(List<Sheikh> shuyookh);
}
