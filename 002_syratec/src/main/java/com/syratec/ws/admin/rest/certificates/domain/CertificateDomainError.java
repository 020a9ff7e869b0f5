/*
 * Defines the domain errors raised for certificates: a duplicate certificate, a certificate type
 * rejected as unsupported, and undecodable DER data. Static factory methods build each error, and
 * the validator uses two of them. Two visitor hooks let handlers branch on the error. The nested
 * visitor interface receives the concrete subclass, while the inherited DomainError visitor
 * receives the error typed as this common base.
 */
package com.syratec.ws.admin.rest.certificates.domain;

import com.syratec.cc.ssl.UnsupportedCertificateException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import java.security.cert.CertificateException;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Base class for all domain errors raised by the Certificates services
 */
public abstract class CertificateDomainError extends DomainError {

    private static final long serialVersionUID = -2_093_277_580_510_807L;

    protected CertificateDomainError(final String message) {
        super(message);
    }

    protected CertificateDomainError(final String message, final Exception cause) {
        super(message, cause);
    }

    /**
     * Each subclass's accept calls visit(this), so the Java overload is chosen by that subclass's
     * static type and a handler reaches the matching method without instanceof checks.
     */
    public interface CertificateDomainErrorVisitor {
        void visit(final CertificateAlreadyExistsException error);

        void visit(final UnsupportedCertificateTypeException error);

        void visit(final InvalidDerEncodedCertificateDataException error);
    }

    /************************Factory Methods*************************/
    public static CertificateAlreadyExistsException certificateAlreadyExists(
            final VccCertificate certificate) {
        // CertificateDomainValidator static-imports these factories to build violations for a
        // duplicate and for an unsupported certificate.
        return new CertificateAlreadyExistsException(certificate);
    }

    public static UnsupportedCertificateTypeException unsupportedCertificateType(
            final UnsupportedCertificateException cause, final VccCertificate certificate) {
        return new UnsupportedCertificateTypeException(cause, certificate);
    }

    public static InvalidDerEncodedCertificateDataException invalidDerEncodedCertificateData(
            final CertificateException cause) {
        return new InvalidDerEncodedCertificateDataException(cause);
    }
    /****************************************************************/

    /**
     * Raised when the user tries to add a certificate that already exists on the VCC
     */
    @Getter
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CertificateAlreadyExistsException extends CertificateDomainError {
        private static final long serialVersionUID = -8_047_943_499_118_535_907L;

        private final VccCertificate certificate;

        public CertificateAlreadyExistsException(final VccCertificate certificate) {
            super("Certificate already exists");
            this.certificate = certificate;
        }

        @Override
        public void accept(CertificateDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Getter
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class UnsupportedCertificateTypeException
            extends CertificateDomainError {
        private static final long serialVersionUID = -8_047_943_499_118_535_907L;

        /**
         * Holds the certificate blamed for the failure. On create this is always the candidate,
         * even when the session rejected a certificate that was already stored.
         */
        private final VccCertificate certificate;

        public UnsupportedCertificateTypeException(
                final UnsupportedCertificateException cause, final VccCertificate certificate) {
            super("Unsupported certificate type", cause);
            this.certificate = certificate;
        }

        @Override
        public void accept(CertificateDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class InvalidDerEncodedCertificateDataException extends CertificateDomainError {
        private static final long serialVersionUID = -8_047_943_499_118_535_907L;

        /**
         * Carries no certificate, only the CertificateException cause, so this class has no
         * getter.
         */
        public InvalidDerEncodedCertificateDataException(final CertificateException cause) {
            super("invalid DER-encoded certificate data", cause);
        }


        @Override
        public void accept(CertificateDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Abstract, so every subclass must dispatch itself to its own visitor overload.
     */
    public abstract void accept(CertificateDomainErrorVisitor visitor);

    /**
     * Handlers that only know DomainError receive the error typed as CertificateDomainError, and
     * can then call the other accept to reach the specific case.
     */
    @Override
    public void accept(DomainError.DomainErrorVisitor visitor) {
        visitor.visit(this);
    }
}
