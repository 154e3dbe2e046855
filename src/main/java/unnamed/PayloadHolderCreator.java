/*
 * Reads a PayloadHolder only when the parcel starts with a fixed marker int. In that case fields 1
 * (flag) and 2 (payload) are read up to the header's end and unknown fields are skipped. Otherwise
 * the parcel position is restored and the shared EMPTY instance is returned.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayloadHolderCreator implements Parcelable.Creator {
    public static final PayloadHolderCreator INSTANCE = new PayloadHolderCreator();

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int dataPosition = parcel.dataPosition();
        if (parcel.readInt() == -204102970) {
            int end = ParcelHelper.validateObjectHeader(parcel);
            boolean flag = false;
            Payload payload = null;
            while (parcel.dataPosition() < end) {
                int position = parcel.readInt();
                // The char cast keeps the low 16 bits of the header as the field id; the full
                // value is passed to the readers.
                char c = (char) position;
                if (c == 1) {
                    flag = ParcelHelper.readBoolean(parcel, position);
                } else if (c != 2) {
                    ParcelHelper.skipUnknownField(parcel, position);
                } else {
                    payload = ParcelHelper.createParcelable(parcel, position, Payload.CREATOR);
                }
            }
            ParcelHelper.ensureAtEnd(parcel, end);
            return new PayloadHolder(payload, flag);
        }
        // No header marker: rewind to the start and fall back to the empty instance
        parcel.setDataPosition(dataPosition);
        return PayloadHolder.EMPTY;
    }

    @Override
    public final Object[] newArray(int i) {
        return new PayloadHolder[i];
    }
}
