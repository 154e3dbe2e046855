/*
 * Adds nothing to Callable; call() returns a value of type T.
 */
package unnamed;

import java.util.concurrent.Callable;

public interface Task2<T> extends Callable<T> {
}
