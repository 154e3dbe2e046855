package unnamed;

import android.view.View;

import com.zalbelix.haramain.SettingsActivity;

/**
 * Uses the top inset of the window as the view's top padding.
 */
public final class WindowInsetsPaddingListener implements InsetsListener {

    public static void throwIllegalState(Object expected, Object catchedValue, String message) {
        StringBuilder builder = new StringBuilder(message);
        StringBuilder sb = builder.append(expected).append(catchedValue);
        throw new IllegalStateException(sb.toString());
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper windowInsets) {

        int top = SettingsActivity.DEFAULT_VALUE;
        // Throws NullPointerException when view is null.
        view.getClass();
        // 519 is the mask of inset types to read
        InsetValues consumer = windowInsets.impl.getInsets(519);
        top = consumer.top;
        view.setPadding(
                view.getPaddingLeft(),
                top,
                view.getPaddingRight(),
                view.getPaddingBottom());

        // The insets are consumed, so child views receive none.
        return WindowInsetsWrapper.CONSUMED;
    }
}
