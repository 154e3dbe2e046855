package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaInfo;

/**
 * Reads a {@link MediaQueueEntry} from a parcel.
 */
public final class MediaLoadRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        MediaInfo mediaInfo = null;
        long[] jArr = null;
        String str = null;
        double d = 0.0d;
        double d2 = 0.0d;
        double d3 = 0.0d;
        int i = 0;
        boolean z = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            switch (65535 & readHeader) {
                case '\u0002':
                    mediaInfo = ParcelReader.createParcelable(parcel, readHeader, MediaInfo.CREATOR);
                    break;
                case '\u0003':
                    i = ParcelReader.readInt(parcel, readHeader);
                    break;
                case '\u0004':
                    z = ParcelReader.readBoolean(parcel, readHeader);
                    break;
                case '\u0005':
                    d = ParcelReader.readDouble(parcel, readHeader);
                    break;
                case '\u0006':
                    d2 = ParcelReader.readDouble(parcel, readHeader);
                    break;
                case '\u0007':
                    d3 = ParcelReader.readDouble(parcel, readHeader);
                    break;
                case '\b':
                    jArr = ParcelReader.createLongArray(parcel, readHeader);
                    continue;
                case '\t':
                    str = ParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new MediaQueueEntry(mediaInfo, i, z, d, d2, d3, jArr, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MediaQueueEntry[i];
    }
}
