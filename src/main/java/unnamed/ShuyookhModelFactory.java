/*
 * Builds a new ShuyookhModel on each get, around the ApiUtil its provider returns.
 */
package unnamed;

import com.zalbelix.haramain.api.ApiUtil;

import javax.inject.Provider;

/** Provides the shared sheikh list. */
public final class ShuyookhModelFactory implements Provider<ShuyookhModel> {
  private final Provider<ApiUtil> api;

  public ShuyookhModelFactory(Provider<ApiUtil> api) {
    this.api = api;
  }

  @Override
  public ShuyookhModel get() {
    // Each model calls getShuyookh once, while it is constructed.
    return new ShuyookhModel(api.get());
  }
}
