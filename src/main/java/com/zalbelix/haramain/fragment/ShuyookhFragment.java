package com.zalbelix.haramain.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbelix.haramain.HaramainApp;
import com.zalbelix.haramain.R;
import com.zalbelix.haramain.api.ApiUtil;
import com.zalbelix.haramain.api.Sheikh;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsLogger;
import unnamed.AppComponent;
import unnamed.ListInsetsListener;
import unnamed.ShuyookhAdapter;
import unnamed.ShuyookhData;
import unnamed.ShuyookhDrawerToggle;
import unnamed.StickyHeaderDecoration;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class ShuyookhFragment extends Fragment {
  private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
  private static final String STATE_SELECTED_NAVIGATION_DRAWER_ID = "selected_navigation_drawer_id";
  private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

  /**
   * A pointer to the current callbacks instance (the Activity).
   */
  public OnSheikhSelectedListener listener;

  /**
   * Whether the user already knows about the drawer, read from shared preferences.
   */
  public boolean drawerLearned;

  /**
   * Set when the fragment's state was restored from a saved instance.
   */
  public boolean hasSavedState;

  /**
   * Helper component that ties the action bar to the navigation drawer.
   */
  public ShuyookhDrawerToggle drawerToggle;

  public DrawerLayout drawerLayout;
  public RecyclerView recyclerView;
  public View drawerView;
  public ShuyookhAdapter sheikhAdapter;

  public int selectedPosition;
  public long selectedNavigationDrawerId;

  public SparseArray<Sheikh> sheikhsById;
  public ShuyookhData sheikhListLoader;

  public AnalyticsLogger analytics;

  /**
   * Gets the current selection key, one of 'makkah', 'madinah', 'favorites' or 'sheikh_123'
   *
   * @return Selection key
   */
  public String getSelectionKey() {
    // Negative ids stand for the fixed header rows: -1 is Makkah, -2 is Madinah and -3 is
    // favorites. Any other id is a sheikh id.
    if (selectedNavigationDrawerId == ApiUtil.MAKKAH) return "makkah";
    if (selectedNavigationDrawerId == ApiUtil.MADINAH) return "madinah";
    if (selectedNavigationDrawerId == ApiUtil.FAVORITES) return "favorites";
    return "sheikh_" + selectedNavigationDrawerId;
  }

  /**
   * Returns an empty string for an unknown sheikh id. sheikhsById must be set before a sheikh id
   * is passed in.
   */
  public String getTitle(int id) {
    if (id == ApiUtil.MAKKAH) return getString(R.string.latest_makkah);
    if (id == ApiUtil.MADINAH) return getString(R.string.latest_madinah);
    if (id == ApiUtil.FAVORITES) return getString(R.string.favorites);
    if (sheikhsById.get(id, null) != null) {
      return sheikhsById.get(id).getSheikhName();
    }
    return "";
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    ActionBarDrawerToggle toggle = drawerToggle;
    if (item != null && item.getItemId() == android.R.id.home) {
      toggle.onOptionsItemSelected(item);
      return true;
    }
    return false;
  }

  /**
   * Selects a row, refreshes only the rows whose highlight changed, closes the drawer if there is
   * one, and notifies the listener.
   */
  public void selectPosition(int position) {
    selectedPosition = position;

    // Positions whose selection state changed, or null if nothing changed
    int previousPosition = sheikhAdapter.selectedPosition;
    int[] changedPositions;
    if (previousPosition != position) {
      // When no row was selected before, only the new row needs to be redrawn.
      if (previousPosition == RecyclerView.NO_POSITION) {
        changedPositions = new int[]{position};
      } else {
        changedPositions = new int[]{previousPosition, position};
      }
      sheikhAdapter.selectedPosition = position;
    } else {
      changedPositions = null;
    }
    if (changedPositions != null) {
      // This also redraws the rows between the two positions. For example, moving from 2 to 5
      // gives start 2 and a count of 4.
      int start = Math.min(changedPositions[0], changedPositions[changedPositions.length - 1]);
      int span = changedPositions.length == 2
          ? Math.abs(changedPositions[1] - changedPositions[0]) : 0;
      RecyclerView.Adapter adapter = sheikhAdapter;
      adapter.notifyItemRangeChanged(start, span + 1, ShuyookhAdapter.SELECTION_PAYLOAD);
    }

    if (drawerLayout != null) {
      drawerLayout.closeDrawer(drawerView);
    }
    // No notification is sent until the sheikh list has loaded, because the title lookup needs
    // sheikhsById.
    if (listener != null && sheikhsById != null) {
      selectedNavigationDrawerId =
          sheikhAdapter == null ? selectedNavigationDrawerId : sheikhAdapter.getItemId(position);
      String title = getTitle((int) selectedNavigationDrawerId);
      listener.onSheikhSelected(selectedNavigationDrawerId, title, getSelectionKey());
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Forward the new configuration the drawer toggle component.
    ActionBarDrawerToggle toggle = drawerToggle;
    toggle.onConfigurationChanged(newConfig);
  }

  /**
   * Rebuilds the adapter list as three fixed header rows followed by the sheikhs in their given
   * order, then selects the stored position again.
   */
  public void setSheikhs(List<Sheikh> sheikhs, SparseArray<Sheikh> sheikhsById) {
    if (sheikhAdapter == null) {
      sheikhAdapter = new ShuyookhAdapter(requireContext());
    }

    ArrayList items = sheikhAdapter.items;
    items.clear();

    // Starts at location 1, so only a change away from 1 records a boundary. If the location
    // changes more than once, only the last change is kept.
    int currentLocationId = 1;

    // Latest Makkah, Latest Madinah, Favorites
    ShuyookhAdapter.Item item = new ShuyookhAdapter.Item();
    item.id = ApiUtil.MAKKAH;
    items.add(item);
    item = new ShuyookhAdapter.Item();
    item.id = ApiUtil.MADINAH;
    items.add(item);
    item = new ShuyookhAdapter.Item();
    item.id = ApiUtil.FAVORITES;
    items.add(item);
    // Must equal the number of header items added above, because the sheikh positions are offset
    // by it.
    sheikhAdapter.headerItemCount = 3;

    int itemCount = sheikhs.size();
    for (int i = 0; i < itemCount; i++) {
      Sheikh sheikh = sheikhs.get(i);
      int nextLocationId = sheikh.getLocationId();
      if (nextLocationId != currentLocationId) {
        // Records the adapter position of the first sheikh from a new location, which the sticky
        // header uses.
        sheikhAdapter.locationChangePosition = sheikhAdapter.headerItemCount + i;
        currentLocationId = nextLocationId;
      }

      item = new ShuyookhAdapter.Item();
      item.id = sheikh.getSheikhId();
      item.sheikh = sheikh;
      items.add(item);
    }
    sheikhAdapter.notifyDataSetChanged();

    this.sheikhsById = sheikhsById;
    selectPosition(selectedPosition);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    AppComponent applicationComponent =
        ((HaramainApp) requireContext().getApplicationContext())
            .getApplicationComponent();
    analytics = applicationComponent.analyticsProvider.get();

    sheikhListLoader = applicationComponent.shuyookhDataProvider.get();
    // If the sheikh data has not loaded yet, the loader keeps this fragment so it can call
    // setSheikhs later. onDetach clears this reference.
    if (sheikhListLoader.sheikhs != null) {
      setSheikhs(sheikhListLoader.sheikhs, sheikhListLoader.sheikhsById);
    } else {
      sheikhListLoader.fragment = this;
    }

    if (context instanceof OnSheikhSelectedListener) {
      listener = (OnSheikhSelectedListener) context;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
    drawerLearned = sp.getBoolean(PREF_USER_LEARNED_DRAWER, false);

    // Defaults to Latest Makkah when there is no saved state.
    selectedNavigationDrawerId = ApiUtil.MAKKAH;
    if (savedInstanceState != null) {
      selectedNavigationDrawerId =
          savedInstanceState.getLong(STATE_SELECTED_NAVIGATION_DRAWER_ID, ApiUtil.MAKKAH);
      selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION, 0);
      hasSavedState = true;
    }

    // The adapter can already exist if onAttach received loaded data before this runs.
    if (sheikhAdapter == null) {
      sheikhAdapter = new ShuyookhAdapter(getActivity());
    }

    selectPosition(selectedPosition);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
    recyclerView = (RecyclerView) view.findViewById(R.id.shuyookh_list);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // The decoration reads the headers from the adapter, so the adapter must be built before this.
    StickyHeaderDecoration decor = new StickyHeaderDecoration<>(sheikhAdapter);
    decor.needsInitialOffset = true;
    recyclerView.addItemDecoration(decor);
    sheikhAdapter.fragment = this;
    // Brings the adapter in line with a selection made before the view existed.
    if (sheikhAdapter.selectedPosition != selectedPosition) {
      sheikhAdapter.selectedPosition = selectedPosition;
    }

    recyclerView.setAdapter(sheikhAdapter);
    // Applies window insets to the list, for example so it is not hidden behind the system bars.
    ViewCompat.setOnApplyWindowInsetsListener(recyclerView, new ListInsetsListener());
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public void onDetach() {
    // Clears the back references so that the long-lived loader does not keep this fragment or the
    // activity alive.
    sheikhListLoader.fragment = null;
    listener = null;
    super.onDetach();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Saves both the id and the position, and onCreate restores them.
    outState.putLong(STATE_SELECTED_NAVIGATION_DRAWER_ID, selectedNavigationDrawerId);
    outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
  }

  /**
   * Ties the fragment to the activity's drawer: the toggle on the toolbar opens and closes it, and
   * the drawer opens by itself until the user has once opened it.
   */
  public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
    drawerView = requireActivity().findViewById(fragmentId);
    this.drawerLayout = drawerLayout;
    drawerToggle = new ShuyookhDrawerToggle(this, drawerLayout, toolbar);
    if (!drawerLearned && !hasSavedState) {
      drawerLayout.openDrawer(drawerView);
    }
    drawerLayout.post(drawerToggle::syncState);
    drawerLayout.addDrawerListener(drawerToggle);
  }

  /** Remembers that the user has opened the drawer, so it no longer opens by itself. */
  public void learnDrawer() {
    if (!drawerLearned) {
      drawerLearned = true;
      PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
          .putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
    }
  }

  public interface OnSheikhSelectedListener {
    void onSheikhSelected(long sheikhId, String title, String key);
  }
}
