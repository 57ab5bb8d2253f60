/*
 * Certificate whose full bytes are computed on demand by computeBytes and cached through a weak
 * reference. The garbage collector may drop them, in which case they are recomputed on the next
 * call. The hash still comes from the 25-byte prefix passed at construction.
 */
package app.certs;

import java.lang.ref.WeakReference;

public abstract class LazyCertificate extends CertificateHash {

    public static final WeakReference<byte[]> EMPTY_REF = new WeakReference<byte[]>(null);
    public WeakReference<byte[]> cachedBytes = EMPTY_REF;

    public LazyCertificate(byte[] bytes) {
        super(bytes);
    }

    public abstract byte[] computeBytes();

    @Override
    public final byte[] getCertificateBytes() {
        // Locking on this stops two threads from both computing the bytes and storing them at
        // once.
        synchronized (this) {
            byte[] bytes = cachedBytes.get();
            if (bytes == null) {
                bytes = computeBytes();
                cachedBytes = new WeakReference<>(bytes);
            }
            return bytes;
        }
    }
}
