/*
 * Checks a user's proposed state against domain rules for the REST admin layer and collects
 * problems as violations in a DomainValidationResult builder instead of failing at once; only bad
 * names and remote failures throw a RestAdminException. validateForUpdate drives the update path:
 * it gates edits to partition admins first, then runs the role, admin, billing, name, skill,
 * client, media and password checks, and last the ObjectValidator. Several checks read the
 * logged-in user or the domain extents flags through the shared admin session provider. Static
 * helpers turn single backend exceptions into one-violation results built from the context.
 */
package com.syratec.ws.admin.rest.users.validation;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.CannotChangeAgentActivityStatusUsedInIvrException;
import com.syratec.cc.interfaces.CannotRemoveUserRoleUsedInAgentGroupException;
import com.syratec.cc.interfaces.DNISAlreadyAssignedException;
import com.syratec.cc.interfaces.DNISNotFoundException;
import com.syratec.cc.interfaces.ExtensionAlreadyInUseByCampaignException;
import com.syratec.cc.interfaces.ExtensionAlreadyInUseByUserException;
import com.syratec.cc.interfaces.ExtensionIncorrectFormatException;
import com.syratec.cc.interfaces.ExtensionLengthTooLargeException;
import com.syratec.cc.interfaces.ExtensionLengthTooSmallException;
import com.syratec.cc.interfaces.IncorrectFlagsException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseByCampaignDispositionException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.interfaces.UserNameAlreadyExistsException;
import com.syratec.cc.interfaces.UserSkillLevelValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.MediaType;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.SccUserConfigValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.nice.NiceFeature;
import com.syratec.nice.NiceUser;
import com.syratec.util.FlagsUtil;
import com.syratec.util.StrUtils;
import com.syratec.ws.admin.management.TypesConverter;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.AdminSessionProvider;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult.DomainValidationResultBuilder;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.users.model.RAdminPermissionType;
import com.syratec.ws.admin.rest.users.model.RAgentPermissionType;
import com.syratec.ws.admin.rest.users.model.RSupervisorPermissionType;
import com.syratec.ws.admin.rest.users.services.UserVccEntityCrud;
import com.syratec.ws.admin.service.UserRoleType;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils.hasOneOfRoles;

public class UserDomainValidator {

    private static final Logger log = LoggerFactory.getLogger(UserDomainValidator.class);

    /**
     * Resolved with get() at each use, so every check uses the ObjectValidator the provider
     * supplies at that moment, together with its validation flags.
     */
    private final Provider<ObjectValidator> objectValidatorProvider;
    /**
     * Supplies the remote admin session used to read the logged-in user, the domain extents flags
     * and video capability; each of those reads can throw RemoteException.
     */
    private final AdminSessionProvider adminSessionProvider;

    @Inject
    public UserDomainValidator(Provider<ObjectValidator> objectValidatorProvider,
                               AdminSessionProvider adminSessionProvider) {
        this.objectValidatorProvider = objectValidatorProvider;
        this.adminSessionProvider = adminSessionProvider;
    }

    /**
     * Unlike the builder-based checks, a bad username fails fast: the ValidationException from
     * CommonValidators is rethrown as an incorrect-argument RestAdminException, and the
     * validator's current flags decide what counts as allowed.
     */
    public void checkName(String name) {
        try {
            CommonValidators.checkNameString(name, "username", objectValidatorProvider.get().getValidationFlags());
        } catch (ValidationException e) {
            throw RestAdminException.incorrectArgument(e.getMessage());
        }
    }

