/*
 * Makes a new Importer on each get(), taking the context and favorites store from their providers
 * at that moment; the importer's activity starts null.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

/** Provides the importer of favorites files. */
public final class ImporterFactory implements Provider<Importer> {
  private final Provider<Context> context;
  private final Provider<FavoritesStore> source;

  public ImporterFactory(Provider<Context> context, Provider<FavoritesStore> source) {
    this.context = context;
    this.source = source;
  }

  @Override
  public Importer get() {
    return new Importer(context.get(), source.get());
  }
}
