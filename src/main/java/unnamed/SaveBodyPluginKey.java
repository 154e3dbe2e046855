/*
 * Supplies a key name created by PluginNames.create from a fixed plugin name string.
 */
package unnamed;

public final class SaveBodyPluginKey implements KeyNameSupplier {
    @Override
    public final Object getKeyName() {
        return PluginNames.create("io.ktor.client.plugins.SaveBody");
    }
}
