/*
 * Declares a final subclass of HolderBase that adds no members.
 */
package unnamed;

public final class FallbackHolder extends HolderBase {}
