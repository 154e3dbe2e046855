package unnamed;

import android.content.Context;

import com.zalbelix.haramain.HaramainImportActivity;

/**
 * Holds what an import needs, and the import activity while it is in the foreground.
 */
public final class Importer {
    public final Context context;
    public final FavoritesStore dataSource;
    /**
     * Set only while the import screen is in the foreground, null otherwise; readers check for
     * null.
     */
    public HaramainImportActivity activity;

    public Importer(Context context, FavoritesStore dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }
}
