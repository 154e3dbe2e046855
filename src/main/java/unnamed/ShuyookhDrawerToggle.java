/*
 * Ties the drawer to the toolbar's navigation button and tells the fragment each time the drawer
 * opens.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalbelix.haramain.R;
import com.zalbelix.haramain.fragment.ShuyookhFragment;

/** The toolbar's drawer toggle; opening the drawer once teaches the user where it is. */
public final class ShuyookhDrawerToggle extends ActionBarDrawerToggle {
  private final ShuyookhFragment fragment;

  public ShuyookhDrawerToggle(ShuyookhFragment fragment, DrawerLayout drawerLayout, Toolbar toolbar) {
    // The two strings are the accessibility descriptions for opening and closing the drawer.
    super(fragment.requireActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    this.fragment = fragment;
  }

  @Override
  public void onDrawerOpened(View drawerView) {
    // The super call keeps the toggle's own icon and state handling.
    super.onDrawerOpened(drawerView);
    // learnDrawer is called only while the fragment is attached to its activity.
    if (fragment.isAdded()) {
      fragment.learnDrawer();
    }
  }
}
