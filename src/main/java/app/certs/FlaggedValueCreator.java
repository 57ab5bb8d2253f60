/*
 * Rebuilds a FlaggedValue from a SafeParcel-encoded parcel. validateObjectHeader gives the end
 * position, and each field header selects field 1 (boolean), 2 (string) or 3 (int); other field
 * ids are skipped. Fields missing from the parcel keep false, null and 0.
 */
package app.certs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

// Parcelable.Creator of FlaggedValue (reads the fields FlaggedValue.writeToParcel writes).
public final class FlaggedValueCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        boolean enabled = false;
        String label = null;
        int level = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header are the field id. For example, a header of 0x00040003
            // masks to 3 and is read as the int level.
            int field = '\uffff' & header;
            if (field != 1) {
                if (field != 2) {
                    if (field != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        level = SafeParcelReader.readInt(parcel, header);
                    }
                } else {
                    label = SafeParcelReader.createString(parcel, header);
                }
            } else {
                enabled = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        // Fails if the reads did not stop exactly at the end position that the header declared.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FlaggedValue(enabled, label, level);
    }

    /**
     * The array elements start as null.
     */
    public final Object[] newArray(int size) {
        return new FlaggedValue[size];
    }
}