    /**
     * Returns true when the caller may not touch a partition admin at all, which tells
     * validateForUpdate to skip every later check; false lets the other checks run, and any
     * violations added here still stand. It is only called when the original user holds
     * PartitionAdmin.
     */
    private boolean checkPartitionAdminChanges(UserValue original, UserValue candidate, VccContext context, DomainValidationResultBuilder validationBuilder) {

        UserValue loggedInUser = null;
        try {
            // A failure to read the caller is rethrown through the context's remote error rather
            // than recorded as a violation.
            loggedInUser = adminSessionProvider.getVccAdminSession().getLoggedInUserValue();
        } catch (RemoteException e) {
            throw context.remoteError(e);
        }
        // A caller without PartitionAdmin gets exactly one violation and the short-circuit return.
        if (!CCUtilsLight.checkRoles(loggedInUser.getRoles(), new String[]{"PartitionAdmin"})) {
            validationBuilder.addViolation(UserDomainError.tryToModifyPartitionAdmin());
            return true;
        }
        // Reported when the candidate has DomainAdmin but not PartitionAdmin; a candidate lacking
        // both roles, or keeping PartitionAdmin, passes this check.
        if (!CCUtilsLight.checkRoles(candidate.getRoles(), new String[]{"PartitionAdmin"}) && (CCUtilsLight.checkRoles(candidate.getRoles(), new String[]{"DomainAdmin"}))) {
            validationBuilder.addViolation(UserDomainError.tryToRemoveAdminRole());
        }

        // A partition admin's admin permission flags are frozen: each permission with a positive
        // domain index is compared between original and candidate, and each difference adds its
        // own violation, so changing two permissions yields two identical entries. Indices of zero
        // or below are skipped.
        for (RAdminPermissionType perm : RAdminPermissionType.values()) {
            if (perm.toDomain() > 0 && original.getFlags()[perm.toDomain()] != candidate.getFlags()[perm.toDomain()]) {
                validationBuilder.addViolation(UserDomainError.adminPermissionCannotBeChanged());
            }
        }
        return false;
    }

    /**
     * The || short-circuits: for an original that is not a partition admin the partition check
     * never runs, and for a partition admin the remaining checks run only when
     * checkPartitionAdminChanges returns false. The result always comes from this method's own
     * builder, not the context's.
     */
    public DomainValidationResult validateForUpdate(UserValue original, UserValue candidate, CCExtendedAdminSession adminSession, VccContext context) {
        DomainValidationResultBuilder validationBuilder = DomainValidationResult.builder();
        if (!CCUtilsLight.checkRoles(original.getRoles(), new String[]{"PartitionAdmin"}) || !checkPartitionAdminChanges(original, candidate, context, validationBuilder)) {
            validateRoles(validationBuilder, candidate);
            validateModificationDomainAdmin(validationBuilder, candidate, context);
            validateAccessBillingApplicationPermission(validationBuilder, original, candidate);
            // The username cannot change on update; equals is case-sensitive, so a change of case
            // alone is also a violation.
            if (!original.getName().equals(candidate.getName())) {
                validationBuilder.addViolation(UserDomainError.tryToChangeUserName());
            }

            validateSkillLevel(validationBuilder, candidate, adminSession, context);

            // extentsFlags is fetched once and shared by the client and media checks. Any
            // ValidationException in this block, for example from an invalid non-empty vmCcEmail,
            // ends the block, so the later password-flag check and validateUser are skipped and
            // the exception becomes a single violation.
            try {
                long extentsFlags = adminSessionProvider.getVccAdminSession().getExtentsFlags();
                validateClientsType(validationBuilder, candidate, candidate.getFlags(), extentsFlags);
                validateMediaTypes(validationBuilder, candidate.getSccConfig(), extentsFlags, candidate.getRolesList());
                // The screen-recording feature requires an OS login; a blank value counts as
                // missing.
                if (candidate.getNiceFeatures().contains(NiceFeature.SCREEN_RECORDED_NICE_AGENT) && StrUtils.isBlank(candidate.getOsLogin())) {
                    validationBuilder.addViolation(UserDomainError.missedOsLoginException());
                }
                if (candidate.getVmCcEmail() != null && !candidate.getVmCcEmail().isEmpty()) {
                    CommonValidators.checkIsValidEmail(candidate.getVmCcEmail(), "vmCcEmail");
                }
                validateChangePwdFlags(validationBuilder, candidate.getFlags());

                objectValidatorProvider.get().validateUser(candidate, adminSession.getExtensionRange(), adminSession);
            } catch (ValidationException.NoOneFlagIsSetException e) {
                validationBuilder.addViolation(UserDomainError.userHasNotAnyPermissions());
            } catch (ValidationException e) {
                log.debug("ValidationException was thrown: " + e.getLocalizedMessage(), e);
                validationBuilder.addViolation(UserDomainError.commonUserValidationException(e.getLocalizedMessage()));
            } catch (RemoteException e) {
                // A remote failure while reading the domain settings aborts validation with an
                // exception rather than a violation.
                throw RestAdminException.remoteOperationFailed(e, RestAdminException.RemoteOperationType.READ, "Domain Settings");
            }
        }
        return validationBuilder.build();
    }

