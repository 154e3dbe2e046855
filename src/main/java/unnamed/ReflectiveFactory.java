/*
 * Creates instances by calling a stored constructor with no arguments, and uses the target class
 * name as its text form.
 */
package unnamed;

import java.lang.reflect.Constructor;

public final class ReflectiveFactory extends SqlAdapterBase {

    @Override
    public final Object construct() {
        try {
            return this.constructor.newInstance(null);
        } catch (Throwable e) {
            // Rethrows the caught throwable unchanged and unwrapped through the unchecked generic
            // cast in sneakyThrow, so checked exceptions escape too.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final String toString() {
        return this.type.getName();
    }

    public final Constructor constructor;
    public final Class type;

    public ReflectiveFactory(Constructor constructor, Class type) {
        super(5);
        this.constructor = constructor;
        this.type = type;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
