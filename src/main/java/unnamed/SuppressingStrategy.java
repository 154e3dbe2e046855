package unnamed;

/**
 * Adds suppressed exceptions directly, except on Android below API level 19, where the base handler is used.
 */
public class SuppressingStrategy extends SuppressedExceptionHandler {
    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        // Fails fast with a NullPointerException on null arguments.
        cause.getClass();
        exception.getClass();
        Integer sdkInt = BuildVersion.sdkInt;
        boolean unknownVersion;
        if (sdkInt == null) {
            unknownVersion = true;
        } else {
            unknownVersion = false;
        }

        // An unknown level means not on Android, so addSuppressed is called directly. Android has
        // it only from API 19.
        if (unknownVersion || BuildVersion.sdkInt >= 19) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }

    /**
     * The Android SDK level read by reflection, or null when it is not available or not positive.
     */
    public static final class BuildVersion {
        public static final Integer sdkInt;

        static {
            Integer version;
            try {
                // Read by reflection so that this also loads where the Android class is absent.
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (value instanceof Integer) {
                    version = (Integer) value;
                } else {
                    version = null;
                }
            } catch (Throwable e) {
                version = null;
            }

            // Zero or negative levels are treated as unknown.
            sdkInt = version != null && version.intValue() > 0 ? version : null;
        }
    }
}
