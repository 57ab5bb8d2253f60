package app.certs;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ContextHolderCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        String string = null;
        boolean signed = false;
        boolean validated = false;
        IBinder wrapper = null;
        boolean enabled = false;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int dataPosition = parcel.readInt();
            int field = '\uffff' & dataPosition;
            if (field != 1) {
                if (field != 2) {
                    if (field != 3) {
                        if (field != 4) {
                            if (field != 5) {
                                SafeParcelReader.skipUnknownField(parcel, dataPosition);
                            } else {
                                enabled = SafeParcelReader.readBoolean(parcel, dataPosition);
                            }
                        } else {
                            wrapper = SafeParcelReader.readIBinder(parcel, dataPosition);
                        }
                    } else {
                        validated = SafeParcelReader.readBoolean(parcel, dataPosition);
                    }
                } else {
                    signed = SafeParcelReader.readBoolean(parcel, dataPosition);
                }
            } else {
                string = SafeParcelReader.createString(parcel, dataPosition);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ContextHolder(string, signed, validated, wrapper, enabled);
    }

    public final Object[] newArray(int n) {
        return new ContextHolder[n];
    }
}
