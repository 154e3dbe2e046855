/*
 * Builder over a GeneratedMessage instance, handled entirely by GeneratedBuilder.
 */
package unnamed;

public final class MessageBuilder extends GeneratedBuilder implements MessageOrBuilder {
    public MessageBuilder(GeneratedMessage instance) {
        super(instance);
    }
}
