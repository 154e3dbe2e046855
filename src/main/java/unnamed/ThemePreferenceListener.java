package unnamed;

import androidx.preference.Preference;

/**
 * Applies a newly chosen theme at once.
 */
public final class ThemePreferenceListener implements Preference.OnPreferenceChangeListener {
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast assumes a string-valued preference.
        ThemeManager.apply((String) newValue);
        // Returning true lets the preference store the new value.
        return true;
    }
}
