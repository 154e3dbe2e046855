/*
 * Builder that reads and writes a SettingsValue on its message. setValue calls copyOnWrite before
 * it changes the instance.
 */
package unnamed;

public final class SettingsProtoHolder extends ProtoBuilder implements ProtoReadable {
  public SettingsProtoHolder() {
    super(null);
    throw null;
  }

  public final SettingsValue getValue() {
    return ((SettingsHolderMessage) instance).getValue();
  }

  public final void setValue(SettingsValue value) {
    copyOnWrite();
    ((SettingsHolderMessage) instance).setValue(value);
  }

  public SettingsProtoHolder(ProtoMessage message) {
    super(message);
  }
}
