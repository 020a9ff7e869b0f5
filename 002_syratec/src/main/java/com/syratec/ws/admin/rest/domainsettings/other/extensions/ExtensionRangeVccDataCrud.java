/*
 * Reads and writes the domain's extension-length settings through a CCExtendedAdminSession. An
 * update runs local validation first and only then makes the remote call. Each checked rejection
 * from the session is turned into a validation error with its own error code, while a
 * RemoteException becomes the context's remote error. Delete goes to deleteIsNotSupported, and
 * copies are made by VccCrud.makeCopyOfSerializable.
 */
package com.syratec.ws.admin.rest.domainsettings.other.extensions;

import static com.syratec.ws.admin.rest.domainsettings.other.extensions.validation.DomainExtensionError.extensionsOutOfRangeDomainException;
import static com.syratec.ws.admin.rest.domainsettings.other.extensions.validation.DomainExtensionError.invalidDomainExtensionException;
import static com.syratec.ws.admin.rest.resources.crud.domain.VccCrud.deleteIsNotSupported;
import static com.syratec.ws.admin.rest.resources.crud.domain.VccCrud.makeCopyOfSerializable;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.DomainExtensionsSettings;
import com.syratec.cc.interfaces.ExtensionIncorrectFormatException;
import com.syratec.cc.interfaces.ExtensionIncorrectRangeException;
import com.syratec.cc.interfaces.ExtensionLengthTooLargeException;
import com.syratec.cc.interfaces.ExtensionLengthTooSmallException;
import com.syratec.cc.interfaces.ExtensionsOutOfRangeException;
import com.syratec.ws.admin.rest.domainsettings.other.extensions.validation.DomainExtensionError.ExtensionErrorCode;
import com.syratec.ws.admin.rest.domainsettings.other.extensions.validation.ExtensionsRangeValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.rmi.RemoteException;

import javax.ejb.Singleton;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

@Singleton
@Builder
public class ExtensionRangeVccDataCrud implements ContextualVccDataCrud<DomainExtensionsSettings> {

    private static final long serialVersionUID = 9140268962339807050L;
    /**
     * Used only to name the object type when a delete is refused.
     */
    private final String objectType;

    /**
     * Marked transient, so the validator is left out of any serialized form of this crud.
     */
    private final transient ExtensionsRangeValidator extensionsRangeValidator;

    @Inject
    public ExtensionRangeVccDataCrud(
            @NonNull String objectType, ExtensionsRangeValidator extensionsRangeValidator) {
        this.objectType = objectType;
        this.extensionsRangeValidator = extensionsRangeValidator;
    }

    @Override
    public DomainExtensionsSettings readData(
            CCExtendedAdminSession adminSession, VccContext context) {

        try {
            return adminSession.getExtensionRange();
        } catch (RemoteException e) {
            // context.remoteError builds the exception thrown in place of the checked
            // RemoteException.
            throw context.remoteError(e);
        }
    }

    @Override
    public void updateData(
            DomainExtensionsSettings original,
            DomainExtensionsSettings candidate,
            CCExtendedAdminSession adminSession,
            VccContext context) {

        // Validation runs before setExtensionRange, so a candidate that fails local checks never
        // reaches the session. throwIfErrorsDetected throws and stops the update when any error
        // was collected.
        extensionsRangeValidator.validateForUpdate(candidate).throwIfErrorsDetected();

        try {
            adminSession.setExtensionRange(candidate);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (ExtensionIncorrectRangeException e) {
            throw context.validationError(
                    invalidDomainExtensionException(e, ExtensionErrorCode.INVALID_RANGE));
        } catch (ExtensionIncorrectFormatException e) {
            throw context.validationError(
                    invalidDomainExtensionException(e, ExtensionErrorCode.INVALID_FORMAT));
        } catch (ExtensionLengthTooLargeException e) {
            throw context.validationError(
                    invalidDomainExtensionException(e, ExtensionErrorCode.LENGTH_TOO_LARGE));
        } catch (ExtensionLengthTooSmallException e) {
            throw context.validationError(
                    invalidDomainExtensionException(e, ExtensionErrorCode.LENGTH_TOO_SMALL));
        } catch (ExtensionsOutOfRangeException e) {
            // Out-of-range failures use a separate factory and pass no ExtensionErrorCode.
            throw context.validationError(extensionsOutOfRangeDomainException(e));
        }
    }

    @Override
    public DomainExtensionsSettings deleteData(
            CCExtendedAdminSession adminSession, VccContext context) {
        // No session call is made; the result comes entirely from deleteIsNotSupported.
        return deleteIsNotSupported(objectType);
    }

    @Override
    public DomainExtensionsSettings makeCopyOf(DomainExtensionsSettings original) {
        return makeCopyOfSerializable(original);
    }
}
