package unnamed;

import androidx.appcompat.app.AppCompatDelegate;

/** Applies the stored theme setting: "light", "dark", or the system's ("default"). */
public final class ThemeManager {
  public static void apply(String theme) {
    // Calling equals on the literal keeps a null theme from throwing.
    if ("light".equals(theme)) {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    } else if ("dark".equals(theme)) {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    } else {
      // Any other value, including null and "default", follows the system.
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }
  }
}
