/*
 * Builder that passes the message it edits straight to ProtoBuilder.
 */
package unnamed;

public final class SettingsProtoBuilder extends ProtoBuilder implements ProtoReadable {
  public SettingsProtoBuilder(ProtoMessage message) {
    super(message);
  }
}
