/*
 * Builds and refreshes the playback service's media notification from the session state and
 * metadata that controllerCallback receives, and turns taps on the notification's buttons into
 * transport controls on the same controller. The callback stores each new state or metadata, then
 * rebuilds the notification through updateNotification, or tears everything down through
 * stopNotification once playback stops or the session is destroyed. Both methods act only while
 * started is true, so the callback and this receiver must be registered before started is set.
 * stopNotification undoes both registrations and the foreground state in one step.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zalbelix.haramain.R;
import com.zalbelix.haramain.audio.HaramainService;

/**
 * The service's media notification: it follows the session through the controller and turns its
 * play, pause and stop actions (broadcasts to this receiver) into transport controls.
 */
public final class MediaNotificationManager extends BroadcastReceiver {
    /**
     * Used both to create the channel on Android 8.0 and later and to build every notification.
     */
    public static final String CHANNEL_ID = "haramain_playback";

    public final HaramainService service;
    public final MediaControllerCompat controller;
    /**
     * Latest metadata and state from the controller, read by createNotification; both stay null
     * until the first callback.
     */
    public MediaMetadataCompat metadata;
    public PlaybackStateCompat playbackState;
    public boolean started;

    public final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            playbackState = state;
            // A null, stopped or empty state removes the notification; any other state, such as
            // buffering or paused, rebuilds it so the play or pause button matches.
            if (state == null || state.getState() == PlaybackStateCompat.STATE_STOPPED
                    || state.getState() == PlaybackStateCompat.STATE_NONE) {
                stopNotification();
            } else {
                updateNotification();
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            MediaNotificationManager.this.metadata = metadata;
            updateNotification();
        }

        @Override
        public void onSessionDestroyed() {
            stopNotification();
        }
    };

    public MediaNotificationManager(HaramainService service, MediaControllerCompat controller) {
        this.service = service;
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each known action maps to one transport control; an intent with any other action is
        // ignored.
        MediaControllerCompat.TransportControls controls = controller.getTransportControls();
        String action = intent.getAction();
        if (HaramainService.ACTION_PLAY.equals(action)) {
            controls.play();
        } else if (HaramainService.ACTION_PAUSE.equals(action)) {
            controls.pause();
        } else if (HaramainService.ACTION_STOP.equals(action)) {
            controls.stop();
        }
    }

    public Notification createNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = service.getSystemService(NotificationManager.class);
            // Runs on every build; registering a channel id that already exists does not add a
            // second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID);
        // Only the playing state shows pause; every other state, including no state yet, shows
        // play.
        if (playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            builder.addAction(R.drawable.ic_pause, service.getString(R.string.pause), actionIntent(HaramainService.ACTION_PAUSE));
        } else {
            builder.addAction(R.drawable.ic_play, service.getString(R.string.play), actionIntent(HaramainService.ACTION_PLAY));
        }
        builder.addAction(R.drawable.ic_stop, service.getString(R.string.stop), actionIntent(HaramainService.ACTION_STOP));
        // The compact view shows actions 0 and 1, which are the play or pause button followed by
        // stop.
        builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(controller.getSessionToken())
                .setShowActionsInCompactView(0, 1));
        // Swiping the notification away sends the same stop broadcast as the stop button.
        builder.setSmallIcon(R.drawable.ic_notification)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setDeleteIntent(actionIntent(HaramainService.ACTION_STOP));
        if (metadata != null) {
            builder.setContentTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            builder.setContentText(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE));
        }
        // Tapping the notification opens the app's launcher activity when the package has one;
        // otherwise no content intent is set.
        Intent launch = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(service, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    public PendingIntent actionIntent(String action) {
        // The broadcast is limited to the app's own package. The request code comes from the
        // action string, so each action reuses one PendingIntent, which FLAG_UPDATE_CURRENT
        // refreshes.
        Intent intent = new Intent(action).setPackage(service.getPackageName());
        return PendingIntent.getBroadcast(service, action.hashCode(), intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void updateNotification() {
        // Posts under the service's media notification id, replacing the notification already
        // shown.
        if (started) {
            NotificationManagerCompat.from(service).notify(HaramainService.MEDIA_NOTIFICATION_ID, createNotification());
        }
    }

    public void stopNotification() {
        if (started) {
            // started is cleared first, so a second call, such as onSessionDestroyed after a
            // stopped state, does nothing.
            started = false;
            controller.unregisterCallback(controllerCallback);
            service.unregisterReceiver(this);
            // Passing true also removes the notification.
            service.stopForeground(true);
        }
    }
}
