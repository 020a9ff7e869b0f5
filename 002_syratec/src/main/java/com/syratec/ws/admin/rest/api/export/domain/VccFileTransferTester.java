/*
 * Checks a file transfer setup in two stages and returns normally only when both pass. First the
 * injected validator checks the credentials, and any violations are thrown together through the
 * context's validation result. Only then does the admin session run a test connection using the
 * prefix and test file name. A remote failure, a connection or transfer exception, or a false
 * result from the session each becomes an error built by the context and thrown.
 */
package com.syratec.ws.admin.rest.api.export.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.fileTransfer.common.FTCreateConnectionException;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.inf.fileTransfer.common.FTException;
import com.syratec.ws.admin.rest.api.export.common.domain.FTCredentialsDomainValidator;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.rmi.RemoteException;

import javax.inject.Inject;

public class VccFileTransferTester {

    private final FTCredentialsDomainValidator validator;

    @Inject
    public VccFileTransferTester(FTCredentialsDomainValidator validator) {
        this.validator = validator;
    }

    public void test(FTCredentials ftCredentials,
                     String prefix,
                     String testFilename,
                     CCExtendedAdminSession adminSession,
                     VccContext context) {
        // Validation comes first, so credentials with violations never reach the remote test
        // connection.
        validate(ftCredentials, context);

        boolean isFtpUploadEnabled;
        try {
            isFtpUploadEnabled = adminSession.testFTConnection(ftCredentials, prefix, testFilename);
        } catch (RemoteException e) {
            // A remote call failure is reported as a remote error, not as a validation error about
            // the input.
            throw context.remoteError(e);
        } catch (FTCreateConnectionException e) {
            // Connection failures and transfer failures get separate domain errors, so the
            // translator can map their distinct fail-cause enums.
            throw context.validationError(FileTransferTesterDomainError.connectionError(e));
        } catch (FTException e) {
            throw context.validationError(FileTransferTesterDomainError.transferError(e));
        }

        // The session can finish without an exception yet return false; that case is reported as
        // upload not being enabled.
        if (!isFtpUploadEnabled) {
            throw context.validationError(FileTransferTesterDomainError.ftpUploadNotEnabled());
        }
    }

    private void validate(FTCredentials ftCredentials, VccContext context) {
        // The builder is taken from the context, so violations are collected in the context's
        // validation result.
        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();

        // Each validator error is wrapped as a bad-credentials domain error, so all violations are
        // reported together, not just the first.
        validator.validate(ftCredentials)
            .forEach(error -> validationResult.addViolation(FileTransferTesterDomainError.badFtCredentials(error)));

        // With no violations this returns normally and the test goes ahead.
        validationResult.build().throwIfErrorsDetected();
    }
}
