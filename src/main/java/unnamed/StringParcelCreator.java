package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link StringParcel} whose only field is a string.
 */
public final class StringParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        String str = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            switch (65535 & readHeader) {
                case '\u0002':
                    str = ParcelReader.createString(parcel, readHeader);
                    continue;
                default:
                    ParcelReader.skipUnknownField(parcel, readHeader);
                    continue;
            }
        }
        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new StringParcel(str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StringParcel[i];
    }
}
