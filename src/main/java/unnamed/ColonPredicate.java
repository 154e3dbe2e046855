/*
 * Function that casts its argument to Character and returns Boolean true only for a colon; any
 * other argument type fails the cast.
 */
package unnamed;

public final class ColonPredicate implements UnaryFunction {
    @Override
    public final Object apply(Object obj) {
        return Boolean.valueOf(((Character) obj).charValue() == ':');
    }
}
