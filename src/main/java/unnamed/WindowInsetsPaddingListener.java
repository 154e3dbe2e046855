/*
 * Pads a view to clear navigation-bar and display-cutout insets and reports the insets as
 * consumed. The static helpers read an Insets' right edge, concatenate three strings onto a
 * builder and throw NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsPaddingListener implements OnApplyWindowInsetsListener {
    public static int getRight(Insets insets) {
        return insets.right;
    }

    public static String appendAll(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        // Returns the builder's whole contents, including anything it held before.
        return builder.toString();
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.displayCutout());
        // Same padding on both sides, taken from the larger of the left and right insets
        int horizontalPadding = Math.max(systemInsets.left, systemInsets.right);
        // setPadding replaces all four sides, so any top padding becomes 0; for example, a left
        // inset of 0 and a right inset of 96 give 96 on both sides.
        view.setPadding(horizontalPadding, 0, horizontalPadding, systemInsets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }
}
