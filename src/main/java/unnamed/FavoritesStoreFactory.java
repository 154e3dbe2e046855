package unnamed;

import com.zalbelix.haramain.db.HaramainDatabase;

import javax.inject.Provider;

/** Provides the favorites store that export reads and import fills. */
public final class FavoritesStoreFactory implements Provider<FavoritesStore> {
  private final Provider<HaramainDatabase> database;

  public FavoritesStoreFactory(Provider<HaramainDatabase> database) {
    this.database = database;
  }

  @Override
  public FavoritesStore get() {
    // Each get() builds a new store around the database the provider returns at that time.
    return new FavoritesStore(database.get());
  }
}
