package unnamed;

import androidx.room.RoomDatabase;

import javax.inject.Provider;

/**
 * Two one-dependency factories in one class: 0 builds the database from its builder, 1 makes the
 * sheikh list holder that loads the shared sheikh list.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class IndexedFactory implements Provider {
  private final int index;
  private final Provider dependency;

  public IndexedFactory(int index, Provider dependency) {
    this.index = index;
    this.dependency = dependency;
  }

  @Override
  public Object get() {
    // Any index other than 0 takes the sheikh-list branch. The dependency must match the index, or
    // the cast throws ClassCastException.
    if (index == 0) {
      return ((RoomDatabase.Builder) dependency.get()).build();
    }
    return new ShuyookhData((ShuyookhModel) dependency.get());
  }
}
