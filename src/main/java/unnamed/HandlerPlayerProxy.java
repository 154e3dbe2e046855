/*
 * Wraps a PlayerControl so that commands run on the Handler's thread. Each void method posts a
 * lambda to the handler and returns at once, while queries such as isPlaying and getDuration call
 * the delegate directly on the caller's thread.
 */
package unnamed;

import android.os.Handler;

public final class HandlerPlayerProxy implements PlayerControl {
    public final Handler handler;
    public final PlayerControl delegate;

    public HandlerPlayerProxy(Handler handler, PlayerControl delegate) {
        // Throws NullPointerException here if handler is null, instead of on the first posted
        // command.
        handler.getClass();

        this.handler = handler;
        this.delegate = delegate;
    }

    @Override
    public final boolean isPlaying() {
        // The state is read at once, so it may not yet reflect commands still queued on the
        // handler; for example, isPlaying right after play can return the state from before play
        // ran.
        return delegate.isPlaying();
    }

    @Override
    public final void pause() {
        // Posted commands run later, on the thread of the handler's Looper, in the order they were
        // posted.
        handler.post(() -> delegate.pause());
    }

    @Override
    public final void applyState(PlayerState state) {
        handler.post(() -> delegate.applyState(state));
    }

    @Override
    public final void setLooping(boolean value) {
        handler.post(() -> delegate.setLooping(value));
    }

    @Override
    public final void prepare(AudioRequest request) {
        handler.post(() -> delegate.prepare(request));
    }

    @Override
    public final void play(AudioRequest request) {
        handler.post(() -> delegate.play(request));
    }

    @Override
    public final boolean isPrepared() {
        return delegate.isPrepared();
    }

    @Override
    public final int getDuration() {
        return delegate.getDuration();
    }

    @Override
    public final void seekTo(int position) {
        handler.post(() -> delegate.seekTo(position));
    }

    @Override
    public final int getCurrentPosition() {
        return delegate.getCurrentPosition();
    }

    @Override
    public final void stop() {
        handler.post(() -> delegate.stop());
    }

    @Override
    public final void enqueue(AudioRequest request) {
        handler.post(() -> delegate.enqueue(request));
    }

    @Override
    public final int getBufferedPercentage() {
        return delegate.getBufferedPercentage();
    }

    @Override
    public final void setVolume(int volume) {
        handler.post(() -> delegate.setVolume(volume));
    }

    @Override
    public final void start() {
        handler.post(() -> delegate.start());
    }
}
