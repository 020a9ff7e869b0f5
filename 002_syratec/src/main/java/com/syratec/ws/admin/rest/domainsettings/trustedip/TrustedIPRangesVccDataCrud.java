/*
 * Reads and writes a domain's trusted IP ranges through the admin session, acting as a contextual
 * CRUD over a single TrustedIPInfo. An update is first checked by the domain validator, which
 * throws on detected errors before any remote call. Failures of the remote setter become context
 * errors. A RemoteException becomes a remote error, and an invalid range or client address
 * exception becomes a validation error carrying the exception message. Copies are made through
 * VccCrud's serializable helper.
 */
package com.syratec.ws.admin.rest.domainsettings.trustedip;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.IllegalClientAddressException;
import com.syratec.cc.interfaces.IllegalIPRangeException;
import com.syratec.cc.interfaces.TrustedIPInfo;
import com.syratec.ws.admin.rest.domainsettings.trustedip.validation.TrustedIPRangeDomainError;
import com.syratec.ws.admin.rest.domainsettings.trustedip.validation.TrustedIPRangesDomainValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;

import javax.ejb.Singleton;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

@Singleton
@Builder
@RequiredArgsConstructor(onConstructor_ = @Inject)
public class TrustedIPRangesVccDataCrud implements ContextualVccDataCrud<TrustedIPInfo> {

    private static final long serialVersionUID = -2519346202519015518L;

    private final @NonNull transient TrustedIPRangesDomainValidator trustedIPRangesDomainValidator;

    @Override
    public TrustedIPInfo readData(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            return adminSession.getTrustedIPs();
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    @Override
    public void updateData(TrustedIPInfo original, TrustedIPInfo candidate, CCExtendedAdminSession adminSession, VccContext context) {
        // Runs before setTrustedIPs, so a candidate that fails validation never reaches the
        // session.
        trustedIPRangesDomainValidator.validateForUpdate(original, candidate).throwIfErrorsDetected();
        try {
            adminSession.setTrustedIPs(candidate);
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (IllegalIPRangeException e) {
            throw context.validationError(TrustedIPRangeDomainError.invalidIPRange(e.getMessage()));
        } catch (IllegalClientAddressException e) {
            throw context.validationError(TrustedIPRangeDomainError.IllegalClientAddress(e.getMessage()));
        }
    }

    @Override
    public TrustedIPInfo makeCopyOf(TrustedIPInfo original) {
        return VccCrud.makeCopyOfSerializable(original);
    }
}
