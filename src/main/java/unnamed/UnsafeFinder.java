/*
 * Privileged action that scans the fields declared on Unsafe and returns the first one whose value
 * is an Unsafe instance.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeFinder implements PrivilegedExceptionAction {
    public static final UnsafeFinder instance;

    @Override
    public final Object run() throws IllegalAccessException {
        Unsafe current = UnsafeHolder.unsafe;
        for (Field field : Unsafe.class.getDeclaredFields()) {
                // Each field is made accessible before it is read, and field.get(null) reads it as
                // a static field.
                field.setAccessible(true);
                Object o = field.get(null);
                if(Unsafe.class.isInstance(o))
                    return (Unsafe) Unsafe.class.cast((o));
        }
        // Reached when no declared field holds an instance.
        throw new NoSuchFieldError("the Unsafe");
    }

    static {
        // One shared action, created when the class loads.
        instance = new UnsafeFinder();
    }
}