    /**
     * Adds to the given builder and returns it, so calls can be chained. A user with no recognised
     * role gets one violation, and a CrmManager without flag 177 set gets a role-permission
     * violation.
     */
    public DomainValidationResultBuilder validateRoles(DomainValidationResultBuilder validationBuilder,
                                                       UserValue candidate) {
        if (!RMapperUtils.hasOneOfRoles(candidate.getVccRoles(), UserRoleType.values())) {
            validationBuilder.addViolation(UserDomainError.userHasNothingRoles());
        }
        if (hasOneOfRoles(candidate.getVccRoles(), UserRoleType.CrmManager) && FlagsUtil.isNotSet(candidate.getFlags(), 177)) {
            validationBuilder.addViolation(UserDomainError.userHasNotAnyPermissionsForRole("crmRole"));
        }
        return validationBuilder;
    }

    public DomainValidationResultBuilder validateSkillLevel(DomainValidationResultBuilder validationBuilder, UserValue candidate, CCExtendedAdminSession adminSession, VccContext context) {

        // The group id of each skill level is looked up as a SKILL object through the session, and
        // every id the lookup reports missing adds one objectNotFoundById violation under
        // USER_SKILL_LEVELS.
        VccHelperFunc.getMissingObjectIds(ObjectType.SKILL,
                candidate.getUserSkillLevels().stream().map(UserSkillLevelValue::getUserGroupId).collect(Collectors.toList()),
                adminSession).forEach(missingSkillId ->
                validationBuilder.addViolation(DomainError.objectNotFoundById(RUserProperty.USER_SKILL_LEVELS,
                        ObjectType.SKILL, missingSkillId)));

        return validationBuilder;
    }

    /**
     * Checks the candidate's roles, not a role change: any candidate holding DomainAdmin is
     * rejected when the caller lacks full admin permissions, even if the role was already there.
     */
    public DomainValidationResultBuilder validateModificationDomainAdmin(DomainValidationResultBuilder validationBuilder,
                                                                         NiceUser candidate, VccContext context) {
        if (!UserVccEntityCrud.hasFullAdminPermissions(adminSessionProvider, context) && RMapperUtils.hasOneOfRoles(candidate.getVccRoles(), UserRoleType.DomainAdmin)) {
            validationBuilder.addViolation(UserDomainError.userShouldHaveFullAdminPermission());
        }
        return validationBuilder;
    }

