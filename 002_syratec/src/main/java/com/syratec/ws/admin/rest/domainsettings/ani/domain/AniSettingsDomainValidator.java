/*
 * Checks a candidate ANI settings update, and turns backend ANI and permission exceptions into
 * validation results. validateForUpdate does not stop at the first problem. It adds every
 * violation it finds to the builder supplied by the context and returns the built result, and the
 * caller decides whether to throw. Existence of both ANI group ids is checked with one batched
 * name lookup. The package-private on* helpers let the CRUD class map the session's exceptions to
 * the same result type.
 */
package com.syratec.ws.admin.rest.domainsettings.ani.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.DomainAniGroupSettings;
import com.syratec.cc.interfaces.InvalidANIException;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToNameFunc;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import com.syratec.ws.admin.rest.domainsettings.ani.model.ExtAniSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.Arrays;

import javax.naming.NoPermissionException;

@Tested
public class AniSettingsDomainValidator {

    public DomainValidationResult validateForUpdate(
      ExtAniSettings original, ExtAniSettings candidate,
      VccEntityManyIdsToNameFunc<Long> aniGroupNamesByIdsFunc,
      CCExtendedAdminSession adminSession, VccContext context
    ) {
        // Violations are added to the builder the context supplies, so the returned result holds
        // all of them together.
        DomainValidationResult.DomainValidationResultBuilder validationResult =
          context.getValidationResult();

        DomainAniGroupSettings candidateAniGroupSettings = candidate.getAniGroupSettings();

        Long aniGroupIdForBasicCalls = candidateAniGroupSettings.groupForBasicCampaignCalls();
        Long aniGroupIdForManualCalls = candidateAniGroupSettings.groupForNonCampaignCalls();

        // The apply-to-manual flag needs a basic-calls group. For example, a request with the flag
        // set and basic id null is a violation even when a manual id is set.
        if (candidateAniGroupSettings.isApplyToManualCallsRequested() && aniGroupIdForBasicCalls == null) {
            validationResult.addViolation(AniSettingsDomainError.applyToManualCallsEnabledWhileNoAniGroupSet());
        }

        // A single lookup covers both ids, and either id may be null. Arrays.asList accepts null
        // elements.
        EntityIdToValueFunc<Long, String> aniGroupIdToNameFunc = aniGroupNamesByIdsFunc.getIdToNameFuncForMany(
          Arrays.asList(aniGroupIdForBasicCalls, aniGroupIdForManualCalls), adminSession, context
        );
        // A null id means no group is chosen and is allowed; only a non-null id that resolves to
        // no name is a violation. For example, basic id 5 with no matching group adds
        // cannotFindAniGroupForBasicCalls(5).
        if (aniGroupIdForBasicCalls != null && !aniGroupIdToNameFunc.apply(aniGroupIdForBasicCalls).isPresent()) {
            validationResult.addViolation(AniSettingsDomainError.cannotFindAniGroupForBasicCalls(aniGroupIdForBasicCalls));
        }

        if (aniGroupIdForManualCalls != null && !aniGroupIdToNameFunc.apply(aniGroupIdForManualCalls).isPresent()) {
            validationResult.addViolation(AniSettingsDomainError.cannotFindAniGroupForManualCalls(aniGroupIdForManualCalls));
        }

        return validationResult.build();
    }

    /**
     * Turns the rejected value carried by the exception into a BadAniException result. The caller
     * throws the returned result.
     */
    DomainValidationResult onInvalidAniError(InvalidANIException e, VccContext context) {
        return context.validationError(AniSettingsDomainError.badAni(e.getAni()));
    }

    /**
     * Same as onInvalidAniError, but attributes the value to the DID ANI field.
     */
    DomainValidationResult onInvalidDidAniError(InvalidANIException e, VccContext context) {
        return context.validationError(AniSettingsDomainError.badDidAni(e.getAni()));
    }

    /**
     * Permission denials are reported through the generic DomainError factory, with the original
     * exception attached.
     */
    DomainValidationResult onNoPermission(NoPermissionException e, VccContext context) {
        return context.validationError(DomainError.noPermissionToPerformOperation(e));
    }
}
