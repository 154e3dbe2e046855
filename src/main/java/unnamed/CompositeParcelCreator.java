/*
 * Rebuilds a RemoteContext from a Parcel. It reads the header to learn where the object ends, then
 * loops over tagged fields until then and decodes each field by its id into a local. Fields that
 * are absent keep null, false or 0.0. Nested objects are decoded through their own CREATOR. After
 * the loop, finish is called with the end position, and the locals are passed to the constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class CompositeParcelCreator implements Parcelable.Creator<RemoteContext> {
    @Override
    public final RemoteContext createFromParcel(Parcel parcel) {
        // This is the parcel position where this object's fields stop; the loop below must not
        // read past it.
        int end = ParcelReader.readHeader(parcel);
        String string2 = null;
        ArrayList stringList3 = null;
        SignalData signalData = null;
        Payload payload = null;
        ArrayList stringList13 = null;
        BooleanParcel booleanParcel = null;
        Metadata metadata = null;
        // These defaults are what the constructor receives when a field id never appears.
        boolean flag4 = false;
        boolean flag6 = false;
        boolean flag8 = false;
        boolean flag10 = false;
        boolean flag11 = false;
        boolean flag12 = false;
        boolean flag14 = false;
        boolean flag16 = false;
        boolean flag19 = false;
        boolean flag20 = false;
        double double9 = 0.0d;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header select the field; the full header goes to the reader
            // so it can find the field's length.
            switch ('\uffff' & readInt) {
                case 2:
                    string2 = ParcelReader.readString(parcel, readInt);
                    break;
                case 3:
                    stringList3 = ParcelReader.readStringList(parcel, readInt);
                    break;
                case 4:
                    flag4 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 5:
                    // Nested parcelables are read with their own CREATOR, so their layout is
                    // decided by those classes.
                    signalData = (SignalData) ParcelReader.readParcelable(parcel, readInt, SignalData.CREATOR);
                    break;
                case 6:
                    flag6 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 7:
                    payload = (Payload) ParcelReader.readParcelable(parcel, readInt, Payload.CREATOR);
                    break;
                case 8:
                    flag8 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 9:
                    double9 = ParcelReader.readDouble(parcel, readInt);
                    break;
                case 10:
                    flag10 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 11:
                    flag11 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 12:
                    flag12 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 13:
                    stringList13 = ParcelReader.readStringList(parcel, readInt);
                    break;
                case 14:
                    flag14 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 15:
                    // Field 15 is read through consume and its value is not kept.
                    ParcelReader.consume(parcel, readInt);
                    break;
                // A default placed among cases does not change matching, so ids 16 to 20 still
                // reach their own cases.
                default:
                    ParcelReader.skip(parcel, readInt);
                    break;
                case 16:
                    flag16 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 17:
                    booleanParcel = (BooleanParcel) ParcelReader.readParcelable(parcel, readInt, BooleanParcel.CREATOR);
                    break;
                case 18:
                    metadata = (Metadata) ParcelReader.readParcelable(parcel, readInt, Metadata.CREATOR);
                    break;
                case 19:
                    flag19 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 20:
                    flag20 = ParcelReader.readBoolean(parcel, readInt);
                    break;
            }
        }
        // Called with the end position from the header once every field in range has been read.
        ParcelReader.finish(parcel, end);
        // The arguments follow field-id order from 2 to 20, leaving out 15.
        return new RemoteContext(string2, stringList3, flag4, signalData, flag6, payload, flag8, double9, flag10, flag11, flag12, stringList13, flag14, flag16, booleanParcel, metadata, flag19, flag20);
    }

    @Override
    public final RemoteContext[] newArray(int i) {
        return new RemoteContext[i];
    }
}
