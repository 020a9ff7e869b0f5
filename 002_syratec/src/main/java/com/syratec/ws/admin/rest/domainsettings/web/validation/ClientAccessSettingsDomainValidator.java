/*
 * Decides whether an update may change the agent or the supervisor client app settings. It
 * compares the app type and overload fields of the original and the candidate. Only when one of
 * them differs does it read the extents flags through a session from the provider. The flags are
 * fetched at most once per call and reused by the supervisor check. Flag bits decide whether a
 * fixed violation is added, and for supervisors so does the session's plus-supervisor permission.
 */
package com.syratec.ws.admin.rest.domainsettings.web.validation;

import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.rmi.RemoteException;

import javax.inject.Inject;
import javax.inject.Provider;

public class ClientAccessSettingsDomainValidator {

    private final Provider<CCExtendedAdminSession> adminSessionProvider;

    @Inject
    public ClientAccessSettingsDomainValidator(Provider<CCExtendedAdminSession> adminSessionProvider) {
        this.adminSessionProvider = adminSessionProvider;
    }

    public DomainValidationResult validateForUpdate(DomainConfig original, DomainConfig candidate, VccContext context) {
        DomainValidationResult.DomainValidationResultBuilder validationResult = DomainValidationResult.builder();

        checkAppSettings(validationResult, original, candidate, context);

        return validationResult.build();
    }

    private void checkAppSettings(DomainValidationResult.DomainValidationResultBuilder validationResult, DomainConfig original, DomainConfig candidate, VccContext context) {
        // -1 means the flags have not been fetched yet; the supervisor branch fetches them only if
        // the agent branch did not.
        long extentsFlag = -1;
        // equals is called on the original's app type, so it must be non-null whenever the
        // overload values match.
        if (original.getClientAppTypeOverload() != candidate.getClientAppTypeOverload() || !(original.getClientAppType().equals(candidate.getClientAppType()))) {
            extentsFlag = VccHelperFunc.getExtentsFlags((CCAdminSession) adminSessionProvider.get());

            if (isFreedomDisabled(extentsFlag) || isWebOnly(extentsFlag)) {
                validationResult.addViolation(ClientAccessSettingsDomainError.settingForAgentCouldNotBeChanged());
            }
        }


        if (original.getSupervisorAppTypeOverload() != candidate.getSupervisorAppTypeOverload() || !(original.getSupervisorAppType().equals(candidate.getSupervisorAppType()))) {
            if (extentsFlag == -1) {
                extentsFlag = VccHelperFunc.getExtentsFlags((CCAdminSession) adminSessionProvider.get());
            }

            // Short-circuiting means the remote permission call is made only when freedom is
            // enabled. It is never reached if the flag check alone already rejects the change.
            if (isFreedomDisabled(extentsFlag) || cannotUsePlusSupervisors(context) || isWebOnly(extentsFlag)) {
                validationResult.addViolation(ClientAccessSettingsDomainError.settingForSupervisorCouldNotBeChanged());
            }
        }
    }

    // bit 8 of the extents flags: web-only clients
    private boolean isWebOnly(long extentsFlag) {
        return FlagsUtil.isSet(extentsFlag, 8);
    }

    /**
     * Asks the session over RMI; a RemoteException is turned into the context's remote error and
     * thrown, aborting validation.
     */
    private boolean cannotUsePlusSupervisors(VccContext context) {
        try {
            return !adminSessionProvider.get().canUsePlusSupervisors();
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
    }

    // bit 46 of the extents flags: freedom enabled
    private boolean isFreedomDisabled(long extentsFlag) {
        return FlagsUtil.isNotSet(extentsFlag, 46);
    }
}
