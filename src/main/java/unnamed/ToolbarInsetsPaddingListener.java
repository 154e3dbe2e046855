/*
 * Sets the view's top padding to the top of the window insets, keeps the other paddings, and
 * reports the insets as consumed instead of passing them on.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.zalbelix.haramain.SettingsActivity;

/**
 * Uses the top inset of the window as the view's top padding.
 */
public final class ToolbarInsetsPaddingListener implements OnApplyWindowInsetsListener {

    /**
     * Joins message, expected and catchedValue with no separator, then always throws
     * IllegalStateException with that text.
     */
    public static void throwIllegalState(Object expected, Object catchedValue, String message) {
        StringBuilder builder = new StringBuilder(message);
        StringBuilder sb = builder.append(expected).append(catchedValue);
        throw new IllegalStateException(sb.toString());
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {

        // The default value is overwritten before use, so only the inset top reaches setPadding.
        int top = SettingsActivity.DEFAULT_VALUE;
        view.getClass();
        // 519 is the mask of inset types to read
        Insets consumer = windowInsets.getInsets(519);
        top = consumer.top;
        view.setPadding(
                view.getPaddingLeft(),
                top,
                view.getPaddingRight(),
                view.getPaddingBottom());

        return WindowInsetsCompat.CONSUMED;
    }
}
