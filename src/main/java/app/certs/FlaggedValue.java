/*
 * Parcelable holding an enabled flag, an optional label and a level, written in SafeParcel form
 * with field ids 1, 2 and 3. The level is not stored as passed: the constructor runs it through
 * LevelMapper.toIndex and subtracts one, and writeToParcel writes that adjusted number.
 */
package app.certs;

import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.Nullable;

public final class FlaggedValue extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {

    public final boolean enabled;
    public final int level;
    @Nullable public final String label;

    public static final Parcelable.Creator<FlaggedValue> CREATOR;

    static {
        CREATOR = new FlaggedValueCreator();
    }

    public FlaggedValue(boolean enabled, String label, int level) {
        this.enabled = enabled;
        this.label = label;
        this.level = levels.LevelMapper.toIndex(level) - 1;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        final int n = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        // Field header with id 1 in its low 16 bits, followed by the flag as 1 or 0.
        parcel.writeInt(262145);
        parcel.writeInt(enabled ? 1 : 0);
        // Passing false means a null label is left out of the parcel rather than written as null.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, 2, this.label, false);
        parcel.writeInt(262147);
        parcel.writeInt(level);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, n);
    }
}
