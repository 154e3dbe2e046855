/*
 * Lazily creates one shared instance whose ResourceLoader is configured with a ResourceTintHelper,
 * and serves drawables through that loader. The class monitor guards creation, and each instance's
 * monitor guards getDrawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class DrawableResourceCache {
    public ResourceLoader resourceLoader;
    public static DrawableResourceCache instance;
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;

    public static synchronized DrawableResourceCache get() {
        DrawableResourceCache drawableResourceCache;
        synchronized (DrawableResourceCache.class) {
            if (instance == null) {
                // The static methods lock the same class monitor, which Java locks reenter, so
                // calling preload from here cannot deadlock.
                preload();
            }
            drawableResourceCache = instance;
        }
        return drawableResourceCache;
    }

    public static synchronized void preload() {
        synchronized (DrawableResourceCache.class) {
            if (instance == null) {
                DrawableResourceCache drawableResourceCache = new DrawableResourceCache();
                instance = drawableResourceCache;
                drawableResourceCache.resourceLoader = ResourceLoader.getInstance();
                // The hooks are installed once, only by the call that creates the instance.
                instance.resourceLoader.setHooks(new ResourceTintHelper());
            }
        }
    }

    public final synchronized Drawable getDrawable(Context context, int resId) {
        return resourceLoader.getDrawable(context, resId);
    }
}
