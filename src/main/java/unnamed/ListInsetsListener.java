/*
 * Pads the view by the system bars on the left, top and bottom so its content is not drawn under
 * them.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Keeps the drawer's list clear of the system bars. */
public final class ListInsetsListener implements OnApplyWindowInsetsListener {
  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
    // Right padding stays zero; the same insets are returned, so they are passed on.
    view.setPadding(bars.left, bars.top, 0, bars.bottom);
    return insets;
  }
}
