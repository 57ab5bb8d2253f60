/*
 * Rebuilds a ContextHolder from a SafeParcel stream. It reads field headers up to the end offset
 * given by the object header and dispatches on the field id, so fields may arrive in any order.
 * Unknown ids are skipped, and absent fields keep their defaults of null or false. The collected
 * values then go to the ContextHolder constructor, which unwraps the binder into a Context.
 */
package app.certs;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ContextHolderCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        String name = null;
        boolean signed = false;
        boolean validated = false;
        IBinder wrapper = null;
        boolean enabled = false;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header; for header 262146 this gives 2, which
            // is the signed flag.
            int field = '\uffff' & header;
            if (field != 1) {
                if (field != 2) {
                    if (field != 3) {
                        if (field != 4) {
                            if (field != 5) {
                                SafeParcelReader.skipUnknownField(parcel, header);
                            } else {
                                enabled = SafeParcelReader.readBoolean(parcel, header);
                            }
                        } else {
                            wrapper = SafeParcelReader.readIBinder(parcel, header);
                        }
                    } else {
                        validated = SafeParcelReader.readBoolean(parcel, header);
                    }
                } else {
                    signed = SafeParcelReader.readBoolean(parcel, header);
                }
            } else {
                name = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws if the reads did not stop exactly at the end offset, which catches a field that
        // read past the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ContextHolder(name, signed, validated, wrapper, enabled);
    }

    /**
     * Required by Parcelable.Creator for building typed arrays.
     */
    public final Object[] newArray(int size) {
        return new ContextHolder[size];
    }
}
