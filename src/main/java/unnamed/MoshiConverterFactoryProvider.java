/*
 * Creates Retrofit's Moshi converter factory around the Moshi taken from its provider.
 */
package unnamed;

import com.squareup.moshi.Moshi;

import javax.inject.Provider;

import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Factory of Retrofit's Moshi converter.
 */
public final class MoshiConverterFactoryProvider implements Provider<MoshiConverterFactory> {
  private final Provider<Moshi> moshiProvider;

  public MoshiConverterFactoryProvider(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public MoshiConverterFactory get() {
    // Each get makes a new factory over whatever Moshi the provider returns at that call.
    return MoshiConverterFactory.create(moshiProvider.get());
  }
}
