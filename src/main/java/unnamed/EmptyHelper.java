/*
 * Holds one static method that does nothing when called.
 */
package unnamed;

public final class EmptyHelper
{
    public static void noOp() {
    }
}
