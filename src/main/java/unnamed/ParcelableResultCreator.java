/*
 * Rebuilds a ParcelableResult by reading tagged fields up to the end position that the object
 * header gives. Because each field carries its own tag, field order does not matter, and absent
 * fields keep 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.validateObjectHeader(parcel);
        Header tuning = null;
        int result = 0;
        Item summary = null;
        while (parcel.dataPosition() < end) {
            int position = parcel.readInt();
            // Only the low 16 bits of the field header pick the case, so 0x00080001 casts to 1;
            // the full value still goes to the helpers.
            switch ((char) position) {
                case 1:
                    result = ParcelHelper.readInt(parcel, position);
                    break;
                case 2:
                    tuning = ParcelHelper.createParcelable(parcel, position, Header.CREATOR);
                    break;
                case 3:
                    summary = ParcelHelper.createParcelable(parcel, position, Item.CREATOR);
                    break;
                default:
                    ParcelHelper.skipUnknownField(parcel, position);
            }
        }
        ParcelHelper.ensureAtEnd(parcel, end);
        return new ParcelableResult(result, tuning, summary);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableResult[size];
    }
}