    /**
     * Applies only to DomainAdmin candidates, and only when flag 144 differs between original and
     * candidate; a null original counts as unset, so validating a new user with the flag set is
     * treated as a grant.
     */
    private DomainValidationResultBuilder validateAccessBillingApplicationPermission(DomainValidationResultBuilder validationBuilder, UserValue original, UserValue candidate) {
        if (!hasOneOfRoles(candidate.getRolesList(), UserRoleType.DomainAdmin)) {
            return validationBuilder;
        }
        boolean shouldBeValue = FlagsUtil.isSet(candidate.getFlags(), 144);
        boolean wasValue = false;

        if (original != null) {
            wasValue = FlagsUtil.isSet(original.getFlags(), 144);
        }

        if (shouldBeValue == wasValue) {
            return validationBuilder;
        }

        // Granting or revoking requires the caller to hold flag 144 itself. Revoking also may not
        // target a partition admin or the caller's own account, matched by name. Example: a caller
        // without the flag who revokes it from their own partition-admin account gets three
        // violations.
        try {
            UserValue loggedInUser = adminSessionProvider.getVccAdminSession().getLoggedInUserValue();
            boolean loggedInPermission = FlagsUtil.isSet(loggedInUser.getFlags(), 144);
            if (!loggedInPermission) {
                validationBuilder.addViolation(UserDomainError.userHasNotAccessBillingPermission());
            }

            if (!shouldBeValue) {
                if (TypesConverter.findByName(Arrays.asList(candidate.getRoles()), "PartitionAdmin") != null) {
                    validationBuilder.addViolation(UserDomainError.changeAccessBillingPermissionForPartitionAdmin());
                }

                if (candidate.getName().equals(loggedInUser.getName())) {
                    validationBuilder.addViolation(UserDomainError.userCannotChangeAccessBillingPermissionYourself());
                }
            }
        } catch (RemoteException e) {
            throw RestAdminException.remoteOperationFailed(e, RestAdminException.RemoteOperationType.READ, "current user");
        }

        return validationBuilder;
    }

    /**
     * Agents are checked against client flags 149 and 150, supervisors against 165 and 166; a user
     * with both roles can collect violations from both passes. The permission names only label the
     * violations.
     */
    public DomainValidationResultBuilder validateClientsType(DomainValidationResultBuilder validationBuilder, NiceUser candidate, boolean[] flags, long extentsFlags) {
        if (RMapperUtils.hasOneOfRoles(candidate.getVccRoles(), UserRoleType.Agent)) {
            validateClientType(validationBuilder, flags, extentsFlags,
                    149,
                    150,
                    RAgentPermissionType.CAN_RUN_JAVA_CLIENT.name(),
                    RAgentPermissionType.CAN_RUN_WEB_CLIENT.name());
        }
        if (hasOneOfRoles(candidate.getVccRoles(), UserRoleType.Supervisor)) {
            validateClientType(validationBuilder, flags, extentsFlags,
                    165,
                    166,
                    RSupervisorPermissionType.CAN_RUN_JAVA_SUPERVISOR.name(),
                    RSupervisorPermissionType.CAN_RUN_WEB_SUPERVISOR.name());
        }
        return validationBuilder;
    }

    /**
     * Two independent blocks are driven by extents flags 8 and 46, so one call can add several
     * violations. Example: with extents flag 8 set and 46 clear, web allowed and Java not, the
     * first block adds nothing and the second adds a freedom-disabled violation for web and a
     * java-disabled violation for Java.
     */
    private DomainValidationResultBuilder validateClientType(DomainValidationResultBuilder validationBuilder, boolean[] flags, long extentsFlags,
                                                             int javaClientFlag, int webClientFlag, String javaPermissionName, String webPermissionName) {
        boolean canRunJava = FlagsUtil.isSet(flags, javaClientFlag);
        boolean canRunWeb = FlagsUtil.isSet(flags, webClientFlag);

        boolean freedomEnabled = FlagsUtil.isSet(extentsFlags, 46);
        boolean webOnly = FlagsUtil.isSet(extentsFlags, 8);

        if (webOnly) {
            if (canRunJava) {
                validationBuilder.addViolation(UserDomainError.webOnlyClientAllowedException(javaPermissionName));
            }
            if (!canRunWeb) {
                validationBuilder.addViolation(UserDomainError.webClientDisabledException(webPermissionName));
            }
        }
        if (!freedomEnabled) {
            if (canRunWeb) {
                validationBuilder.addViolation(UserDomainError.freedomDisabledException(webPermissionName));
            }
            if (!canRunJava) {
                validationBuilder.addViolation(UserDomainError.javaClientDisabledException(javaPermissionName));
            }
        } else if (!canRunJava && !canRunWeb) {
            validationBuilder.addViolation(UserDomainError.javaAndWebClientShouldNotBeDisabledException(javaPermissionName, webPermissionName));
        }
        return validationBuilder;
    }

