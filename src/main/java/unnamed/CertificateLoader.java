/*
 * Deferred task whose call() reads the certificate list from the source at call time and passes
 * it, with the target URL's host, to the owner config's chainCleaner, returning that result.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.List;

/**
 * Cleans the peer certificate chain against the host of the connection target.
 */
public final class CertificateLoader implements ResultProducer {
    public final PinningConfig owner;

    public final CertificateSource certSource;

    public final ConnectionTarget verifier;

    public CertificateLoader(PinningConfig owner, CertificateSource certSource, ConnectionTarget verifier) {
        this.owner = owner;
        this.certSource = certSource;
        this.verifier = verifier;
    }

    @Override
    public final Object call() {
        ChainCleaner cleaner = owner.chainCleaner;
        // Throws NullPointerException if the config holds no cleaner, before any certificates are
        // read.
        cleaner.getClass();
        List<Certificate> certificates = certSource.certificates();
        return cleaner.clean(verifier.url.host, certificates);
    }
}
