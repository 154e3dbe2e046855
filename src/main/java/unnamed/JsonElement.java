/*
 * Base of JSON element types, serialized through JsonElementSerializer; toString delegates to each
 * subclass's asString, and the companion exposes that serializer.
 */
package unnamed;

@SerializableWith(with = JsonElementSerializer.class)
public abstract class JsonElement extends JsonValue {
    public static final Companion Companion = new Companion();

    @Override
    public String toString() {
        return this.asString();
    }

    public abstract String asString();

    public static final class Companion {
        public final KSerializer<JsonElement> serializer() {
            return JsonElementSerializer.INSTANCE;
        }
    }
}
