/*
 * Supplies a new OkHttpClient with default settings on every get; Holder keeps one shared factory
 * instance, created the first time Holder is used.
 */
package unnamed;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Factory of the network module's OkHttpClient (HaramainApp's okHttpClientProvider).
 */
public final class OkHttpClientFactory implements Provider<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return new OkHttpClient();
  }

  public static final class Holder {
    public static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();
  }
}
