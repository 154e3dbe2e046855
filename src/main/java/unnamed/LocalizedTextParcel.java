/*
 * Parcelable holding a text, an int code and a locale, written as numbered fields 2, 3 and 4
 * inside one framed object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LocalizedTextParcel extends SafeParcelableBase {
    public static final Parcelable.Creator<LocalizedTextParcel> CREATOR = new LocalizedTextParcelCreator();
    public final int code;
    public final String locale;
    public final String text;

    public LocalizedTextParcel(String str, int i, String str2) {
        this.text = str;
        this.code = i;
        this.locale = str2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int r = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.text);
        // The int is preceded by a header call for field 3 with size argument 4, matching the four
        // bytes that writeInt then writes.
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeString(parcel, 4, this.locale);
        ParcelWriter.finishObject(parcel, r);
    }
}
