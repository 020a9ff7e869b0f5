/*
 * Turns each certificate domain error into a validation error reported against a REST property
 * through the supplied ValidationErrorReporter. A duplicate name goes on the name property, an
 * unsupported type on the type property and undecodable data on payloadBase64.
 */
package com.syratec.ws.admin.rest.certificates.model.validation;

import com.syratec.ws.admin.rest.certificates.domain.CertificateDomainError;
import com.syratec.ws.admin.rest.certificates.domain.VccCertificate;
import com.syratec.ws.admin.rest.certificates.model.RCertificateProperty;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.RObjectInfoProperty;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

public class CertificateToApiErrorTranslator implements CertificateDomainError.CertificateDomainErrorVisitor {

    private final ValidationErrorReporter errorReporter;

    public CertificateToApiErrorTranslator(ValidationErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

    @Override
    public void visit(CertificateDomainError.CertificateAlreadyExistsException e) {
        // The clashing certificate's name fills the message's single parameter.
        errorReporter.reportErrorForProperty(RObjectInfoProperty.NAME,
                RValidationErrorCode.NAME_ALREADY_EXISTS_1.paramValuesInOrder(e.getCertificate().getName()));
    }

    @Override
    public void visit(CertificateDomainError.UnsupportedCertificateTypeException e) {
        VccCertificate vccCertificate = e.getCertificate();
        // The parameter is the type string of the Java certificate wrapped by the rejected
        // VccCertificate.
        errorReporter.reportErrorForProperty(RObjectInfoProperty.TYPE,
                RValidationErrorCode.CERT_UNSUPPORTED_CERTIFICATE_TYPE_1.paramValuesInOrder(vccCertificate.getCertificate().getType()));
    }

    @Override
    public void visit(CertificateDomainError.InvalidDerEncodedCertificateDataException e) {
        // No parameter is passed, so the message does not carry the parsing exception's detail.
        errorReporter.reportErrorForProperty(RCertificateProperty.PAYLOAD_BASE_64,
                RValidationErrorCode.CERT_INVALID_DER_ENCODED_DATA);
    }
}
