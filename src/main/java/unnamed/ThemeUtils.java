package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

/**
 * Theme attribute helpers that resolve colors, color state lists and disabled colors through a
 * shared one-slot attribute array. A separate check logs an error when a context's theme lacks an
 * AppCompat attribute.
 */
public final class ThemeUtils {

    /**
     * One TypedValue per thread, created on first use and reused for later disabled-alpha lookups.
     */
    public static final ThreadLocal<TypedValue> tlsTypedValue = new ThreadLocal<>();

    public static final int[] enabledStateSet;
    public static final int[] focusedStateSet;
    public static final int[] pressedStateSet;
    public static final int[] checkedStateSet;
    public static final int[] emptyStateSet;
    /**
     * One-element array that getThemeAttrColor and getThemeAttrColorStateList overwrite with the
     * requested attribute before each lookup.
     */
    public static final int[] scratchStateSet;

    public static int getDisabledThemeAttrColor(final Context context,
                                                final int attr) {
        final ColorStateList csl = ThemeUtils.getThemeAttrColorStateList(context, attr);
        // A stateful list is asked for its color under the not-enabled state set, falling back to
        // the list's default color.
        if (csl != null && csl.isStateful()) {
            return csl.getColorForState(ThemeUtils.enabledStateSet, csl.getDefaultColor());
        }
        TypedValue value = ThemeUtils.tlsTypedValue.get();
        if (value == null) {
            value = new TypedValue();
            ThemeUtils.tlsTypedValue.set(value);
        }
        // Otherwise the theme's disabledAlpha is applied to the attribute's plain color.
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true);
        final float alpha = value.getFloat();
        final int color = ThemeUtils.getThemeAttrColor(context, attr);
        final int originalAlpha = Color.alpha(color);
        // The new alpha is the color's own alpha times disabledAlpha, so 255 with 0.5 gives
        // Math.round(127.5) = 128.
        return ColorHelper.withAlpha(color, Math.round(originalAlpha * alpha));
    }

    public static int getThemeAttrColor(final Context context, final int attr) {
        ThemeUtils.scratchStateSet[0] = attr;
        final StyledAttributes a = StyledAttributes.obtain(context, null, ThemeUtils.scratchStateSet);
        try {
            // A missing attribute resolves to 0. The finally block recycles the attributes on
            // return or on exception.
            return a.typedArray.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList getThemeAttrColorStateList(final Context context,
                                                            final int attr) {
        ThemeUtils.scratchStateSet[0] = attr;
        final StyledAttributes a = StyledAttributes.obtain(context, null, ThemeUtils.scratchStateSet);
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    public static void checkAppCompatTheme(final View view,
                                           final Context context) {
        // The TypedArray is recycled in finally even if hasValue throws.
        final TypedArray a = context.obtainStyledAttributes(AppCompatThemeEnforcement.APPCOMPAT_CHECK_ATTRS);
        try {
            // Only logs; the view keeps working with a non-AppCompat theme.
            if (!a.hasValue(117)) {
                Log.e("ThemeUtils", "View " + view.getClass() + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
            }
        } finally {
            a.recycle();
        }
    }

    static {
        // A negative state id matches when that state is absent, so this set means not enabled.
        enabledStateSet = new int[] { -android.R.attr.state_enabled };
        focusedStateSet = new int[] { android.R.attr.state_focused };
        pressedStateSet = new int[] { android.R.attr.state_pressed };
        checkedStateSet = new int[] { android.R.attr.state_checked };
        emptyStateSet = new int[0];
        scratchStateSet = new int[1];
    }
}
