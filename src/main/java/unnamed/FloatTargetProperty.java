/*
 * Float property accessor that casts the target to FloatTarget and delegates to
 * FloatTarget.readValue and writeValue. Any other target type throws ClassCastException.
 */
package unnamed;

public final class FloatTargetProperty extends BaseComponent
{
    @Override
    public final float getFloat(final AnimatedObject target) {
        return FloatTarget.readValue((FloatTarget)target);
    }
    
    @Override
    public final void setFloat(final AnimatedObject target, final float n) {
        FloatTarget.writeValue((FloatTarget)target, n);
    }

    protected FloatTargetProperty() {
        super(0);
    }
}
