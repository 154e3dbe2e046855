package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import io.reactivex.functions.Function;

/**
 * Turns the written backup file into a uri of the app's file provider that can be shared.
 */
public final class ExportResultMapper implements Function<File, Uri> {
    public final BackupPreferencesFragment fragment;
    public final Context context;

    public ExportResultMapper(BackupPreferencesFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public Uri apply(File file) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        return FileProvider.getUriForFile(context, fragment.fileAuthority, file);
    }
}
