/*
 * Robolectric tests that follow a recording chosen in the entry list into HaramainService and back
 * out to the audio bar and the media notification. Before each test, sheikh 7 is stored,
 * MainActivity opens on screen -1, and an entry is played from its list. Robolectric records the
 * service intent this sends instead of starting the service, so the test hands that intent to a
 * service it builds itself and waits until the session reports playing. Each ShadowMediaPlayer the
 * service creates is appended to players. Tests read it by index, and index 0 is the first player.
 * Because work runs on several threads, checks go through await, which polls the main looper.
 */
package com.zalbelix.haramain.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;


import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.zalbelix.haramain.HaramainApp;
import com.zalbelix.haramain.MainActivity;
import com.zalbelix.haramain.R;
import com.zalbelix.haramain.api.EntryInfo;
import com.zalbelix.haramain.api.Sheikh;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.EntriesFragment;
import unnamed.MediaNotificationManager;

/** A recording chosen in the list plays in the service and shows in the audio bar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {LinkedMediaSession.Session.class, LinkedMediaSession.Controller.class, LinkedMediaSession.Controls.class})
public class HaramainServiceTest {
  // The URL is never fetched: ShadowMediaPlayer is given media info for this data source.
  private static final String URL = "http://127.0.0.1:8642/audio/fajr.mp3";

  // Synchronized because the create listener can run on the service's playback thread while the
  // test reads the list.
  private final List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<>());
  private MainActivity activity;
  private ServiceController<HaramainService> controller;
  private HaramainService service;

  @Before
  public void chooseRecording() throws Exception {
    HaramainApp app = (HaramainApp) RuntimeEnvironment.getApplication();
    // A duration of 90000 ms and a preparation delay of 0, so the bar later shows 90 s as "1:30".
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(URL)), new ShadowMediaPlayer.MediaInfo(90000, 0));
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    // The sheikh is saved on a separate thread that is joined, so its row exists before the
    // activity loads. Its name, "Sheikh Test", becomes the title shown for entry 41.
    Thread save = new Thread(() -> app.getApplicationComponent().dbAdapterProvider.get()
        .saveShuyookh(List.of(new Sheikh(7, "Sheikh Test", "", 1))));
    save.start();
    save.join();

    // Launch screen -1 puts an EntriesFragment in the container for playEntry to be called on.
    Intent launch = new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_LAUNCH_SCREEN, -1);
    activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    idle();
    EntriesFragment list = (EntriesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    // Entry 41 with sheikh id 7 and the subtitle "Fajr 1445". The call sends an intent carrying
    // EXTRA_AUDIO_REQUEST.
    list.playEntry(41, new EntryInfo(URL, List.of(), "Fajr", "", ""), 0, "Fajr 1445", URL, 7, 0, 0, 0);

    // The recorded audio request is delivered as start id 1; later deliveries in the tests use 2.
    controller = Robolectric.buildService(HaramainService.class, audioRequestSent()).create().startCommand(0, 1);
    service = controller.get();
    // Links the service's framework session to the LinkedMediaSession shadows named in @Config.
    LinkedMediaSession.link((MediaSession) service.getMediaSession().getMediaSession());
    await(() -> state() == PlaybackStateCompat.STATE_PLAYING);
  }

  @After
  public void tearDown() {
    // Destroying the service after each test ends the playback this test started.
    controller.destroy();
  }

  @Test
  public void playsTheChosenRecordingAndShowsItInTheBar() {
    ShadowMediaPlayer player = players.get(0);
    assertEquals(DataSource.toDataSource(activity, Uri.parse(URL)), player.getDataSource());
    assertTrue(player.isReallyPlaying());
    MediaMetadataCompat metadata = service.getMediaSession().getController().getMetadata();
    assertEquals("Sheikh Test", metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
    assertEquals(90000, metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));

    assertEquals(View.VISIBLE, activity.audioBar.getVisibility());
    assertEquals("Sheikh Test", activity.audioBar.titleView.getText().toString());
    assertEquals("Fajr 1445", activity.audioBar.subtitleView.getText().toString());
    // 90000 ms is 90 seconds, displayed as 1 minute 30 seconds.
    assertEquals("1:30", activity.audioBar.durationView.getText().toString());
    assertEquals("Pause", activity.audioBar.actionButton.getText().toString());

    Notification notification = notification();
    assertEquals("Sheikh Test", notification.extras.getString(Notification.EXTRA_TITLE));
    // Action 0 toggles between pause and play, and action 1 stops.
    assertEquals("Pause", notification.actions[0].title.toString());
    assertEquals("Stop", notification.actions[1].title.toString());
  }

  @Test
  public void aChoiceWhileTheSessionIsReadyPlaysWithoutReconnecting() throws Exception {
    EntriesFragment list = (EntriesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    list.playEntry(42, new EntryInfo(URL + "?isha", List.of(), "Isha", "", ""), 0, "Isha 1445", URL, 7, 0, 0, 0);
    Intent next = audioRequestSent();
    // A plain audio request has no action, unlike the ACTION_CONNECT intent sent when the main
    // screen returns.
    assertNull(next.getAction());
    controller.withIntent(next).startCommand(0, 2);
    await(() -> "Isha 1445".contentEquals(activity.audioBar.subtitleView.getText()));
  }

  @Test
  public void notificationAndBarControlThePlayer() throws Exception {
    ShadowMediaPlayer player = players.get(0);
    // Sending action 0's PendingIntent pauses the player. The notification's and the bar's labels
    // then switch to "Play".
    notification().actions[0].actionIntent.send();
    await(() -> state() == PlaybackStateCompat.STATE_PAUSED);
    assertFalse(player.isReallyPlaying());
    assertEquals("Play", notification().actions[0].title.toString());
    assertEquals("Play", activity.audioBar.actionButton.getText().toString());

    // The bar's button resumes the same player instead of creating a new one.
    activity.audioBar.actionButton.performClick();
    await(() -> state() == PlaybackStateCompat.STATE_PLAYING);
    assertTrue(player.isReallyPlaying());

    activity.findViewById(R.id.stop_button).performClick();
    await(() -> state() == PlaybackStateCompat.STATE_STOPPED);
    // Stopping releases the player to END, hides the bar and takes the service out of the
    // foreground.
    assertEquals(ShadowMediaPlayer.State.END, player.getState());
    assertEquals(View.GONE, activity.audioBar.getVisibility());
    assertTrue(shadowOf(service).isForegroundStopped());
  }

  @Test
  public void castSessionTakesOverPlaybackAndHandsItBack() throws Exception {
    SessionManager sessions = CastContext.getSharedInstance(service).getSessionManager();
    sessions.startSession(new Intent());
    RemoteMediaClient client = sessions.getCurrentCastSession().getRemoteMediaClient();
    // Once a cast session starts, the remote client plays while the local player reaches END. The
    // session state stays PLAYING throughout the handoff.
    await(() -> client.isPlaying() && players.get(0).getState() == ShadowMediaPlayer.State.END);
    assertEquals(URL, client.getMediaInfo().getContentId());
    assertEquals(PlaybackStateCompat.STATE_PLAYING, state());

    sessions.endCurrentSession(true);
    // Ending the session creates a second local player, which must be playing, so playback resumes
    // locally.
    await(() -> players.size() == 2 && players.get(1).isReallyPlaying());
    assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
  }

  @Test
  public void returningToTheMainScreenReconnectsToWhatPlays() throws Exception {
    MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
    Intent connect;
    // The new activity may start other services first, so recorded intents are popped until the
    // ACTION_CONNECT one appears.
    do {
      connect = shadowOf(again).getNextStartedService();
    } while (!HaramainService.ACTION_CONNECT.equals(connect.getAction()));
    controller.withIntent(connect).startCommand(0, 2);
    await(() -> "Sheikh Test".contentEquals(again.audioBar.titleView.getText()));
    assertEquals("Pause", again.audioBar.actionButton.getText().toString());
    assertEquals("1:30", again.audioBar.durationView.getText().toString());
    // Each start shows the notification again, but its receiver stays registered once.
    assertEquals(1, shadowOf(service.getApplication()).getRegisteredReceivers().stream()
        .filter(w -> w.getBroadcastReceiver() instanceof MediaNotificationManager).count());
  }

  private Intent audioRequestSent() {
    Intent started;
    // Pops recorded service intents, discarding them, until one carries an audio request.
    do {
      started = shadowOf(activity).getNextStartedService();
    } while (!started.hasExtra(HaramainService.EXTRA_AUDIO_REQUEST));
    return started;
  }

  private int state() {
    PlaybackStateCompat state = service.getMediaSession().getController().getPlaybackState();
    // Before the session has reported any state, the controller returns null, which is treated as
    // STATE_NONE.
    return state == null ? PlaybackStateCompat.STATE_NONE : state.getState();
  }

  private Notification notification() {
    NotificationManager manager = activity.getSystemService(NotificationManager.class);
    // The service posts its media notification under MEDIA_NOTIFICATION_ID.
    return shadowOf(manager).getNotification(HaramainService.MEDIA_NOTIFICATION_ID);
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  // The service handles intents on an IO thread and plays on its own thread; the main looper
  // delivers the session's callbacks and broadcasts.
  private static void await(BooleanSupplier condition) throws InterruptedException {
    // Up to 300 rounds of 10 ms, about 3 seconds. The last idle runs any updates posted just
    // before the final check.
    for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
      idle();
      Thread.sleep(10);
    }
    idle();
    assertTrue(condition.getAsBoolean());
  }
}
