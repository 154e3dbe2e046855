/*
 * Gives access to a Config object held by the implementer.
 */
package unnamed;

public interface ConfigHolder {
  Config getConfig();
}
