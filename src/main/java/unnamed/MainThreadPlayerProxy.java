package unnamed;

import android.os.Handler;

public final class MainThreadPlayerProxy implements PlayerControl {
    public final Handler handler;
    public final PlayerControl delegate;

    public MainThreadPlayerProxy(Handler handler, PlayerControl delegate) {
        handler.getClass();

        this.handler = handler;
        this.delegate = delegate;
    }

    @Override
    public final boolean isPlaying() {
        return delegate.isPlaying();
    }

    @Override
    public final void pause() {
        Runnable task = () -> delegate.pause();
        handler.post(task);
    }

    @Override
    public final void applyState(PlayerState state) {
        Runnable task = () -> delegate.applyState(state);
        handler.post(task);
    }

    @Override
    public final void setLooping(boolean value) {
        handler.post(() -> delegate.setLooping(value));
    }

    @Override
    public final void prepare(AudioRequest request) {
        Runnable task = () -> delegate.prepare(request);
        handler.post(task);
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
    public final void seekTo(int i) {
        handler.post(() -> delegate.seekTo(i));
    }

    @Override
    public final int getCurrentPosition() {
        return delegate.getCurrentPosition();
    }

    @Override
    public final void stop() {
        Runnable task = () -> delegate.stop();
        handler.post(task);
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
    public final void setVolume(int i) {
        Runnable task = () -> delegate.setVolume(i);
        handler.post(task);
    }

    @Override
    public final void start() {
        Runnable task = () -> delegate.start();
        handler.post(task);
    }
}
