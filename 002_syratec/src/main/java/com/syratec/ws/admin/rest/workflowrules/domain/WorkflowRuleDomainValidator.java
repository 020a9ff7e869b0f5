/*
 * Checks a workflow rule before it is saved, and turns infrastructure errors raised during a save
 * into validation results. Create and update share one path. The name, the conditions XML and the
 * actions XML are checked in turn, and each check adds violations to the builder taken from the
 * VccContext. The result is built once at the end, so every problem found is reported together.
 * Blank fields are skipped rather than rejected.
 */
package com.syratec.ws.admin.rest.workflowrules.domain;

import com.syratec.cc.interfaces.AutoRuleValue;
import com.syratec.cc.workflow.Actions;
import com.syratec.cc.workflow.Condition;
import com.syratec.inf.interfaces.AutomationRuleAlreadyExistException;
import com.syratec.inf.interfaces.InfException;
import com.syratec.util.CastUtils;
import com.syratec.util.StrUtils;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult.DomainValidationResultBuilder;
import com.syratec.ws.admin.rest.common.services.crud.VccNameValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.workflowrules.domain.WorkflowRuleDomainError.InvalidActionsXmlException;
import com.syratec.ws.admin.rest.workflowrules.domain.WorkflowRuleDomainError.InvalidConditionsXmlException;

import javax.inject.Inject;
import javax.xml.bind.JAXBException;

import org.apache.commons.lang.StringUtils;

public class WorkflowRuleDomainValidator {

    private final VccNameValidator vccNameValidator;

    @Inject
    WorkflowRuleDomainValidator(VccNameValidator vccNameValidator) {
        this.vccNameValidator = vccNameValidator;
    }

    public DomainValidationResult validateForCreate(AutoRuleValue rule, VccContext context) {
        // The builder comes from the context rather than being created here, and build() is called
        // only after all three checks have run.
        DomainValidationResultBuilder validationResult = context.getValidationResult();
        // A blank or null name skips the shared name rules entirely, and any other name is checked
        // by them.
        if (!StringUtils.isBlank(rule.getName())) {
            vccNameValidator.validateName(rule.getName(), validationResult);
        }
        validateConditionsXml(rule, validationResult);
        validateActionsXml(rule, validationResult);

        return validationResult.build();
    }

    private static void validateConditionsXml(AutoRuleValue rule, DomainValidationResultBuilder validationResult) {
        String conditionsXml = rule.getConditions();
        if (!StrUtils.isBlank(conditionsXml)) {
            try {
                // Parsing is the whole check and the parsed object is discarded. A JAXBException
                // records the violation together with the raw text.
                new Condition()
                    .unmarshall(conditionsXml);
            } catch (JAXBException e) {
                validationResult.addViolation(new InvalidConditionsXmlException(e, conditionsXml));
            }
        }
    }

    private static void validateActionsXml(AutoRuleValue rule, DomainValidationResultBuilder validationResult) {
        String actionsXml = rule.getActions();
        if (!StrUtils.isBlank(actionsXml)) {
            try {
                // Same approach as for conditions, using the Actions model.
                new Actions()
                    .unmarshall(actionsXml);
            } catch (JAXBException e) {
                validationResult.addViolation(new InvalidActionsXmlException(e, actionsXml));
            }
        }
    }

    /**
     * Update applies exactly the create rules to the candidate and never looks at the stored
     * original.
     */
    public DomainValidationResult validateForUpdate(AutoRuleValue candidate, VccContext context) {
        return validateForCreate(candidate, context);
    }

    DomainValidationResult toDomainValidationResult(InfException error, VccContext context) {
        DomainValidationResultBuilder validationResult = context.getValidationResult();
        // isInstance returns false for null, so a null error would take the generic branch. For
        // example, an AutomationRuleAlreadyExistException becomes a
        // RuleWithSameEventSetAlreadyExistsException, and any other InfException becomes a
        // GenericInfErrorException.
        if (AutomationRuleAlreadyExistException.class.isInstance(error)) {
            validationResult
                .addViolation(WorkflowRuleDomainError.ruleWithSameEventSetAlreadyExists(CastUtils.cast(error)));
        } else {
            validationResult
                .addViolation(WorkflowRuleDomainError.genericInfError(error));
        }
        return validationResult.build();
    }

}
