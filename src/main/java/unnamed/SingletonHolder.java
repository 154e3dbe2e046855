/*
 * Holds one eagerly created shared instance, made when the class initializes.
 */
package unnamed;

public final class SingletonHolder
{
    public static final SingletonHolder INSTANCE;
    
    static {
        INSTANCE = new SingletonHolder();
    }
}
