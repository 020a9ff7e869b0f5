/*
 * Returns a validation result for a certificate about to be created; the builder gets no
 * violations before build, so the result does not depend on the candidate.
 */
package com.syratec.ws.admin.rest.domainsettings.sso.validation;

import com.syratec.ws.admin.rest.certificates.domain.VccCertificate;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;

public class SSOCertificateDomainValidator {

    public DomainValidationResult validateForCreate(VccCertificate candidate) {
        DomainValidationResult.DomainValidationResultBuilder validationBuilder = DomainValidationResult.builder();

        return validationBuilder.build();
    }
}
