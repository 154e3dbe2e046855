/*
 * Header builder type, combining values-map building with the mutable header-values interface.
 */
package unnamed;

public final class HeadersBuilder extends ValuesMapBuilder implements MutableHeaderValues {
}
