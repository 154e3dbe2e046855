/*
 * Robolectric shadows that act as the media session service between sessions and controllers. A
 * session passed to link is recorded by its token. From then on, the transport controls of any
 * controller holding that token post play, pause, stop and seek to that session's callback
 * handler. A session's setMetadata keeps the framework behaviour, records the metadata by token
 * and pushes it to each existing controller with a matching token. A controller built later for a
 * token that already has metadata starts with it. The two maps and the list are static, so every
 * test in the same JVM shares them.
 */
package com.zalbelix.haramain.audio;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Handler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric has no media session service between a session and its controllers: transport
 * controls reach no session and the session's metadata reaches no controller. These shadows join
 * a linked session to its controllers in-process, as the service does on a device.
 */
public final class LinkedMediaSession {
  /**
   * Keyed by token because a controller knows only its token. link must run before transport
   * controls are used, or dispatch finds no session for that token.
   */
  private static final Map<MediaSession.Token, MediaSession> sessions = new ConcurrentHashMap<>();
  private static final Map<MediaSession.Token, MediaMetadata> metadata = new ConcurrentHashMap<>();
  /**
   * Holds every controller constructed while these shadows are active, of any session, and
   * setMetadata filters them by token. The copy-on-write list lets setMetadata iterate while a new
   * controller is being added.
   */
  private static final List<MediaController> controllers = new CopyOnWriteArrayList<>();

  public static void link(MediaSession session) {
    sessions.put(session.getSessionToken(), session);
  }

  @Implements(MediaSession.class)
  public static class Session extends ShadowMediaSession {
    @RealObject MediaSession real;

    @Implementation
    protected void setMetadata(MediaMetadata metadata) {
      // Runs the framework setMetadata through the @Direct reflector so the session's own state is
      // kept. Calling real.setMetadata here would re-enter this shadow.
      reflector(SessionReflector.class, real).setMetadata(metadata);
      // Recorded before the controllers are told, so a controller constructed afterwards still
      // finds the latest metadata.
      LinkedMediaSession.metadata.put(real.getSessionToken(), metadata);
      for (MediaController controller : controllers) {
        // executeOnMetadataChanged fires the callbacks registered on that controller, the delivery
        // the service would make on a device.
        if (controller.getSessionToken().equals(real.getSessionToken())) {
          ((ShadowMediaController) Shadow.extract(controller)).executeOnMetadataChanged(metadata);
        }
      }
    }
  }

  @ForType(MediaSession.class)
  interface SessionReflector {
    @Direct
    void setMetadata(MediaMetadata metadata);
  }

  @Implements(MediaController.class)
  public static class Controller extends ShadowMediaController {
    @RealObject MediaController real;

    @Override
    @Implementation
    protected void __constructor__(Context context, MediaSession.Token token) {
      super.__constructor__(context, token);
      controllers.add(real);
      // Without this, a controller made after its session set metadata would have none until the
      // next setMetadata call.
      if (token != null && metadata.containsKey(token)) {
        setMetadata(metadata.get(token));
      }
    }
  }

  @Implements(MediaController.TransportControls.class)
  public static class Controls {
    @RealObject MediaController.TransportControls real;

    private void dispatch(Consumer<MediaSession.Callback> call) {
      // TransportControls is an inner class of MediaController, and this$0 is its reference to the
      // enclosing controller.
      MediaController controller = ReflectionHelpers.getField(real, "this$0");
      // Reads the session's callback handler from a MediaSession field, then the app's callback
      // from a field of that handler.
      Handler handler = ReflectionHelpers.getField(sessions.get(controller.getSessionToken()), "mCallback");
      MediaSession.Callback callback = ReflectionHelpers.getField(handler, "mCallback");
      // Posting instead of calling keeps the callback on the session's handler, as on a device.
      // The test must idle that looper before onPlay and the other callbacks run.
      handler.post(() -> call.accept(callback));
    }

    @Implementation
    protected void play() {
      dispatch(MediaSession.Callback::onPlay);
    }

    @Implementation
    protected void pause() {
      dispatch(MediaSession.Callback::onPause);
    }

    @Implementation
    protected void stop() {
      dispatch(MediaSession.Callback::onStop);
    }

    @Implementation
    protected void seekTo(long pos) {
      dispatch(callback -> callback.onSeekTo(pos));
    }
  }
}
