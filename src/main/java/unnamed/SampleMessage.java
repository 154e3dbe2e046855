/*
 * Protocol buffer lite message holding a double, two enum-typed int fields and an int bit field;
 * the static block registers its default instance with GeneratedMessageLite.
 */
package unnamed;

public final class SampleMessage extends GeneratedMessageLite
    implements
    MessageLiteOrBuilder {
  private static final SampleMessage DEFAULT_INSTANCE = new SampleMessage();
  private int bitField0;
  private double doubleValue;
  private int firstEnumValue;
  private int secondEnumValue;

  static {
    GeneratedMessageLite.registerDefaultInstance(SampleMessage.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object k(int method, GeneratedMessageLite argument) {
    // Method values 1, 3, 4, 5 and 6 return; any other value, 2 included, reaches the throw after
    // the switch.
    switch (method - 1) {
        case 0:
            return (byte) 1;
        case 2: {
            Object[] objects = new Object[] {
                "",
                "",
                "",
                FirstEnumVerifier.INSTANCE,
                "",
                SecondEnumVerifier.INSTANCE,
            };
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
        case 3:
            return new SampleMessage();
        case 4:
            return new SampleMessageBuilder(DEFAULT_INSTANCE);
        case 5:
            return DEFAULT_INSTANCE;
    }
    throw null;
  }
}
