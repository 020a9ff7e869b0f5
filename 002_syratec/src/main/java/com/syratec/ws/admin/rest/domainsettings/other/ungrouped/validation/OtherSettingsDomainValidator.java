/*
 * Checks a candidate DomainConfig against the stored one before an update and collects every rule
 * it breaks into a DomainValidationResult rather than stopping at the first. The two timeouts are
 * range-checked first, then the localization. The admin session is asked for the domain flags and
 * the enabled phone prefixes only when the localization has changed. The VccContext turns
 * config-read and remote failures into exceptions that are thrown, so the caller gets either a
 * complete result or an exception.
 */
package com.syratec.ws.admin.rest.domainsettings.other.ungrouped.validation;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.util.FlagsUtil;
import com.syratec.util.XMLConfig;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.rmi.RemoteException;

import javax.inject.Inject;
import javax.inject.Provider;

public class OtherSettingsDomainValidator {

    private final Provider<CCExtendedAdminSession> adminSessionProvider;

    @Inject
    public OtherSettingsDomainValidator(Provider<CCExtendedAdminSession> adminSessionProvider) {
        this.adminSessionProvider = adminSessionProvider;
    }

    public DomainValidationResult validateForUpdate(DomainConfig original, DomainConfig candidate, VccContext context) {
        DomainValidationResult.DomainValidationResultBuilder validationResult = DomainValidationResult.builder();
        try {
            // The accepted range is 0 to 3598999 inclusive: 3599000 and -1 are each rejected,
            // while 0 passes.
            if ((candidate.getInternalCallQueueTimeOut() >= 3599000) || (candidate.getInternalCallQueueTimeOut() < 0)) {
                validationResult.addViolation(OtherSettingsDomainError.invalidTimeoutError(candidate.getInternalCallQueueTimeOut()));
            }
            // Same bounds and error type as the internal call timeout, so both timeouts can add a
            // violation in one call.
            if ((candidate.getVmRingTimeout() >= 3599000) || (candidate.getVmRingTimeout() < 0)) {
                validationResult.addViolation(OtherSettingsDomainError.invalidTimeoutError(candidate.getVmRingTimeout()));
            }
        } catch (XMLConfig.XMLConfigException e) {
            throw context.serverError(e, "Failed to read updated configuration");
        }

        checkCountryCode(validationResult, original, candidate, context);

        return validationResult.build();
    }

    /**
     * Only a changed localization is checked, so an unchanged one passes even when the
     * international format is off.
     */
    private void checkCountryCode(DomainValidationResult.DomainValidationResultBuilder validationResult, DomainConfig original, DomainConfig candidate, VccContext context) {

        String candidateLocalization = candidate.getLocalization("");
        String originalLocalization = original.getLocalization("");

        if (!candidateLocalization.equals(originalLocalization)) {
            if (isE164(context)) {
                try {
                    // A changed code is accepted only if it is a key of the session's enabled
                    // phone prefix map.
                    if (!adminSessionProvider.get().getEnabledPhonePrefixMap().containsKey(candidateLocalization)) {
                        validationResult.addViolation(OtherSettingsDomainError.unknownCodeCountry());
                    }
                } catch (RemoteException e) {
                    throw context.remoteError(e);
                }
            } else {
                // With the international format off, no change is allowed, whatever the new value.
                validationResult.addViolation(OtherSettingsDomainError.disabledInternationalNumberFormatError());
            }
        }
    }

    private boolean isE164(VccContext vccContext) {
        try {
            long extentsFlags = adminSessionProvider.get().getExtentsFlags();
            // flag bit 61 marks the international (E.164) number format
            return FlagsUtil.isSet(extentsFlags, 61);
        } catch (RemoteException e) {
            throw vccContext.remoteError(e);
        }
    }
}
