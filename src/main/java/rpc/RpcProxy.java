package rpc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Base of the binder proxies (the calling side): writes the interface token, sends the call and
 * reads the exception header of the reply. A RemoteException comes out as RuntimeRemoteException.
 */
public class RpcProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    public RpcProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainParcel() {
        Parcel in = Parcel.obtain();
        in.writeInterfaceToken(descriptor);
        return in;
    }

    public final Parcel transact(int code, Parcel in) {
        Parcel out = Parcel.obtain();
        try {
            remote.transact(code, in, out, 0);
            out.readException();
            return out;
        } catch (RemoteException | RuntimeException e) {
            out.recycle();
            throw e instanceof RemoteException ? new RuntimeRemoteException((RemoteException) e) : (RuntimeException) e;
        } finally {
            in.recycle();
        }
    }

    public final void transactVoid(int code, Parcel in) {
        transact(code, in).recycle();
    }
}
