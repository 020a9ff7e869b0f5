/*
 * Turns workflow-rule domain errors into validation errors through the visitor pattern. A caller
 * hands this visitor to a WorkflowRuleDomainError, which invokes the matching visit overload, and
 * each overload reports to the injected ValidationErrorReporter.
 */
package com.syratec.ws.admin.rest.workflowrules.model.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.workflowrules.domain.WorkflowRuleDomainError;

@Tested
public class WorkflowRuleErrorTranslator implements WorkflowRuleDomainError.WorkflowRuleDomainErrorVisitor {

    private final ValidationErrorReporter errorReporter;

    /**
     * A duplicate event set is attributed to conditionXml, with the id of the already existing
     * rule as the message's single parameter.
     */
    @Override
    public void visit(WorkflowRuleDomainError.RuleWithSameEventSetAlreadyExistsException e) {
        errorReporter.reportErrorForProperty(
            RWorkflowRuleProperty.CONDITIONS_XML,
            RValidationErrorCode.WFR_EXISTING_RULE_HAS_SAME_EVENT_SET_1.paramValuesInOrder(e.getValidationError().getAutomationRuleId())
        );
    }

    /**
     * This error is not tied to any property; the underlying infrastructure error is reported as a
     * generic error.
     */
    @Override
    public void visit(WorkflowRuleDomainError.GenericInfErrorException e) {
        errorReporter.reportGenericErrorFromException(e.getInfError());
    }

    /**
     * The offending XML is attached as the rejected value so the client sees what failed.
     */
    @Override
    public void visit(WorkflowRuleDomainError.InvalidConditionsXmlException e) {
        errorReporter.reportErrorForProperty(
            RWorkflowRuleProperty.CONDITIONS_XML,
            RValidationErrorCode.WFR_INVALID_RULE_CONDITIONS_XML.rejectedValue(e.getConditionsXml())
        );
    }

    @Override
    public void visit(WorkflowRuleDomainError.InvalidActionsXmlException e) {
        errorReporter.reportErrorForProperty(
            RWorkflowRuleProperty.ACTIONS_XML,
            RValidationErrorCode.WFR_INVALID_RULE_ACTIONS_XML.rejectedValue(e.getActionsXml())
        );
    }

    public WorkflowRuleErrorTranslator(ValidationErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }
}
