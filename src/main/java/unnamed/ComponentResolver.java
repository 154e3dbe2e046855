/*
 * Reports availability and looks up a SqliteDatabase by component key.
 */
package unnamed;

public interface ComponentResolver {
	boolean isAvailable();

	SqliteDatabase getProvider(String componentKey);
}
