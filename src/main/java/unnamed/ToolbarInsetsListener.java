package unnamed;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Takes the bottom system inset as the list's base padding and reapplies the toolbar offset with
 * the toolbar's laid-out height.
 */
public final class ToolbarInsetsListener implements OnApplyWindowInsetsListener {
    public final EntriesFragment fragment;

    public ToolbarInsetsListener(EntriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
        // A detached fragment has no activity, so the insets pass through untouched.
        if (activity == null) {
            return insets;
        }
        // The bottom inset is kept so the padding can be recomputed when the audio bar appears or
        // goes.
        fragment.basePadding = insets.getSystemWindowInsetBottom();
        if (fragment.bottomPaddingDecoration != null) {
            // The audio bar's height is added only while an entry is selected: an id above 0 and a
            // non-null key.
            fragment.bottomPaddingDecoration.padding = fragment.selectedEntryId > 0 && fragment.selectedEntryKey != null
                    ? fragment.audioBarHeight + fragment.basePadding : fragment.basePadding;
        }
        ActionBar toolbar = activity.getSupportActionBar();
        // A toolbar not laid out yet has height 0, which keeps the current offset.
        fragment.setToolbarOffset(activity, toolbar != null ? toolbar.getHeight() : 0);
        // The insets are returned unconsumed, so later listeners still see them.
        return insets;
    }
}
