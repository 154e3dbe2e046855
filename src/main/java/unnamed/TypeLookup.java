/*
 * Contract that reports whether a class is registered and returns its TypeInfo.
 */
package unnamed;

public interface TypeLookup {
    boolean isRegistered(final Class type);

    TypeInfo lookupType(final Class type);
}
