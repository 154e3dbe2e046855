/*
 * Value object holding an ad tag URL and an ads response, either of which may be null. Equality
 * and hash code both use the two strings. toJson emits only the non-null strings, and
 * writeToParcel writes them as numbered fields 2 and 3 inside one framed object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdsRequest extends SafeParcelableBase {
    public static final Parcelable.Creator<AdsRequest> CREATOR = new AdsRequestCreator();
    public final String adTagUrl;
    public final String adsResponse;

    public AdsRequest(String str, String str2) {
        this.adTagUrl = str;
        this.adsResponse = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdsRequest)) {
            return false;
        }
        AdsRequest adsRequest = (AdsRequest) obj;
        // Both fields must match, in step with hashCode, which hashes the same two fields in the
        // same order.
        if (!EqualityHelper.equal(this.adTagUrl, adsRequest.adTagUrl) || !EqualityHelper.equal(this.adsResponse, adsRequest.adsResponse)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.adTagUrl, this.adsResponse});
    }

    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            String str = this.adTagUrl;
            // A null field is left out rather than written, so a request with both fields null
            // yields an empty object {}.
            if (str != null) {
                jSONObject.put("adTagUrl", str);
            }
            String str2 = this.adsResponse;
            if (str2 != null) {
                jSONObject.put("adsResponse", str2);
            }
        } catch (JSONException unused) {
        }
        return jSONObject;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned by beginObject is handed back to finishObject, so the two calls
        // bracket the field writes. The field tags are 2 and 3.
        int r = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.adTagUrl);
        ParcelWriter.writeString(parcel, 3, this.adsResponse);
        ParcelWriter.finishObject(parcel, r);
    }
}
