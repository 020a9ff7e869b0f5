/*
 * Turns file transfer credential domain errors into REST validation errors through the visitor
 * interface. Each visit asks RFileTransferProperty for the protocol-specific property of the
 * failing field and prefixes it with the credentials path through fullPathTo. It then reports the
 * matching validation code against that property. When the protocol has no such property, the
 * exception is reported as unexpected instead. The injected base path and reporter are shared by
 * every visit.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.common.domain.FTCredentialsDomainError;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

import lombok.RequiredArgsConstructor;

@Tested
@RequiredArgsConstructor
public class RFileTransferErrorTranslator implements FTCredentialsDomainError.Visitor {

    /**
     * Location of the whole credentials object inside the request, used as the prefix for every
     * reported property.
     */
    private final IRestProperty pathBeforeFTCredentials;

    private final ValidationErrorReporter errorReporter;

    @Override
    public void visit(FTCredentialsDomainError.InvalidHostNameException e) {
        // The host name property depends on the protocol carried by the exception; a null result
        // routes to unexpectedError below.
        IRestProperty property = fullPathTo(RFileTransferProperty.getHostNameProperty(e.getProtocol()));
        if (property != null) {
            // The offending host name is attached as the rejected value so the client can see what
            // was refused.
            errorReporter.reportErrorForProperty(property, RValidationErrorCode.INVALID_HOSTNAME_FORMAT.rejectedValue(e.getBadHostName()));
        } else {
            errorReporter.unexpectedError(e);
        }
    }

    @Override
    public void visit(FTCredentialsDomainError.EmptyUserNameException e) {
        IRestProperty property = fullPathTo(RFileTransferProperty.getUserNameProperty(e.getProtocol()));
        if (property != null) {
            errorReporter.reportErrorForProperty(property, RValidationErrorCode.MUST_NOT_BE_EMPTY);
        } else {
            errorReporter.unexpectedError(e);
        }
    }

    @Override
    public void visit(FTCredentialsDomainError.EmptyHostNameException e) {
        IRestProperty property = fullPathTo(RFileTransferProperty.getHostNameProperty(e.getProtocol()));
        if (property != null) {
            errorReporter.reportErrorForProperty(property, RValidationErrorCode.MUST_NOT_BE_EMPTY);
        } else {
            errorReporter.unexpectedError(e);
        }
    }

    @Override
    public void visit(FTCredentialsDomainError.EmptyUserKeyException e) {
        // Same pattern as the other empty-field cases, but looks up the user key property for the
        // protocol.
        IRestProperty property = fullPathTo(RFileTransferProperty.getUserKeyProperty(e.getProtocol()));
        if (property != null) {
            errorReporter.reportErrorForProperty(property, RValidationErrorCode.MUST_NOT_BE_EMPTY);
        } else {
            errorReporter.unexpectedError(e);
        }
    }

    @Override
    public void visit(FTCredentialsDomainError.EmptyPasswordException e) {
        IRestProperty property = fullPathTo(RFileTransferProperty.getPasswordProperty(e.getProtocol()));
        if (property != null) {
            errorReporter.reportErrorForProperty(property, RValidationErrorCode.MUST_NOT_BE_EMPTY);
        } else {
            errorReporter.unexpectedError(e);
        }
    }

    @Override
    public void visit(FTCredentialsDomainError.InvalidPortException e) {
        IRestProperty property = fullPathTo(RFileTransferProperty.getPortProperty(e.getProtocol()));
        if (property != null) {
            // Parameters are given in min, max order. For example, a bad port of 70000 is reported
            // with params 0 and 65535 and rejected value 70000.
            errorReporter.reportErrorForProperty(property,
                    RValidationErrorCode.MUST_BE_IN_RANGE_2.paramValuesInOrder(0, 65535).rejectedValue(e.getBadPort()));
        } else {
            errorReporter.unexpectedError(e);
        }

    }

    // joins given property to the base property (which is the path to the whole credentials object)
    private IRestProperty fullPathTo( IRestProperty ftProperty ) {
        // Passing null through lets each visit method fall back to unexpectedError when the
        // protocol defines no such property.
        if (ftProperty == null) {
            return null;
        } else {
            // Combines the base path with the protocol property to form a single property path.
            return IRestProperty.simple(pathBeforeFTCredentials.getPath(), ftProperty);
        }
    }
}
