package unnamed;

// Stand-ins for the Bugsnag configuration types that the configuration copy in unnamed/ names and
// only creates: none of them does any work here.

final class DeviceState {
  DeviceState(Object device) {}
}

final class ThreadStateStore {
  ThreadStateStore(int size) {}
}

enum NotifyPolicy { ALWAYS }

final class Endpoints {}

interface ErrorCallback {}

interface Redactor {}

final class Redactors {
  static final Redactor DEFAULT = new Redactor() {};
}

enum TelemetryType { INTERNAL_ERRORS, USAGE }
