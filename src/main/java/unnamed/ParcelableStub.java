/*
 * Binder stub whose onTransact throws on every call; throw null raises a NullPointerException. The
 * constructor passes null to StubBase.
 */
package unnamed;

import android.os.Parcel;

public final class ParcelableStub extends StubBase {

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        throw null;
    }

    protected ParcelableStub() {
        super(null);
    }
}
