/*
 * Reads and writes the domain's file transfer settings through a CCExtendedAdminSession. readData
 * fetches the domain value and swaps any null recording, report or transcripts credentials for a
 * shared placeholder before returning it. updateData first runs the injected validator on the
 * original and candidate values, and only when that passes does it write the candidate to the
 * session. RemoteException from the session in either method, and NoPermissionException from the
 * write, are turned into the exception that context.remoteError returns. Instances come only from
 * the static create factory.
 */
package com.syratec.ws.admin.rest.api.export.common.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.DomainFtpValue;
import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;

import javax.naming.NoPermissionException;

@Tested
public class ExportFileTransferVccDataCrud implements ContextualVccDataCrud<DomainFtpValue> {

    /**
     * Used in place of missing file transfer credentials so that the read value never holds null.
     */
    public static final FTCredentials
            NULL_FILE_TRANSFER_CREDENTIALS = new FTCredentials("", "", "");

    private static final long serialVersionUID = -7242448795241807383L;

    /**
     * Marked transient, so Java serialization skips this field.
     */
    private final transient ExportFileTransferDomainValidator domainValidator;

    @Override
    @NotTested
    public DomainFtpValue makeCopyOf(DomainFtpValue original) {
        // Copies are made through the serializable-copy helper rather than a field-by-field copy.
        return VccCrud.makeCopyOfSerializable(original);
    }

    @Override
    public DomainFtpValue readData(
            CCExtendedAdminSession adminSession,
            VccContext context)
    {
        try {
            // The fetched value is changed in place by the three setters below and is then
            // returned.
            final DomainFtpValue domainValue = adminSession.getDomainValue();
            domainValue.setFtRecordingCredentials(
                    getSafeFileTransferCredentials(domainValue.getFtRecordingCredentials()));
            domainValue.setFtReportCredentials(
                    getSafeFileTransferCredentials(domainValue.getFtReportCredentials()));
            domainValue.setFtTranscriptsCredentials(
                    getSafeFileTransferCredentials(domainValue.getFtTranscriptsCredentials()));
            return domainValue;
        } catch (RemoteException e) {
            // remoteError returns an exception instead of throwing one, so the throw here is what
            // ends the method.
            throw context.remoteError(e);
        }
    }

    /**
     * A null input returns NULL_FILE_TRANSFER_CREDENTIALS; any other value is returned unchanged,
     * including credentials that hold empty strings.
     */
    private static FTCredentials getSafeFileTransferCredentials(FTCredentials ftCredentials) {
        final FTCredentials domainItem;
        if (ftCredentials == null) {
            domainItem = NULL_FILE_TRANSFER_CREDENTIALS;
        } else {
            domainItem = ftCredentials;
        }
        return domainItem;
    }

    @Override
    public void updateData(
            DomainFtpValue original,
            DomainFtpValue candidate,
            CCExtendedAdminSession adminSession,
            VccContext context)
    {
        // Validation runs before the try block, so a candidate with errors never reaches
        // setDomainConfigurationData.
        domainValidator.validateForUpdate(original, candidate, context)
                .throwIfErrorsDetected();
        try {
            adminSession.setDomainConfigurationData(candidate);
        } catch (RemoteException | NoPermissionException e) {
            throw context.remoteError(e);
        }
    }

    /**
     * The constructor is private, so create is the only way to obtain an instance.
     */
    private ExportFileTransferVccDataCrud(ExportFileTransferDomainValidator domainValidator) {
        this.domainValidator = domainValidator;
    }

    public static ExportFileTransferVccDataCrud create(ExportFileTransferDomainValidator domainValidator) {
        return new ExportFileTransferVccDataCrud(domainValidator);
    }
}
