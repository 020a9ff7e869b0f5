/*
 * Checks user-profile changes before the service writes them, gathering problems into a
 * DomainValidationResult instead of throwing. Removal checks and session read failures are the
 * exception, since they throw RestAdminException. Create and update share one common pass, and
 * update first adds a violation if the name differs from the stored profile. The common pass
 * checks roles and hands the domain-admin, client-type and media-type checks to the user
 * validator, using the extents flags of the current admin session. It then parses the CRM criteria
 * and finally runs an ObjectValidator obtained from the provider.
 */
package com.syratec.ws.admin.rest.userprofiles.validation;

import com.syratec.cc.crm.CrmCriteriaImpl;
import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.AdminSessionProvider;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult.DomainValidationResultBuilder;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.users.validation.UserDomainError;
import com.syratec.ws.admin.rest.users.validation.UserDomainValidator;
import com.syratec.ws.admin.service.UserRoleType;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Provider;

import lombok.extern.slf4j.Slf4j;

/**
 * Domain validator for User Profile operations.
 *
 */
@Slf4j
public class UserProfileDomainValidator {

    /**
     * A Provider, so each common pass obtains its ObjectValidator at the point of use.
     */
    private final Provider<ObjectValidator> objectValidatorProvider;
    private final AdminSessionProvider adminSessionProvider;
    private final UserDomainValidator userDomainValidator;

    @Inject
    public UserProfileDomainValidator(Provider<ObjectValidator> objectValidatorProvider,
                                      AdminSessionProvider adminSessionProvider,
                                      UserDomainValidator userDomainValidator) {
        this.objectValidatorProvider = objectValidatorProvider;
        this.adminSessionProvider = adminSessionProvider;
        this.userDomainValidator = userDomainValidator;
    }

    public DomainValidationResult validateForCreate(UserProfileFullValue candidate,
                                                    VccContext context) {
        DomainValidationResultBuilder validationBuilder = DomainValidationResult.builder();

        commonValidation(validationBuilder, candidate, context);

        return validationBuilder.build();
    }

    public DomainValidationResult validateForUpdate(UserProfileFullValue original,
                                                    UserProfileFullValue candidate, VccContext context) {
        DomainValidationResultBuilder validationBuilder = DomainValidationResult.builder();

        // Renaming is refused on update. For example, a stored name "Agents" and a candidate name
        // "Support" add a change-name violation, and the common checks still run so all violations
        // come back together.
        if (!original.getName().equals(candidate.getName())) {
            validationBuilder.addViolation(UserProfileDomainError.changeNameValidationException());
        }

        commonValidation(validationBuilder, candidate, context);

        return validationBuilder.build();
    }

    public void validateForRemove(UserProfileFullValue original) {
        // A null user list counts as no users. Otherwise the id of every attached user is
        // collected into the object-is-used-by error.
        if (original.getUsers() != null && !original.getUsers().isEmpty()) {
            Collection<Long> usersIds = original.getUsers().stream().map(userKeyValue -> userKeyValue.getId())
                    .collect(Collectors.toList());
            throw RestAdminException.objectIsUsedBy(ObjectType.USER_PROFILE, original.getId(), ObjectType.USER,
                    usersIds);
        }
    }

    private void commonValidation(DomainValidationResultBuilder validationBuilder, UserProfileFullValue candidate,
                                  VccContext context) {
        validateRoles(validationBuilder, candidate);
        userDomainValidator.validateModificationDomainAdmin(validationBuilder, candidate, context);

        // Everything from here shares one try, so the first ValidationException thrown skips the
        // remaining checks. At most one exception-based violation is added per pass.
        try {
            // Read once for the client-type and media-type checks. The ObjectValidator call below
            // fetches the session again.
            long extentsFlags = adminSessionProvider.getVccAdminSession().getExtentsFlags();

            userDomainValidator.validateClientsType(validationBuilder, candidate, candidate.getFlags(),
                    extentsFlags);
            userDomainValidator.validateMediaTypes(validationBuilder, candidate.getSccConfig(),
                    extentsFlags, candidate.getVccRoles());
            validateCrmCriteria(validationBuilder, candidate);

            objectValidatorProvider.get().validateUserProfile(candidate, adminSessionProvider.getVccAdminSession());

        } catch (ValidationException.NoOneFlagIsSetException e) {
            // This specific case is caught ahead of the general ValidationException and reported
            // as a missing-permissions violation instead of a generic message.
            validationBuilder.addViolation(UserDomainError.userHasNotAnyPermissions());
        } catch (ValidationException e) {
            log.debug("ValidationException was thrown: " + e.getLocalizedMessage(), e);
            validationBuilder.addViolation(UserDomainError.commonUserValidationException(e.getLocalizedMessage()));
        } catch (RemoteException e) {
            // A failed session read is not a validation outcome, so it throws at once and the
            // violations gathered so far are never returned.
            throw RestAdminException.remoteOperationFailed(e, RestAdminException.RemoteOperationType.READ,
                    "Domain Settings");
        }
    }

    /**
     * Public, and returns the builder it was given so callers can chain it. It only adds
     * violations and never throws.
     */
    public DomainValidationResultBuilder validateRoles(DomainValidationResult.DomainValidationResultBuilder
                                                               validationBuilder, UserProfileFullValue candidate) {
        // The candidate must hold at least one of the known user roles. With none, a no-roles
        // violation is added and checking continues.
        if (!RMapperUtils.hasOneOfRoles(candidate.getVccRoles(), UserRoleType.values())) {
            validationBuilder.addViolation(UserDomainError.userHasNothingRoles());
        }

        // 177 is the CRM permission flag required by the CRM manager role
        if (RMapperUtils.hasOneOfRoles(candidate.getVccRoles(), UserRoleType.CrmManager)
                && FlagsUtil.isNotSet(candidate.getFlags(), 177)) {
            validationBuilder.addViolation(UserDomainError.userHasNotAnyPermissionsForRole("crmRole"));
        }
        return validationBuilder;
    }

    private void validateCrmCriteria(DomainValidationResultBuilder validationBuilder, UserProfileFullValue candidate) {
        // Used only as a parser: the unmarshalled criteria are discarded, and only whether parsing
        // succeeds matters.
        CrmCriteriaImpl crmCriteria = new CrmCriteriaImpl();
        try {
            String crmCriteriaXml = candidate.getCrmCriteria();
            // Null or empty XML is accepted without parsing, as meaning no criteria.
            if (crmCriteriaXml != null && !crmCriteriaXml.isEmpty()) {
                crmCriteria.unmarshall(crmCriteriaXml);
            }
        } catch (Exception e) {
            // Any exception from parsing, checked or not, becomes one invalid-criteria violation,
            // and the cause is not kept.
            validationBuilder.addViolation(UserProfileDomainError.invalidCrmCriteriaException());
        }
    }

}
