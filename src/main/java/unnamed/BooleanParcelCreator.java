/*
 * Rebuilds a BooleanParcel from a Parcel. It reads the object header to find where the object
 * ends, then scans tagged fields up to that position. It keeps field 2 as the boolean and skips
 * every other field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanParcelCreator implements Parcelable.Creator<BooleanParcel> {
    @Override
    public final BooleanParcel createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        // Stays false when field 2 is absent from the parcel.
        boolean value = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // The low 16 bits of each field header hold the field id.
            switch ('\uffff' & readHeader) {
                case 2:
                    value = ParcelReader.readBoolean(parcel, readHeader);
                    break;
                default:
                    // Any id other than 2 is passed back to ParcelReader.skip with its header, so
                    // the scan stays aligned with the next field.
                    ParcelReader.skip(parcel, readHeader);
                    break;
            }
        }
        ParcelReader.finish(parcel, validateObjectHeader);
        return new BooleanParcel(value);
    }

    @Override
    public final BooleanParcel[] newArray(int i) {
        return new BooleanParcel[i];
    }
}
