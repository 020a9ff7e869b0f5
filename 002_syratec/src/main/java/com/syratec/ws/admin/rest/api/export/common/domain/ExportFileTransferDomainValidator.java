/*
 * Contract for checking a change to the domain file transfer settings: it compares the old and new
 * DomainFtpValue and reports problems in a DomainValidationResult.
 */
package com.syratec.ws.admin.rest.api.export.common.domain;

import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

public interface ExportFileTransferDomainValidator {
    DomainValidationResult validateForUpdate(DomainFtpValue before, DomainFtpValue after, VccContext context);
}
