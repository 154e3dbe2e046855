package unnamed;

import android.content.Context;

import javax.inject.Provider;

/** Provides the application context of its module. */
public final class ContextFactory implements Provider<Context> {
  public AppModule module;

  @Override
  public Context get() {
    // The module must be set before get is called, or this throws.
    return module.application;
  }
}
