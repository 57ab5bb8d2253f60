/*
 * Gives marker delegates a binder base and a client side. asInterface turns a binder into a
 * delegate, and Proxy turns each delegate call into one transaction: it writes the interface token
 * and any arguments, sends a fixed code, reads the reply and recycles it. The codes must match the
 * ones the answering side's dispatchTransaction expects.
 */
package rpc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

/** Binder base of a marker delegate, and asInterface for a marker binder read from a transaction. */
public abstract class ShapeDelegateStub extends RpcStub implements MarkerDelegate {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

    public ShapeDelegateStub() {
        super(DESCRIPTOR);
    }

    public static ShapeDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
        // A binder that lives in this process yields its own object, so no transaction is made;
        // any other binder is wrapped in a Proxy.
        return iface instanceof ShapeDelegate ? (ShapeDelegate) iface : new Proxy(binder);
    }

    public static final class Proxy extends RpcProxy implements MarkerDelegate {

        public Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public final void remove() {
            transactVoid(1, obtainParcel());
        }

        @Override
        public final String getId() {
            // transact has already recycled the request parcel, but the reply belongs to this
            // method, so it is recycled after reading, as in every getter below.
            Parcel out = transact(2, obtainParcel());
            String id = out.readString();
            out.recycle();
            return id;
        }

        @Override
        public final void setPosition(LatLng latLng) {
            Parcel in = obtainParcel();
            ParcelUtil.writeParcelable(in, latLng);
            transactVoid(3, in);
        }

        @Override
        public final LatLng getPosition() {
            Parcel out = transact(4, obtainParcel());
            LatLng latLng = ParcelUtil.readParcelable(out, LatLng.CREATOR);
            out.recycle();
            return latLng;
        }

        @Override
        public final String getTitle() {
            Parcel out = transact(6, obtainParcel());
            String title = out.readString();
            out.recycle();
            return title;
        }

        @Override
        public final boolean equalsRemote(ShapeDelegate other) {
            Parcel in = obtainParcel();
            // The other delegate travels as its binder; the reply is one int, and any non-zero
            // value is read as true.
            ParcelUtil.writeBinder(in, other);
            Parcel out = transact(16, in);
            boolean equal = out.readInt() != 0;
            out.recycle();
            return equal;
        }

        @Override
        public final int hashCodeRemote() {
            Parcel out = transact(17, obtainParcel());
            int hash = out.readInt();
            out.recycle();
            return hash;
        }

        @Override
        public final void setRotation(float rotation) {
            Parcel in = obtainParcel();
            in.writeFloat(rotation);
            transactVoid(22, in);
        }
    }
}
