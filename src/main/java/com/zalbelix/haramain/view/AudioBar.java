/*
 * Shows a playback bar with title and subtitle, elapsed and total time labels, a percent seek bar,
 * a play/pause morph button and a stop button, and passes user actions to a PlaybackControl
 * listener. The host calls setPlaying when a new request starts, which puts the bar in a loading
 * state, then setDuration once the length is known. A positive duration enables the seek bar and
 * starts a TickHandler that adds one second to playbackPosition every second. Seek-bar drags
 * update the labels locally and send seekTo only on release. Ticking stops in showLoading and on
 * detach.
 */
package com.zalbelix.haramain.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalbelix.haramain.R;
import com.wnafee.vector.MorphButton;

import java.lang.ref.WeakReference;

import unnamed.AudioRequest;

public class AudioBar extends LinearLayout {

    public PlaybackControl listener;
    /**
     * playbackPosition and duration are in milliseconds; a duration of 0 means the length is
     * unknown, which keeps the labels and seek bar in the loading state.
     */
    public int playbackPosition = 0;
    public int duration = 0;
    // Play state value that means the player is playing
    public static final int PLAYER_STATE_PLAYING = 2;
    // The last play-state the player was in
    public int playState;
    public SeekBar seekBar;
    public TextView titleView;
    public TextView subtitleView;
    public TextView positionView;
    public TextView durationView;
    public MorphButton actionButton;
    /**
     * Ticks use message what 0 only, so each removeMessages(0) cancels the pending tick.
     */
    public TickHandler ticker;

    public AudioBar(Context context) {
        super(context);
        init(context);
    }

    public AudioBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Hours appear only when the minute count exceeds 60: 3,725,000 ms gives 62 min 5 s, shown as
     * 1:02:05, while 65,000 ms gives 1:05. Minutes are not zero-padded in the short form.
     */
    public static String formatTime(int millis) {
        int sec = millis / 1000;
        int min = sec / 60;
        sec %= 60;
        if (min > 60) {
            int hr = min / 60;
            min %= 60;
            return hr + ":" + (min < 10 ? "0" + min : min) + ":" +
                    (sec < 10 ? "0" + sec : sec);
        } else {
            return min + ":" + (sec < 10 ? "0" + sec : sec);
        }
    }

    public final void init(Context context) {
        setOrientation(VERTICAL);

        LayoutInflater inf = LayoutInflater.from(context);
        // Attaches the inflated layout to this bar, so the findViewById calls below find its
        // children.
        inf.inflate(R.layout.audio_bar, this, true);

        actionButton = findViewById(R.id.action_button);
        actionButton.setOnClickListener(clickListener);
        titleView = (TextView)findViewById(R.id.title);
        subtitleView = (TextView)findViewById(R.id.subtitle);
        positionView = (TextView)findViewById(R.id.current_position);
        durationView = (TextView)findViewById(R.id.duration);
        seekBar = (SeekBar)findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(seekListener);
        ImageButton stopButton = (ImageButton) findViewById(R.id.stop_button);
        stopButton.setOnClickListener(clickListener);

        ticker = new TickHandler();
        // The handler holds the bar only weakly, so pending ticks do not keep a detached bar
        // alive.
        ticker.owner = new WeakReference<>(this);

        final Resources r = context.getResources();
        stopButton.setColorFilter(Color.WHITE);
        final Drawable d = r.getDrawable(R.drawable.seekbar_progress_drawable);
        seekBar.setProgressDrawable(d);
    }

    /**
     * Resets to the loading state with zero position and duration, a hidden total, a disabled seek
     * bar and no pending tick, until setDuration supplies a positive length.
     */
    public final void showLoading() {
        duration = 0;
        playbackPosition = 0;
        durationView.setVisibility(View.GONE);
        positionView.setText(R.string.loading);
        seekBar.setProgress(0);
        seekBar.setEnabled(false);
        ticker.removeMessages(0);
    }

    /**
     * Progress is a percentage of duration on the seek bar's 0..100 scale, so 30,000 ms of 120,000
     * ms gives 25. It is skipped while duration is 0, which avoids dividing by zero.
     */
    public final void updateProgress() {
        if (duration > 0) {
            seekBar.setProgress(playbackPosition * 100 / duration);
            seekBar.setEnabled(true);
            durationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The position is always stored, but the labels and seek bar change only once a duration is
     * known.
     */
    public void setPlaybackPosition(int msec) {
        playbackPosition = msec;
        if (duration > 0) {
            positionView.setText(formatTime(msec));
            updateProgress();
        }
    }

    /**
     * A positive length replaces the duration and restarts ticking one second later. A zero or
     * negative length shows loading only if no duration has been set yet, so a known duration is
     * kept.
     */
    public void setDuration(int msec) {
        if (msec > 0) {
            duration = msec;
            durationView.setText(formatTime(msec));
            updateProgress();
            ticker.removeMessages(0);
            ticker.sendEmptyMessageDelayed(0, 1000);
        } else {
            if (duration == 0) {
                showLoading();
            }
        }
    }

    /**
     * The request supplies the labels; progress waits in the loading state until setDuration.
     */
    public void setPlaying(AudioRequest request) {
        titleView.setText(request.title);
        subtitleView.setText(request.subtitle);
        showLoading();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels the pending tick so the handler stops updating a bar that is no longer on
        // screen.
        ticker.removeMessages(0);
        super.onDetachedFromWindow();
    }

    /*****Callbacks from view*********************************/
    public void setListener(PlaybackControl listener) {
        this.listener = listener;
    }

    public final SeekBar.OnSeekBarChangeListener seekListener =
            new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // While dragging, only the labels follow the thumb: progress 25 of 120,000 ms
                // shows 30,000 ms, and the player is not told yet.
                setPlaybackPosition((progress * duration) / 100);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Update position
            if (listener != null) {
                // The seek is sent once, on release, converting the percent back to milliseconds
                // the same way.
                listener.seekTo((seekBar.getProgress() * duration) / 100);
            }
        }
    };

    public final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            final int id = view.getId();
            if (id == R.id.stop_button) {
                if (listener != null) {
                    listener.stop();
                }
            } else if (id == R.id.action_button) {
                if (listener != null) {
                    // Toggles from playState: pause when it equals PLAYER_STATE_PLAYING, play
                    // otherwise.
                    if (playState == PLAYER_STATE_PLAYING) {
                        listener.pause();
                    } else {
                        listener.play();
                    }
                }
            }
        }
    };

    /**
     * The host implements this to act on the bar's buttons and seek bar; seekTo takes
     * milliseconds.
     */
    public interface PlaybackControl {
        // Playback controls from view

        void play();

        void pause();

        void stop();

        void seekTo(int msec);
    }

    /**
     * Each tick adds 1000 ms and reschedules itself, and the chain ends once the bar has been
     * garbage-collected. Ticks do not read the player, so the shown position is an estimate the
     * host can correct with setPlaybackPosition.
     */
    public static final class TickHandler extends Handler {

        /**
         * Must be set before any tick is sent; init sets it right after creating the handler.
         */
        public WeakReference<AudioBar> owner;

        @Override
        public void handleMessage(Message msg) {
            final AudioBar bar = owner.get();
            if (bar != null) {
                bar.playbackPosition += 1000;
                bar.setPlaybackPosition(bar.playbackPosition);
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    }
}
