/*
 * Helpers for the map transactions' parcels. A null parcelable is sent as int 0, and a present one
 * as int 1 followed by its fields, so writer and reader must use the same marker order.
 */
package rpc;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Reads and writes the nullable parcelables and binders of the map transactions. */
public final class ParcelUtil {

    private ParcelUtil() {
    }

    public static <T extends Parcelable> T readParcelable(Parcel in, Parcelable.Creator<T> creator) {
        return in.readInt() == 0 ? null : creator.createFromParcel(in);
    }

    public static void writeParcelable(Parcel out, Parcelable value) {
        // Null writes the 0 flag alone; otherwise the 1 flag is followed by the payload, written
        // with no flags.
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            value.writeToParcel(out, 0);
        }
    }

    public static void writeBinder(Parcel out, IInterface value) {
        // A null interface sends a null binder.
        out.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static IObjectWrapper readObjectWrapper(Parcel out) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(out.readStrongBinder());
        // Recycles the parcel it read from, so the caller must not use or recycle it after this
        // call.
        out.recycle();
        return wrapper;
    }
}
