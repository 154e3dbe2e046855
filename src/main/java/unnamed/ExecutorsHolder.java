package unnamed;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Factory of the network module's OkHttpClient (HaramainApp's executorProvider).
 */
public final class ExecutorsHolder implements Provider<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return new OkHttpClient();
  }

  public static final class Holder {
    public static final ExecutorsHolder INSTANCE = new ExecutorsHolder();
  }
}
