/*
 * Descriptor-building callback that adds two elements, "key" then "value", with descriptors from
 * the two serializers given at construction, and returns Unit.
 */
package unnamed;

public final class AttributeSetter implements Function1 {
    public final KSerializer keySource;
    public final KSerializer valueSource;

    public AttributeSetter(KSerializer keySource, KSerializer valueSource) {
        this.keySource = keySource;
        this.valueSource = valueSource;
    }

    @Override
    public final Object invoke(Object o) {
        DescriptorBuilder builder = (DescriptorBuilder) o;
        builder.getClass();
        DescriptorBuilder.element(builder, "key", this.keySource.getDescriptor());
        DescriptorBuilder.element(builder, "value", this.valueSource.getDescriptor());
        return Unit.INSTANCE;
    }
}