    /**
     * Here flags are the domain extents flags, not the user's. Each enabled media type must be
     * allowed by the domain and must have a maximum of at least one. Example: CHAT enabled with a
     * maximum of 0 while extents bit 41 is clear adds two violations.
     */
    public DomainValidationResultBuilder validateMediaTypes(DomainValidationResultBuilder validationBuilder, SccUserConfigValue config, long flags,
                                                            Collection<RoleValue> roles) {
        if (config != null) {
            boolean hasEnabledMedia = false;
            for (MediaType item : MediaType.values()) {
                if (config.isMediaEnabled(item)) {
                    hasEnabledMedia = true;
                    if (!canProcessMediaType(item, flags)) {
                        validationBuilder.addViolation(UserDomainError.mediaTypeEnabledException(item));
                    }
                    if (config.getMaxAllowed(item) < 1) {
                        validationBuilder.addViolation(UserDomainError.mediaTypeIncorrectMaxAllowedException(item));
                    }
                }
            }
            // Agents must enable at least one media type; for non-agents, no enabled media is
            // accepted. A null config counts as none.
            if (!hasEnabledMedia && hasOneOfRoles(roles, UserRoleType.Agent)) {
                validationBuilder.addViolation(UserDomainError.mediaTypeNotSelectedException());
            }
        } else if (hasOneOfRoles(roles, UserRoleType.Agent)) {
            validationBuilder.addViolation(UserDomainError.mediaTypeNotSelectedException());
        }
        return validationBuilder;
    }

    /**
     * Reports flag 16 set without flag 17, using the reason
     * MUST_CHANGE_PWD_WITHOUT_CAN_CHANGE_PWD; the array must hold at least 18 entries.
     */
    private void validateChangePwdFlags(DomainValidationResultBuilder validationBuilder, boolean[] flags) {
        if (flags[16] && !flags[17]) {
            validationBuilder.addViolation(UserDomainError.canChangePasswordPolicyError(IncorrectFlagsException.FailReason.MUST_CHANGE_PWD_WITHOUT_CAN_CHANGE_PWD));
        }
    }

    /**
     * Checks whether the domain extents allow the given media type.
     */
    private boolean canProcessMediaType(MediaType type, long flags) {
        // VOICE is always allowed, VIDEO is decided by a remote call instead of a bit, and any
        // type not listed returns false, so a media type missing from this switch is always
        // reported as not allowed.
        switch (type) {

            case VOICE:
                return true;
            case CHAT:
                return FlagsUtil.isSet(flags, 41);
            case EMAIL:
                return FlagsUtil.isSet(flags, 42);
            case SOCIAL:
                return FlagsUtil.isSet(flags, 43);
            case VIDEO:
                try {
                    return adminSessionProvider.getVccAdminSession().canProcessVideo();
                } catch (RemoteException e) {
                    throw RestAdminException.remoteOperationFailed(e, RestAdminException.RemoteOperationType.READ, "canProcessVideo");
                }

            case CASE:
                return FlagsUtil.isSet(flags, 55);
            default:
                return false;
        }
    }

    /**
     * Each static helper adds one violation to the builder obtained from the context and builds
     * it; this one maps any exception to the common error.
     */
    public static DomainValidationResult toCommonDomainError(Exception e, VccContext context) {
        return context.getValidationResult().addViolation(UserDomainError.toCommonDomainError(e)).build();
    }

    /**
     * Uses the same password-policy error as validateChangePwdFlags, but with the reason carried
     * by the backend exception.
     */
    public static DomainValidationResult toDomainError(IncorrectFlagsException exc, VccContext context) {
        return context.getValidationResult().addViolation(UserDomainError.canChangePasswordPolicyError(exc.getReason())).build();
    }

