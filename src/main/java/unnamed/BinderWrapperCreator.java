/*
 * Parcelable creator that rebuilds BinderWrapper objects from a Parcel and allocates BinderWrapper
 * arrays of the requested size when the Android parceling framework asks for them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.BinderWrapper;

/**
 * Recreates {@link BinderWrapper} instances from a {@link Parcel}.
 */
public final class BinderWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new BinderWrapper(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BinderWrapper[size];
    }
}
