package unnamed;

import com.zalbelix.haramain.db.HaramainDatabase;

import javax.inject.Provider;

/** Provides the database facade that the API layer and the playback service use. */
public final class DbAdapterFactory implements Provider<DbAdapter> {
  private final AppModule module;
  private final Provider<HaramainDatabase> database;

  public DbAdapterFactory(AppModule module, Provider<HaramainDatabase> database) {
    this.module = module;
    this.database = database;
  }

  @Override
  public DbAdapter get() {
    // Each call wraps the provided database in a new facade; the facade holds nothing else.
    return new DbAdapter(database.get());
  }
}
