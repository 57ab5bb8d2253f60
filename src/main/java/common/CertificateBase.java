package common;

// Stands in for the certificate base class of play-services-basement (internal, not public).
public abstract class CertificateBase implements CertificateProxy {
}
