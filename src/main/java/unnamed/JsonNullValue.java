/*
 * Singleton JSON null primitive. Its content is the string "null", and it is created once in the
 * static initializer.
 */
package unnamed;

@SerializedWith(with = JsonNullValueSerializer.class)
public final class JsonNullValue extends JsonPrimitiveValue {
  public static final String NULL_LITERAL;
  public static final JsonNullValue INSTANCE;

  @Override
  public final String getContent() {
    return NULL_LITERAL;
  }

  public final ValueSerializer<JsonNullValue> serializer() {
    return JsonNullValueSerializer.INSTANCE;
  }

  static {
    JsonNullValue value = new JsonNullValue();

    INSTANCE = value;
    NULL_LITERAL = "null";
  }
}
