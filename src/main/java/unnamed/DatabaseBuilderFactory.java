/*
 * Builds, on each get() call, a new Room builder for the "haramain.db" file from the provided
 * context. The builder carries three migrations and a callback that Room runs when it creates the
 * database file.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zalbelix.haramain.db.HaramainDatabase;

import javax.inject.Provider;

/** Provides the builder of the app's database, with its migrations and its creation callback. */
public final class DatabaseBuilderFactory implements Provider<RoomDatabase.Builder<HaramainDatabase>> {
  private final AppModule module;
  private final Provider<Context> context;

  public DatabaseBuilderFactory(AppModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public RoomDatabase.Builder<HaramainDatabase> get() {
    // Only upgrades from schema versions 2, 3 and 4 have migrations here. The builder is returned
    // unbuilt, so build() is left to whoever receives it.
    return Room.databaseBuilder(context.get(), HaramainDatabase.class, "haramain.db")
        .addMigrations(HaramainDatabase.MIGRATION_2_3, HaramainDatabase.MIGRATION_3_4,
            HaramainDatabase.MIGRATION_4_5)
        .addCallback(new com.zalbelix.haramain.db.ScheduledOnCreateCallback());
  }
}
