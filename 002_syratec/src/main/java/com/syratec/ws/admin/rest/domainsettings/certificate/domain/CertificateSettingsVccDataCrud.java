/*
 * Reads and writes the domain's single accept-all-certificates flag through the admin session,
 * wrapped in VccCertSettings. Failures are turned into exceptions produced by the given
 * VccContext, so callers see context-specific errors instead of a raw RemoteException.
 */
package com.syratec.ws.admin.rest.domainsettings.certificate.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.rmi.RemoteException;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class CertificateSettingsVccDataCrud implements ContextualVccDataCrud<VccCertSettings> {
    private static final long serialVersionUID = -8030015715845510633L;

    @Override
    public VccCertSettings readData(CCExtendedAdminSession adminSession, VccContext context) {
        try {
            return VccCertSettings.builder()
                    .isAcceptAllCerts(adminSession.isAcceptAllCerts())
                    .build();
        } catch (RemoteException e) {
            // The context's exception is thrown, not returned, so this method never returns null
            // on failure.
            throw context.remoteError(e);
        }
    }

    @Override
    public void updateData(
            VccCertSettings original, VccCertSettings candidate, CCExtendedAdminSession adminSession, VccContext context) {
        try {
            // Only the candidate's flag is applied; the original is not consulted.
            adminSession.setAcceptAllCerts(candidate.isAcceptAllCerts());
        } catch (RemoteException e) {
            throw context.remoteError(e);
        } catch (Exception e) {
            throw context.serverError(e);
        }
    }

    @Override
    public VccCertSettings makeCopyOf(VccCertSettings original) {
        // Copies by serialization, which VccCertSettings supports by implementing Serializable.
        return VccCrud.makeCopyOfSerializable(original);
    }
}
