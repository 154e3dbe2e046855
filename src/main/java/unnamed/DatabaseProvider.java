/*
 * Lets callers obtain a SqliteDatabase without knowing where it comes from.
 */
package unnamed;

public interface DatabaseProvider {

    SqliteDatabase getDatabase();
}
