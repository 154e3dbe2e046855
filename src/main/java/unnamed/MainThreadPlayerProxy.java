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
        PauseRunnable task = new PauseRunnable(2, this);
        handler.post(task);
    }

    @Override
    public final void applyState(PlayerState state) {
        ApplyStateRunnable task = new ApplyStateRunnable(this, 0, state);
        handler.post(task);
    }

    @Override
    public final void setLooping(boolean value) {
        handler.post(new LoopingRunnable(this,  value));
    }

    @Override
    public final void prepare(AudioRequest request) {
        PrepareRunnable task = new PrepareRunnable(this, 0, request);
        handler.post(task);
    }

    @Override
    public final void play(AudioRequest request) {
        handler.post(new PlayRunnable(this, request));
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
        handler.post(new SeekRunnable(this,  i));
    }

    @Override
    public final int getCurrentPosition() {
        return delegate.getCurrentPosition();
    }

    @Override
    public final void stop() {
        StopRunnable task = new StopRunnable(1, this);
        handler.post(task);
    }

    @Override
    public final void enqueue(AudioRequest request) {
        handler.post(new EnqueueRunnable(this, request));
    }

    @Override
    public final int getBufferedPercentage() {
        return delegate.getBufferedPercentage();
    }

    @Override
    public final void setVolume(int i) {
        VolumeRunnable task = new VolumeRunnable(this, i);
        handler.post(task);
    }

    @Override
    public final void start() {
        StartRunnable task = new StartRunnable(1, this);
        handler.post(task);
    }
}
