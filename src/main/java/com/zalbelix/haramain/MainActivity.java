/*
 * Hosts the app's main screen and mirrors the audio service's playback in the audio bar. Drawer
 * selections, search submits and launch shortcuts all end in showEntries, which swaps a new
 * EntriesFragment into the container. On start the activity registers audioUpdateReceiver and asks
 * HaramainService to connect. Each update broadcast carries the session token, from which the
 * receiver builds a MediaControllerCompat whose controllerCallback drives the bar. The bar's
 * buttons go back through playbackControl to the controller's transport controls. onStop tears the
 * controller down again, so it exists only between onStart and onStop.
 */
package com.zalbelix.haramain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.wnafee.vector.MorphButton;
import com.zalbelix.haramain.api.ApiUtil;
import com.zalbelix.haramain.audio.HaramainService;
import com.zalbelix.haramain.fragment.ShuyookhFragment;
import com.zalbelix.haramain.view.AudioBar;

import unnamed.AnalyticsLogger;
import unnamed.AudioRequest;
import unnamed.EntriesFragment;
import unnamed.WindowInsetsPaddingListener;

/**
 * The main screen: a toolbar over the chosen list of entries, the drawer of lists and sheikhs,
 * and the audio bar.
 */
public class MainActivity extends AppCompatActivity
    implements ShuyookhFragment.OnSheikhSelectedListener {
  /**
   * Int extra read by showLaunchScreen, from both the launching intent and any later one; when it
   * is absent it reads as 0.
   */
  public static final String EXTRA_LAUNCH_SCREEN = "EXTRA_LAUNCH_SCREEN";
  /** The toolbar height attribute. */
  public static final int[] ATTRS = {androidx.appcompat.R.attr.actionBarSize};

  public ColorDrawable backgroundDrawable;
  public View container;
  /**
   * Key of the sheikh last picked in the drawer, replaced on each onSheikhSelected.
   */
  public String sheikhMenu;
  public AnalyticsLogger analytics;
  /**
   * True once audioUpdateReceiver has connected a controller; reset to false in onStop.
   */
  public boolean sessionReady;
  /**
   * Connected to the service's session only from the first update broadcast after onStart until
   * onStop; null otherwise.
   */
  public MediaControllerCompat mediaController;
  public ShuyookhFragment drawerFragment;
  public AudioBar audioBar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    analytics = ((HaramainApp) getApplication()).getApplicationComponent().analyticsProvider.get();
    setContentView(R.layout.activity_main);
    Toolbar toolbar = findViewById(R.id.toolbar);
    backgroundDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.ab_background));
    toolbar.setBackground(backgroundDrawable);
    setSupportActionBar(toolbar);
    container = findViewById(R.id.container);
    ViewCompat.setOnApplyWindowInsetsListener(container, new WindowInsetsPaddingListener());
    audioBar = findViewById(R.id.audio_bar);
    audioBar.setListener(playbackControl);

    drawerFragment = (ShuyookhFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
    drawerFragment.setUp(R.id.navigation_drawer, findViewById(R.id.drawer_layout), toolbar);
    // Runs only on a fresh start, so a recreated activity keeps the fragments the fragment manager
    // restores instead of jumping back to the shortcut's screen.
    if (savedInstanceState == null) {
      showLaunchScreen(getIntent());
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Intents delivered to the running activity arrive here rather than in onCreate, so they get
    // the same launch handling.
    showLaunchScreen(intent);
  }

  /** A shortcut's launch screen (-1 Makkah, -2 Madinah) is the first or second row of the drawer. */
  private void showLaunchScreen(Intent intent) {
    int launchScreen = intent.getIntExtra(EXTRA_LAUNCH_SCREEN, 0);
    if (launchScreen == ApiUtil.MAKKAH || launchScreen == ApiUtil.MADINAH) {
      // Maps the negative value to a drawer row: a value of -1 gives -(-1)-1 = 0, and -2 gives 1.
      drawerFragment.selectPosition(-launchScreen - 1);
    }
  }

  @Override
  public void onSheikhSelected(long sheikhId, String title, String key) {
    sheikhMenu = key;
    Bundle args = new Bundle();
    // The sheikh's id itself is the entries type, the same key that search fills with
    // ApiUtil.SEARCH.
    args.putLong("ARG_ENTRIES_TYPE", sheikhId);
    showEntries(args, title);
  }

  private void showEntries(Bundle args, String title) {
    EntriesFragment fragment = new EntriesFragment();
    fragment.setArguments(args);
    // replace drops whatever entries fragment was shown before; the commit is applied
    // asynchronously, while the title is set at once.
    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    setTitle(title);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        Bundle args = new Bundle();
        // Search reuses the entries screen, with ApiUtil.SEARCH as the type and ARG_QUERY carrying
        // the submitted text.
        args.putLong("ARG_ENTRIES_TYPE", ApiUtil.SEARCH);
        args.putString("ARG_QUERY", query);
        showEntries(args, getString(R.string.search_results, query));
        // Drops focus from the search field once the results are shown; returning true marks the
        // submit as handled.
        searchView.clearFocus();
        return true;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        // Returning false leaves each keystroke to the SearchView's default handling; results load
        // only on submit.
        return false;
      }
    });
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.settings) {
      startActivity(new Intent(this, SettingsActivity.class));
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /** Null until the service's update has connected a controller. */
  public MediaControllerCompat.TransportControls getTransportControls() {
    return mediaController == null ? null : mediaController.getTransportControls();
  }

  public final BroadcastReceiver audioUpdateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      MediaSessionCompat.Token token = intent.getParcelableExtra(HaramainService.EXTRA_TOKEN);
      // A new controller is needed on the first broadcast and whenever the service reports a
      // different session token; otherwise the existing one is kept.
      if (mediaController == null || !mediaController.getSessionToken().equals(token)) {
        if (mediaController != null) {
          // Unhooks the callback from the old controller so the old session can no longer update
          // the bar.
          mediaController.unregisterCallback(controllerCallback);
        }
        mediaController = new MediaControllerCompat(MainActivity.this, token);
        mediaController.registerCallback(controllerCallback);
        sessionReady = true;
      }
      AudioRequest request = (AudioRequest) intent.getSerializableExtra(HaramainService.EXTRA_UPDATED_REQUEST);
      // A null request means the service has nothing to show, and the bar is left as it is.
      if (request != null) {
        audioBar.setVisibility(View.VISIBLE);
        audioBar.setPlaying(request);
        // The callback fires only on later changes, so the current metadata and state are replayed
        // through it to bring the bar up to date now.
        controllerCallback.onMetadataChanged(mediaController.getMetadata());
        controllerCallback.onPlaybackStateChanged(mediaController.getPlaybackState());
      }
    }
  };

  public final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
      // A null state counts as STATE_NONE, which hides the bar below.
      int s = state == null ? PlaybackStateCompat.STATE_NONE : state.getState();
      audioBar.setVisibility(s == PlaybackStateCompat.STATE_STOPPED || s == PlaybackStateCompat.STATE_NONE ? View.GONE : View.VISIBLE);
      boolean playing = s == PlaybackStateCompat.STATE_PLAYING;
      audioBar.playState = playing ? AudioBar.PLAYER_STATE_PLAYING : 0;
      audioBar.actionButton.setState(playing ? MorphButton.MorphState.END : MorphButton.MorphState.START, true);
      // The position is read only for PLAYING or PAUSED, and both imply a non-null state.
      if (playing || s == PlaybackStateCompat.STATE_PAUSED) {
        audioBar.setPlaybackPosition((int) state.getPosition());
      }
      // The bar ticks the position on by itself only while playing.
      if (playing) {
        audioBar.setDuration(audioBar.duration);
      } else {
        // Clears pending message 0 from the bar's ticker so a paused or stopped bar no longer
        // advances.
        audioBar.ticker.removeMessages(0);
      }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
      if (metadata != null) {
        // The duration in milliseconds from the metadata, narrowed to int.
        audioBar.setDuration((int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
      }
    }
  };

  /**
   * Bar buttons are forwarded to the session's transport controls, so they reach the service only
   * while a controller is connected.
   */
  public final AudioBar.PlaybackControl playbackControl = new AudioBar.PlaybackControl() {
    @Override
    public void play() {
      getTransportControls().play();
    }

    @Override
    public void pause() {
      getTransportControls().pause();
    }

    @Override
    public void stop() {
      getTransportControls().stop();
    }

    @Override
    public void seekTo(int msec) {
      getTransportControls().seekTo(msec);
    }
  };

  @Override
  protected void onStart() {
    super.onStart();
    // Registered before the connect request so the service's reply broadcast cannot be missed.
    LocalBroadcastManager.getInstance(this).registerReceiver(audioUpdateReceiver,
        new IntentFilter(HaramainService.ACTION_AUDIO_UPDATE));
    // The service answers with what it plays, if anything.
    startService(new Intent(this, HaramainService.class).setAction(HaramainService.ACTION_CONNECT));
  }

  @Override
  protected void onStop() {
    // The receiver is removed first so no late broadcast rebuilds the controller during teardown;
    // clearing the controller makes the next onStart build a fresh one.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(audioUpdateReceiver);
    if (mediaController != null) {
      mediaController.unregisterCallback(controllerCallback);
      mediaController = null;
    }
    sessionReady = false;
    super.onStop();
  }
}
