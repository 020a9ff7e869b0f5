/*
 * Checks agent groups before they are sent to the admin session and turns the session's own
 * rejections into DomainValidationResults. Each method takes the result builder from the
 * VccContext, adds violations and builds the result. AgentGroupVccEntityCrud then throws that
 * result, so local checks and session-side failures reach clients in the same form.
 */
package com.syratec.ws.admin.rest.agentgroups.domain;

import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.interfaces.NameUniquenessException;
import com.syratec.cc.interfaces.UserHasNoRequiredRoleException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.VccNameValidator;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import javax.inject.Inject;

public class AgentGroupDomainValidator {
    private final VccNameValidator vccNameValidator;

    @Inject
    public AgentGroupDomainValidator(VccNameValidator vccNameValidator) {
        this.vccNameValidator = vccNameValidator;
    }

    /**
     * Only the name is checked, by VccNameValidator, which records problems in the builder instead
     * of throwing. The result is returned even without violations, and the caller decides by
     * calling throwIfErrorsDetected.
     */
    public DomainValidationResult validateForCreate(AgentGroupFullValue entity,
                                                    VccContext context) {
        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
        this.vccNameValidator.validateName(entity.getName(), validationResult);
        return validationResult.build();
    }

    /**
     * Updates are held to the same rules as creates and are applied to the candidate alone;
     * original plays no part in the check.
     */
    public DomainValidationResult validateForUpdate(AgentGroupFullValue original,
                                                    AgentGroupFullValue candidate,
                                                    VccContext context) {
        return this.validateForCreate(candidate, context);
    }

    /**
     * Reports the name of the group that already holds the name, taken from the exception, as a
     * nameAlreadyExists violation.
     */
    public DomainValidationResult toDomainError(NameUniquenessException e, NamedIdObject<Long> entity,
                                                VccContext context) {
        return context.getValidationResult()
                .addViolation(DomainError.nameAlreadyExists(e.getExistingObject().getName()))
                .build();
    }

    /**
     * Copies the user and roles from the session exception into an AgentGroupDomainError
     * violation.
     */
    public DomainValidationResult toDomainError(UserHasNoRequiredRoleException e, NamedIdObject<Long> entity,
                                                VccContext context) {
        return context.getValidationResult()
                .addViolation(AgentGroupDomainError.userHasNoAllowedRoles(e.getUser(), e.getRoles()))
                .build();
    }
}
