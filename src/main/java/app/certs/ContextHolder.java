/*
 * Parcelable that carries a name, three flags and an Android Context across a Binder call. The
 * Context travels as the binder of an object wrapper: writeToParcel wraps it, and the constructor,
 * which ContextHolderCreator calls when reading, unwraps it again. Fields are written with ids 1
 * to 5, the same ids the creator dispatches on.
 */
package app.certs;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class ContextHolder extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {

    public final String name;
    public final boolean signed;
    public final boolean validated;
    public final boolean enabled;
    public final Context context;

    public static final Parcelable.Creator<ContextHolder> CREATOR;

    static {
        CREATOR = new ContextHolderCreator();
    }

    public ContextHolder(String name, boolean signed, boolean validated, IBinder ctxWrapper, boolean enabled) {
        this.name = name;
        this.signed = signed;
        this.validated = validated;
        // The IBinder is turned back into an IObjectWrapper, unwrapped and cast, so a wrapper
        // holding anything other than a Context throws ClassCastException.
        this.context = (Context) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(ctxWrapper));
        this.enabled = enabled;
    }

    public final void writeToParcel(Parcel parcel, int n) {
        // The parameter n is reused to hold the header position, which finishObjectHeader needs in
        // order to patch in the total length.
        n = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, 1, this.name, false);
        boolean bl = this.signed;
        // This is a hand-written boolean header. Its low 16 bits give field id 2, the value the
        // creator extracts with its 0xffff mask, and the same pattern gives ids 3 and 5 below.
        parcel.writeInt(262146);
        parcel.writeInt(bl ? 1 : 0);
        bl = this.validated;
        parcel.writeInt(262147);
        parcel.writeInt(bl ? 1 : 0);
        IObjectWrapper remoteContext = ObjectWrapper.wrap(this.context);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeIBinder(parcel, 4, remoteContext.asBinder(), false);
        bl = this.enabled;
        parcel.writeInt(262149);
        parcel.writeInt(bl ? 1 : 0);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, n);
    }
}
