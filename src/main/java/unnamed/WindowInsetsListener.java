/*
 * Passes applied window insets to InsetsHelper.update, then returns InsetsHelper.currentInsets
 * instead of the incoming insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        InsetsHelper.update(v, insets);
        return InsetsHelper.currentInsets;
    }
}
