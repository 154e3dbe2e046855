/*
 * Marker subinterface that adds no members, serving as a distinct type.
 */
package unnamed;

public interface ScopeMarker extends Marker {

}
