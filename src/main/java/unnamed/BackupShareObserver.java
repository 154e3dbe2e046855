/*
 * Receives the result of a single backup export: on success it opens a share chooser for the
 * file's URI, and on failure it logs the error with the backup file and shows a short toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zalbelix.haramain.R;

import java.io.File;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * Offers the exported backup file to share, or says that the export failed.
 */
public final class BackupShareObserver implements SingleObserver<Uri> {
    public final Context context;
    public final Activity activity;
    public final File backupFile;

    public BackupShareObserver(Context context, Activity activity, File backupFile) {
        this.context = context;
        this.activity = activity;
        this.backupFile = backupFile;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Uri uri) {
        Intent send = new Intent(Intent.ACTION_SEND);
        // Shares as JSON, with the file's URI as the stream extra.
        send.setType("application/json");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets whichever app is picked read the URI without holding its own permission.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, context.getString(R.string.export_share_title)));
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e, "Export to %s failed", backupFile);
        Toast.makeText(context, R.string.export_data_error, Toast.LENGTH_SHORT).show();
    }
}
