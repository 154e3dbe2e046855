/*
 * Single-method contract that maps a resource name to a ResolvedResource.
 */
package unnamed;

public interface ResourceResolver {
    ResolvedResource resolve(String name);
}
