package unnamed;

/**
 * The network module of the provider graph; its factories hold it but need nothing from it.
 */
public final class NetworkModule {
}
