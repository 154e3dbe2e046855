/*
 * Builds the HaramainApi on demand: each get() takes a Retrofit instance from its provider and has
 * it generate an implementation of the interface.
 */
package unnamed;

import com.zalbelix.haramain.api.HaramainApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory of the HaramainApi that Retrofit implements (HaramainApp's haramainApiProvider).
 */
public final class HaramainApiFactory implements Provider<HaramainApi> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public HaramainApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HaramainApi get() {
    // Nothing is kept here, so every get() returns a newly created implementation.
    return retrofitProvider.get().create(HaramainApi.class);
  }
}
