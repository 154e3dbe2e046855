/*
 * Message with two int fields and a bit field. dynamicMethod returns the schema, a new instance,
 * an editor or the shared default, depending on the requested method.
 */
package unnamed;

public final class SettingsProto extends ProtoMessage implements ProtoReadable {
  private static final SettingsProto DEFAULT_INSTANCE;

  private int bitField;
  private int intervalMs_;
  private int retryCount_;

  @Override
  public final Object dynamicMethod(int method, ProtoMessage arg) {
    // method is shifted down by one. Method 6 reaches case 5 and returns the default, while method
    // 2 matches no case and ends at throw null, which raises a NullPointerException.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = new Object[] {
          "",
          "",
          FirstFieldVerifier.INSTANCE,
          "",
          SecondFieldVerifier.INSTANCE,
        };
        String info = "";
        return new ProtoSchemaInfo(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new SettingsProto();
      case 4:
        return new SettingsProtoEditor(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
    }
    throw null;
  }

  static {
    SettingsProto proto = new SettingsProto();

    DEFAULT_INSTANCE = proto;
    ProtoMessage.registerDefaultInstance(SettingsProto.class, proto);
  }
}
