/*
 * Models the ways saving a workflow rule can fail: another rule already uses the same event set,
 * an infrastructure error occurs, or the conditions or actions XML does not parse. Each failure is
 * a final nested subclass with a fixed message that keeps the data behind it and, where one is
 * given, the cause. Errors are dispatched in two steps. A generic DomainErrorVisitor sees the
 * abstract type through the base accept, and a WorkflowRuleDomainErrorVisitor then receives the
 * concrete subclass through its own overload, so handlers need no instanceof checks.
 */
package com.syratec.ws.admin.rest.workflowrules.domain;

import com.syratec.inf.interfaces.AutomationRuleAlreadyExistException;
import com.syratec.inf.interfaces.InfException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

public abstract class WorkflowRuleDomainError extends DomainError {

    protected WorkflowRuleDomainError(String message) {
        super(message);
    }

    protected WorkflowRuleDomainError(Throwable cause) {
        super(cause);
    }

    protected WorkflowRuleDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Wraps the duplicate-rule exception, which becomes both the cause and the typed
     * validationError of the new error.
     */
    public static RuleWithSameEventSetAlreadyExistsException ruleWithSameEventSetAlreadyExists(
            AutomationRuleAlreadyExistException validationError) {
        return new RuleWithSameEventSetAlreadyExistsException(validationError);
    }

    @Getter
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class RuleWithSameEventSetAlreadyExistsException extends WorkflowRuleDomainError {

        private static final long serialVersionUID = -8047943499118535907L;
        /**
         * The field keeps the exception typed, so visitors can read it through the getter without
         * casting getCause().
         */
        private final AutomationRuleAlreadyExistException validationError;

        protected RuleWithSameEventSetAlreadyExistsException(AutomationRuleAlreadyExistException validationError) {
            super("Workflow rule with specified Event Set already exist.", validationError);
            this.validationError = validationError;
        }

        @Override
        public void accept(WorkflowRuleDomainErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    /**
     * The InfException is stored only in the infError field, and the message is always the same
     * fixed text.
     */
    public static GenericInfErrorException genericInfError(InfException infError) {
        return new GenericInfErrorException(infError);
    }

    /**
     * Each subclass implements this by calling visit(this), and the compiler picks the overload
     * for that subclass's own type.
     */
    public abstract void accept(WorkflowRuleDomainErrorVisitor visitor);

    @Getter
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class GenericInfErrorException extends WorkflowRuleDomainError {

        private static final long serialVersionUID = -8047943499118535907L;
        private final InfException infError;

        protected GenericInfErrorException(InfException infError) {
            super("Generic informational error.");
            this.infError = infError;
        }

        @Override
        public void accept(WorkflowRuleDomainErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    @Getter
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class InvalidConditionsXmlException extends WorkflowRuleDomainError {

        private static final long serialVersionUID = -8047943499118535907L;
        /**
         * The raw XML that failed to unmarshal is kept so a handler can report it together with
         * the parsing cause.
         */
        private final String conditionsXml;

        protected InvalidConditionsXmlException(Exception cause, String conditionsXml) {
            super("Invalid conditions XML.", cause);
            this.conditionsXml = conditionsXml;
        }

        @Override
        public void accept(WorkflowRuleDomainErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    @Getter
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class InvalidActionsXmlException extends WorkflowRuleDomainError {

        private static final long serialVersionUID = -8047943499118535907L;
        private final String actionsXml;

        protected InvalidActionsXmlException(Exception cause, String actionsXml) {
            super("Invalid actions XML.", cause);
            this.actionsXml = actionsXml;
        }

        @Override
        public void accept(WorkflowRuleDomainErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    /**
     * Here visit(this) is resolved against the static type WorkflowRuleDomainError, so the outer
     * visitor sees only this family and not the concrete subclass.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * A new subclass needs a matching overload here, because its accept calls visit(this) with its
     * own concrete type.
     */
    public interface WorkflowRuleDomainErrorVisitor {

        void visit(RuleWithSameEventSetAlreadyExistsException error);

        void visit(GenericInfErrorException error);

        void visit(InvalidConditionsXmlException error);

        void visit(InvalidActionsXmlException error);

    }
}
