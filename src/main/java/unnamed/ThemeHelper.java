/*
 * Reads the theme saved under the app-theme preference key, using "default" when none is stored,
 * and passes it to ThemeManager.
 */
package unnamed;

import android.app.Activity;

import androidx.preference.PreferenceManager;

import com.zalbelix.haramain.R;

/**
 * Applies the stored theme for an activity.
 */
public final class ThemeHelper {
    public static void apply(Activity activity) {
        String theme = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(activity.getString(R.string.prefs_app_theme), "default");
        ThemeManager.apply(theme);
    }
}
