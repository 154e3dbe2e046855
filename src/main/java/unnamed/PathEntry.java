/*
 * Entry wrapping one string value b, passed to the superclass at construction; toString returns b
 * as is and toStream writes it to the writer after the "path" label.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class PathEntry extends com.bugsnag.android.g0 {
    @Override
    public final String toString() {
        return this.b;
    }

    @Override
    public final void toStream(com.bugsnag.android.h0 writer) {
        writer.d();
        writer.x("path");
        writer.c0(this.b);
        writer.n();
    }

    @Override
    public final void a(Map<String, ?> map, Function1<? super String, Unit> block) {
        // Items for which c yields null are skipped; every non-null path is passed to the block in
        // iteration order.
        Iterator iterator = this.b().a(map).iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            String path = com.bugsnag.android.g0.c(item);
            if (path != null) {
                block.invoke(path);
            }
        }

    }

    public PathEntry(String value) {
        super(value);
    }
}
