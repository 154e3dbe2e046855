/*
 * Shows a toast with the number of imported favorites, then finishes the import activity if one is
 * set.
 */
package unnamed;

import android.widget.Toast;

import com.zalbelix.haramain.HaramainImportActivity;
import com.zalbelix.haramain.R;

/**
 * Tells how many favorites were imported and closes the import activity.
 */
public final class SuccessHandler {
    public final Importer importer;

    public SuccessHandler(Importer importer) {
        this.importer = importer;
    }

    public void handle(Integer count) {
        // count both picks the plural form and fills its placeholder: 1 gives the singular text
        // with 1, and 5 gives the plural text with 5.
        Toast.makeText(importer.context,
                importer.context.getResources().getQuantityString(R.plurals.import_data_success, count, count),
                Toast.LENGTH_SHORT).show();
        HaramainImportActivity activity = importer.activity;
        // With no activity, the toast still shows and nothing is finished.
        if (activity != null) {
            activity.finish();
        }
    }
}