    /**
     * Builds a name-conflict result from a plain name when no exception is at hand; it gives the
     * same error as the UserNameAlreadyExistsException overload.
     */
    public static DomainValidationResult userNameExist(VccContext context, String name) {
        return context.getValidationResult()
                .addViolation(UserDomainError.userNameExistsError(name))
                .build();
    }

    public static DomainValidationResult cannotRemoveYourSelf(VccContext context) {
        return context.getValidationResult()
                .addViolation(UserDomainError.cannotRemoveYourSelf())
                .build();
    }

    public static DomainValidationResult userShouldHaveFullAdminPermission(VccContext context) {
        return context.getValidationResult()
                .addViolation(UserDomainError.userShouldHaveFullAdminPermission())
                .build();
    }

    public static DomainValidationResult toDomainError(RemovingObjectIsInUseByCampaignDispositionException e, VccContext context) {
        return context.getValidationResult()
                .addViolation(UserDomainError.userIsUsedByCampaignDispositionError(e)).build();
    }

    public static DomainValidationResult toDomainError(RemovingObjectIsInUseException e, VccContext context) {
        return context.getValidationResult()
                .addViolation(UserDomainError.userIsUsedByError(e)).build();
    }

    /**
     * Each extension failure has its own error factory that receives the exception itself.
     */
    public static DomainValidationResult toDomainError(ExtensionAlreadyInUseByUserException e, VccContext context) {
        return context.getValidationResult()
                .addViolation(UserDomainError.extensionAlreadyInUseByUserError(e)).build();
    }

    public static DomainValidationResult toDomainError(ExtensionAlreadyInUseByCampaignException e, VccContext context) {
        return context.getValidationResult()
                .addViolation(UserDomainError.extensionAlreadyInUseByCampaignError(e)).build();
    }

    public static DomainValidationResult toDomainError(ExtensionIncorrectFormatException e, VccContext context) {
        return context.getValidationResult()
                .addViolation(UserDomainError.extensionIncorrectFormatError(e)).build();
    }

    public static DomainValidationResult toDomainError(ExtensionLengthTooSmallException e, VccContext context) {
        return context.getValidationResult()
                .addViolation(UserDomainError.extensionLengthTooSmallError(e)).build();
    }

    public static DomainValidationResult toDomainError(ExtensionLengthTooLargeException e, VccContext context) {
        return context.getValidationResult()
                .addViolation(UserDomainError.extensionLengthTooLargeError(e)).build();
    }

    public static DomainValidationResult toDomainError(CannotRemoveUserRoleUsedInAgentGroupException e, VccContext context) {
        return context.getValidationResult()
                .addViolation(UserDomainError.userRoleIsUsedInAgentGroupError(e)).build();
    }

    /**
     * An already-assigned DNIS and a missing DNIS map to separate errors.
     */
    public static DomainValidationResult toDomainError(DNISAlreadyAssignedException e, VccContext context) {
        return context.getValidationResult()
                .addViolation(UserDomainError.dnisAlreadyAssignedError(e)).build();
    }

    public static DomainValidationResult toDomainError(DNISNotFoundException e, VccContext context) {
        return context.getValidationResult()
                .addViolation(UserDomainError.dnisNotFoundError(e)).build();
    }

    /**
     * Only the conflicting name is taken from the exception.
     */
    public static DomainValidationResult toDomainError(UserNameAlreadyExistsException e, VccContext context) {
        return context.getValidationResult()
                .addViolation(UserDomainError.userNameExistsError(e.getName())).build();
    }

    /**
     * Maps an activity status still used in IVR to its own error.
     */
    public static DomainValidationResult toDomainError(CannotChangeAgentActivityStatusUsedInIvrException e, VccContext context) {
        return context.getValidationResult()
                .addViolation(UserDomainError.cannotChangeAgentActivityStatusUsedInIvrError(e)).build();
    }
}
