/*
 * Groups unrelated static helpers: decoding UTF-8 text from a segmented buffer, throwing the error
 * for a missing polymorphic serializer, closing a resource while attaching close failures to an
 * earlier error, and checking device features. The one instance method registers a request
 * plugin's interceptor in a client's request pipeline. The nullable Boolean fields are shared
 * static caches that isSupportedDevice fills on first use, where null means not yet queried.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.Closeable;

public final class AppUtils implements ConfigurableModule {
    @Override
    public void configure(ClientScope scope, PluginHandle handle) {
        // The handle is cast unchecked, so configure needs a RequestPlugin; any other handle type
        // throws ClassCastException.
        RequestPlugin plugin = (RequestPlugin) handle;
        RequestPipeline pipeline = scope.requestPipeline;
        PluginInterceptor interceptor = new PluginInterceptor(plugin, null);
        pipeline.intercept(PipelinePhases.interceptPhase, interceptor);
    }
    public static final AppUtils first = new AppUtils();
    public static final AppUtils second = new AppUtils();
    public static final AppUtils third = new AppUtils();
    public static final NullValue nullValue = new NullValue(0, "NULL");
    public static Boolean watchFeatureCache = null;
    public static Boolean cnGoogleFeatureCache = null;

    public static Boolean spareFeatureCache = null;
    public static Boolean extraFeatureCache = null;

    public static final String readString(SegmentedBuffer buffer, long byteCount) {
        // A zero count returns an empty string without reading the buffer, even when it has no
        // head segment.
        if (byteCount == 0L) {
            return "";
        }
        BufferSegment head = buffer.head;
        if (head != null) {
            // Fast path: the whole string lies in the head segment and is decoded straight from
            // its array, then skip moves the buffer past it; e.g. pos 10, byteCount 20 decodes
            // bytes 10 to 30.
            if (byteCount <= head.size()) {
                String string = Utf8Decoder.decode(head.data, head.pos, Math.min(head.limit, head.pos + ((int) byteCount)));
                buffer.skip(byteCount);
                return string;
            }
            // The bytes span several segments, so they are first copied into one array; byteCount
            // must fit in an int for this cast.
            byte[] bytes = BufferReader.readBytes(buffer, (int) byteCount);
            return Utf8Decoder.decode(bytes, 0, bytes.length);
        }
        // A non-zero count with no head segment logs and returns null.
        LogUtils.error("Unreacheable");
        return null;
    }

    public static final String readAll(ByteSource source) {
        // Asks for as many bytes as the source can supply, so the buffer's size then covers the
        // whole content decoded below.
        source.request(Long.MAX_VALUE);
        SegmentedBuffer buffer = source.getBuffer();
        return readString(buffer, buffer.size);
    }


    public static final void throwSubclassNotFound(PolymorphicScope baseClass, String subclassName) {
        String message = "in the polymorphic scope of '" + baseClass.getName() + "'";
        // A null subclassName means no discriminator was found and gives the short message; either
        // way the method always throws.
        throw new SerializerException(subclassName == null ? MessageFormatter.concat("Class discriminator was missing and no default serializers were registered ", message, '.') : "Serializer for subclass '" + subclassName + "' is not found " + message + ".\nCheck if class with serial name '" + subclassName + "' exists and serializer is registered in a corresponding SerializersModule.\nTo be registered automatically, class '" + subclassName + "' has to be '@Serializable', and the base class '" + baseClass.getName() + "' has to be sealed and '@Serializable'.");
    }


    public static final void closeWithSuppression(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                // Without an earlier cause, a close failure propagates unchanged.
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeError) {
                    // With a cause, the close failure is attached to it and swallowed, so the
                    // caller's original error stays the one reported.
                    ExceptionUtils.addSuppressed(cause, closeError);
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions from close leave through sneakyThrow unwrapped; it never returns,
            // so this throw is never reached.
            throw sneakyThrow(thrown);
        }
    }

    public static boolean isSupportedDevice(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (AppUtils.watchFeatureCache == null)
            AppUtils.watchFeatureCache = packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH);
        // A watch below API N counts as supported at once, skipping the second feature check.
        if (AppUtils.watchFeatureCache && Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return true;
        if (AppUtils.cnGoogleFeatureCache == null)
            AppUtils.cnGoogleFeatureCache = context.getPackageManager().hasSystemFeature("cn.google");
        // Because && binds tighter than ||, this is false without the cn.google feature, or when
        // SdkChecks.isEnabled() holds below API R; e.g. feature present, enabled, API 29 gives
        // false, API 30 gives true.
        if (!AppUtils.cnGoogleFeatureCache || SdkChecks.isEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            return false;
        return true;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves as it is; the RuntimeException return
        // type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
