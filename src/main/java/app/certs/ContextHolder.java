package app.certs;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import wrappers.AdIdResult;
import wrappers.ObjectWrapper;

public final class ContextHolder extends parcelable.SafeParcelableBase {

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
        this.context = (Context) ObjectWrapper.unwrap(AdIdResult.Stub.asInterface(ctxWrapper));
        this.enabled = enabled;
    }

    public final void writeToParcel(Parcel parcel, int n) {
        n = parcelwriter.SafeParcelWriter.beginObjectHeader(parcel, 20293);
        parcelwriter.SafeParcelWriter.writeString(parcel, 1, this.name, false);
        boolean bl = this.signed;
        parcel.writeInt(262146);
        parcel.writeInt((int)(bl ? 1 : 0));
        bl = this.validated;
        parcel.writeInt(262147);
        parcel.writeInt((int)(bl ? 1 : 0));
        AdIdResult remoteContext = new ObjectWrapper<>(this.context);
        parcelwriter.SafeParcelWriter.writeObject(parcel, 4, remoteContext, false);
        bl = this.enabled;
        parcel.writeInt(262149);
        parcel.writeInt((int)(bl ? 1 : 0));
        parcelwriter.SafeParcelWriter.finishObjectHeader(parcel, n);
    }
}
