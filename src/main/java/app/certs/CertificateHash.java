/*
 * Base for certificates that are compared by their byte content. The constructor fixes an int hash
 * from a 25-byte prefix, and subclasses supply the full bytes through getCertificateBytes. equals
 * first rejects on a hash mismatch, then asks the other side for its wrapped bytes and compares
 * them element by element, so two objects are equal only when both the hash and the full bytes
 * match. toObjectWrapper exposes the bytes in the same wrapped form that equals expects from the
 * other side.
 */
package app.certs;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import common.CertificateBase;
import common.CertificateProxy;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public abstract class CertificateHash extends CertificateBase {
    public final int hash;

    public CertificateHash(byte[] bytes) {
        // A prefix of any other length throws IllegalArgumentException before the hash is set.
        com.google.android.gms.common.internal.Preconditions.checkArgument(bytes.length == 25);
        hash = Arrays.hashCode(bytes);
    }

    public static byte[] stringToBytes(String string) {
        try {
            // ISO-8859-1 maps each char up to U+00FF to exactly one byte of the same value, so a
            // string of n such chars yields n bytes.
            return string.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // Never happens
            throw new AssertionError(e);
        }
    }

    @Override
    public final int getHash() {
        return hash;
    }

    public abstract byte[] getCertificateBytes();

    @Override
    public final IObjectWrapper toObjectWrapper() {
        return ObjectWrapper.wrap(getCertificateBytes());
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null || !(other instanceof CertificateProxy)) {
            return false;
        }
        try {
            CertificateProxy that = (CertificateProxy) other;
            // The cheap integer check runs first, so the wrapped bytes are only fetched when the
            // hashes agree.
            if (that.getHash() != hash) {
                return false;
            }
            IObjectWrapper wrapped = that.toObjectWrapper();
            if (wrapped == null) {
                return false;
            }
            byte[] thatBytes = (byte[]) ObjectWrapper.unwrap(wrapped);
            return Arrays.equals(getCertificateBytes(), thatBytes);
        } catch (RemoteException e) {
            Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return hash;
    }
}
