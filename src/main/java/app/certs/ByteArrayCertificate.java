/*
 * Certificate held as an in-memory byte array: only the first 25 bytes, zero-padded by copyOfRange
 * when the array is shorter, feed the hash, while getCertificateBytes returns the whole array
 * exactly as passed in.
 */
package app.certs;

import java.util.Arrays;

public final class ByteArrayCertificate extends CertificateHash {

    public final byte[] certificateBytes;

    public ByteArrayCertificate(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.certificateBytes = bytes;
    }

    @Override
    public final byte[] getCertificateBytes() {
        return certificateBytes;
    }
}
