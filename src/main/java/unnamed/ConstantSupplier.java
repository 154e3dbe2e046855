package unnamed;

/**
 * A function that ignores its argument and always returns the same channel.
 */
public final class ConstantSupplier implements UnaryFunction {

    public final ReadChannel source;

    public ConstantSupplier(ReadChannel source) {
        this.source = source;
    }

    @Override
    public final Object invoke(Object o) {
        // The scope cast fails for a non CallScope argument; its value is not used.
        CallScope scope = (CallScope) o;
        return source;
    }
}
