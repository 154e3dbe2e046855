package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the activity when its error dialog is dismissed with OK.
 */
public final class ErrorDismissListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ErrorDismissListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Every button that reaches this listener finishes the activity; which is ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
