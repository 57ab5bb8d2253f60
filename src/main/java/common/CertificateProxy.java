package common;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

// Stands in for the certificate data interface of play-services-basement (internal, not public).
public interface CertificateProxy {

    int getHash() throws RemoteException;

    IObjectWrapper toObjectWrapper() throws RemoteException;
}
