/*
 * Accepts routes singly or as a list, and supplies a route list.
 */
package unnamed;

import java.util.List;

public interface Collector {
  void add(Route route);

  List<Route> empty();

  void addAll(List<Route> routes);
}
