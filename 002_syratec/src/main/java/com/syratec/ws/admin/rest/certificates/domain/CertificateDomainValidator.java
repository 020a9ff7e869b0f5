package com.syratec.ws.admin.rest.certificates.domain;

import static com.syratec.ws.admin.rest.certificates.domain.CertificateDomainError.certificateAlreadyExists;
import static com.syratec.ws.admin.rest.certificates.domain.CertificateDomainError.unsupportedCertificateType;

import com.syratec.cc.ssl.UnsupportedCertificateException;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.io.Serializable;
import java.util.Collection;

import lombok.val;

/**
 * Validates certificate domain constraints (e.g., for creating certificates).
 *
 */
@Tested
public class CertificateDomainValidator implements Serializable {
    private static final long serialVersionUID = 3_477_373_805_703_271_856L;

    /**
     * Validates a newly uploaded certificate.
     *
     * @param candidate             The certificate candidate.
     * @param existingCertificates  The certificates that already exist.
     * @param context               The request context to which to add a domain validation report, if necessary.
     * @return the validation result, containing any detected violations
     */
    public DomainValidationResult validateForCreate(final VccCertificate candidate,
                                                    final Collection<VccCertificate> existingCertificates,
                                                    final VccContext context) {
        // Violations are added to the result held by the request context, so earlier violations in
        // the same request stay in the returned result.
        val domainValidationResult = context.getValidationResult();

        // Duplicates are found by comparing the certificate objects with equals, not by id or
        // name, so a renamed copy of the same certificate still counts as existing.
        val certificateAlreadyExists =
                existingCertificates.stream()
                                    .anyMatch(
                                            cert -> cert.getCertificate()
                                                        .equals(candidate.getCertificate()));
        if (certificateAlreadyExists) {
            domainValidationResult.addViolation(certificateAlreadyExists(candidate));
        }

        return domainValidationResult.build();
    }

    /**
     * Maps a certificate rejected by the VCC as unsupported to a domain violation.
     *
     * @param e the exception thrown by the VCC
     * @param certificate the certificate that was uploaded/updated
     * @param context the current request context
     * @return the resulting validation result
     */
    public DomainValidationResult toDomain(final UnsupportedCertificateException e,
                                           final VccCertificate certificate,
                                           final VccContext context) {
        // Turns a rejection from the VCC into a domain violation instead of a server error.
        return context.getValidationResult()
                      .addViolation(unsupportedCertificateType(e, certificate)).build();
    }
}
