package unnamed;

import com.zalbelix.haramain.HaramainImportActivity;

import timber.log.Timber;

/**
 * Shows the import error dialog on the import activity in the foreground.
 */
public final class ErrorHandler {
    public final int id;
    public final Importer importer;

    public ErrorHandler(int id, Importer importer) {
        this.id = id;
        this.importer = importer;
    }

    public void handle(Throwable error) {
        Timber.e(error, "Import failed");
        HaramainImportActivity activity = importer.activity;
        // With no activity attached, the error is only logged and no dialog is shown.
        if (activity != null) {
            activity.showImportErrorDialog();
        }
    }
}
