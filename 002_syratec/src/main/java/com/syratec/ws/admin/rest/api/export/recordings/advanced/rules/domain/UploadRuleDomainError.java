/*
 * Defines the error types that upload-rule operations can report: changing or removing a rule
 * while it is running, starting or cancelling an export, and checking a rule's filter conditions.
 * Each error passes through two visitor steps. The inherited accept(DomainErrorVisitor) hands the
 * error to the generic visitor as an UploadRuleDomainError. That handler can then call
 * accept(Visitor), which every final subclass overrides to call the overload for its own type.
 * Errors caused by the export layer carry a FileExportException as their cause, and condition
 * errors carry the index of the condition that failed.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.domain;

import com.syratec.cc.interfaces.FileExportException;
import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.inf.interfaces.FileExportRuleValue;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CrmFilterCriteriaCommonError;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import java.util.List;
import java.util.Set;
import java.util.function.IntSupplier;

/**
 * Lombok builds equals, hashCode and toString from the superclass's versions because of callSuper.
 * This abstract class adds no fields, so the nested classes decide what extra state takes part.
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class UploadRuleDomainError extends DomainError {

    /**
     * The constructors are protected, so only the nested subclasses below can create instances.
     */
    protected UploadRuleDomainError(final String message) {
        super(message);
    }

    /**
     * The cause given here is fixed for the life of the error, because Throwable does not allow
     * initCause once a constructor has set the cause.
     */
    protected UploadRuleDomainError(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * This is the second dispatch step. Each concrete class calls visitor.visit(this) with its own
     * static type, so a handler gets the exact subtype without instanceof checks. A new subclass
     * needs a matching overload in Visitor, or its override will not compile.
     */
    public abstract void accept(Visitor visitor);

    /**
     * Here `this` has the static type UploadRuleDomainError, so the DomainErrorVisitor overload
     * chosen covers the whole family, not a single subclass. To reach the specific type, the
     * handler must call accept(Visitor).
     */
    @Override
    public void accept(final DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * There is one overload per concrete subclass. The abstract ConditionError has none, so a
     * condition error always arrives as its concrete type.
     */
    public interface Visitor {
        void visit(CannotUpdateRunningRuleException error);

        void visit(final CannotRemoveRunningRuleException error);

        void visit(CancelFileExportException error);

        void visit(CancelExportTaskIdNotFoundException error);

        void visit(StartFileExportException error);

        void visit(StartExportForAlreadyRunningRuleException error);

        void visit(StartExportFromTimeGreaterThanUntilTimeException error);

        void visit(StartExportRuleNotFoundException error);

        void visit(CancelExportRuleNotFoundException error);

        void visit(StartExportNoPatternsConfiguredException error);

        void visit(CommonCrmCriteriaErrors error);

        void visit(EmptyFilterConditionsException error);

        void visit(CavDoesNotExistInFilterConditionException error);

        void visit(UnsupportedRecordingVarException error);
    }


    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CannotUpdateRunningRuleException extends UploadRuleDomainError {

        /**
         * Every nested class here declares this same serialVersionUID value. Serialization still
         * tells them apart by class name, so the shared number does not make them interchangeable.
         */
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * This is the rule whose update was refused, held so that a handler can report on it.
         */
        private final FileExportRuleValue rule;

        public CannotUpdateRunningRuleException(final FileExportRuleValue rule) {
            super("Upload rule cannot be updated because it is running the Re-Upload operation.");
            this.rule = rule;
        }

        @Override
        public void accept(final Visitor visitor) {
            visitor.visit(this);
        }

        public FileExportRuleValue getRule() {
            return this.rule;
        }
    }


    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CannotRemoveRunningRuleException extends UploadRuleDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Same shape as CannotUpdateRunningRuleException, but raised for removal rather than
         * update.
         */
        private final FileExportRuleValue rule;

        public CannotRemoveRunningRuleException(final FileExportRuleValue rule) {
            super("Upload rule cannot be removed because it is running the Re-Upload operation.");
            this.rule = rule;
        }

        @Override
        public void accept(final Visitor visitor) {
            visitor.visit(this);
        }

        public FileExportRuleValue getRule() {
            return this.rule;
        }
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CancelFileExportException extends UploadRuleDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final Long ruleId;
        private final Long taskId;

        /**
         * The argument order is rule id, then task id. The cause must be a FileExportException,
         * and getCause relies on that.
         */
        public CancelFileExportException(final Long ruleId, final Long taskId, final FileExportException fileExportException) {
            super("File export cancel exception", fileExportException);
            this.ruleId = ruleId;
            this.taskId = taskId;
        }

        @Override
        public synchronized FileExportException getCause() {
            return CastUtils.cast(super.getCause());
        }

        @Override
        public void accept(final Visitor visitor) {
            visitor.visit(this);
        }

        public Long getRuleId() {
            return this.ruleId;
        }

        public Long getTaskId() {
            return this.taskId;
        }
    }


    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CancelExportRuleNotFoundException extends UploadRuleDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final Long ruleId;

        /**
         * Only the rule id is kept, because there was no rule to describe.
         */
        public CancelExportRuleNotFoundException(final Long ruleId) {
            super("Rule not found to cancel export");
            this.ruleId = ruleId;
        }

        @Override
        public void accept(final Visitor visitor) {
            visitor.visit(this);
        }

        public Long getRuleId() {
            return this.ruleId;
        }
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class StartExportRuleNotFoundException extends UploadRuleDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final Long ruleId;

        public StartExportRuleNotFoundException(final Long ruleId) {
            super("Rule not found to start export");
            this.ruleId = ruleId;
        }

        @Override
        public void accept(final Visitor visitor) {
            visitor.visit(this);
        }

        public Long getRuleId() {
            return this.ruleId;
        }
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class StartExportFromTimeGreaterThanUntilTimeException extends UploadRuleDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * This field and endDateTime hold both bounds that were rejected, so a handler can report
         * them. For example, a from value of 2000 with an until value of 1000 would be carried as
         * 2000 and 1000.
         */
        private final Long startDateTime;

        private final Long endDateTime;

        public StartExportFromTimeGreaterThanUntilTimeException(final Long startDateTime, final Long endDateTime) {
            super("Start export time cannot be greater that end time");
            this.startDateTime = startDateTime;
            this.endDateTime = endDateTime;
        }

        @Override
        public void accept(final Visitor visitor) {
            visitor.visit(this);
        }

        public Long getStartDateTime() {
            return this.startDateTime;
        }

        public Long getEndDateTime() {
            return this.endDateTime;
        }
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CancelExportTaskIdNotFoundException extends UploadRuleDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final Long taskId;
        private final Long ruleId;

        /**
         * The argument order here is task id first, then rule id. That is the reverse of
         * CancelFileExportException and StartExportForAlreadyRunningRuleException. Both arguments
         * are Long, so swapping them still compiles.
         */
        public CancelExportTaskIdNotFoundException(final Long taskId, final Long ruleId) {
            super("Task not found to cancel file export");
            this.taskId = taskId;
            this.ruleId = ruleId;
        }

        @Override
        public void accept(final Visitor visitor) {
            visitor.visit(this);
        }

        public Long getTaskId() {
            return this.taskId;
        }

        public Long getRuleId() {
            return this.ruleId;
        }
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class StartExportForAlreadyRunningRuleException extends UploadRuleDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final Long ruleId;

        /**
         * This is the task id of the export that is already running for the rule.
         */
        private final Long taskId;

        public StartExportForAlreadyRunningRuleException(final Long ruleId, final Long taskId) {
            super("Cannot start export for already running rule");
            this.ruleId = ruleId;
            this.taskId = taskId;
        }

        @Override
        public void accept(final Visitor visitor) {
            visitor.visit(this);
        }

        public Long getRuleId() {
            return this.ruleId;
        }

        public Long getTaskId() {
            return this.taskId;
        }
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class StartFileExportException extends UploadRuleDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * There are no fields. The only detail is the wrapped FileExportException, which getCause
         * returns already narrowed.
         */
        public StartFileExportException(final FileExportException fileExportException) {
            super("File export start error", fileExportException);
        }

        @Override
        public synchronized FileExportException getCause() {
            return CastUtils.cast(super.getCause());
        }

        @Override
        public void accept(final Visitor visitor) {
            visitor.visit(this);
        }
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class StartExportNoPatternsConfiguredException extends UploadRuleDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final Long ruleId;

        /**
         * Only the rule id is kept, which identifies the rule that has no patterns to export with.
         */
        public StartExportNoPatternsConfiguredException(final Long ruleId) {
            super("No patterns configured to start export");
            this.ruleId = ruleId;
        }

        @Override
        public void accept(final Visitor visitor) {
            visitor.visit(this);
        }

        public Long getRuleId() {
            return this.ruleId;
        }
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CommonCrmCriteriaErrors extends UploadRuleDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * The list is stored as the caller's own reference, without a copy. Changes the caller
         * makes afterwards show through getCommonErrors, and the list may be empty if the caller
         * passed one.
         */
        private final List<CrmFilterCriteriaCommonError> commonErrors;

        public CommonCrmCriteriaErrors(final List<CrmFilterCriteriaCommonError> commonErrors) {
            super("Common CRM criteria errors");
            this.commonErrors = commonErrors;
        }

        @Override
        public void accept(final Visitor visitor) {
            visitor.visit(this);
        }

        public List<CrmFilterCriteriaCommonError> getCommonErrors() {
            return this.commonErrors;
        }
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class EmptyFilterConditionsException extends UploadRuleDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * There is no payload. Two instances differ only by superclass state, since equals has no
         * fields of its own to compare here.
         */
        public EmptyFilterConditionsException() {
            super("Empty filter conditions");
        }

        @Override
        public void accept(final Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Error tied to a single filter condition; {@link #getAsInt()} yields the index of that condition.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static abstract class ConditionError extends UploadRuleDomainError implements IntSupplier {
        /**
         * Lombok generates getConditionIndex(), which returns the same value as getAsInt(). Either
         * one can be used, and the IntSupplier form lets code treat any condition error as a plain
         * int source.
         */
        @Getter
        private final int conditionIndex;

        /**
         * ConditionError does not implement accept(Visitor), so each concrete condition error must
         * supply its own dispatch.
         */
        protected ConditionError(final int conditionIndex, final String message) {
            super(message);
            this.conditionIndex = conditionIndex;
        }

        protected ConditionError(final int conditionIndex, final String message, final Throwable cause) {
            super(message, cause);
            this.conditionIndex = conditionIndex;
        }

        @Override
        public int getAsInt() {
            return this.conditionIndex;
        }
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CavDoesNotExistInFilterConditionException extends ConditionError {
        private static final long serialVersionUID = -8047943499118535907L;
        /**
         * This is the cav id that the condition at conditionIndex referred to and that was not
         * found.
         */
        private final Long cavId;

        public CavDoesNotExistInFilterConditionException(final int conditionIndex, final Long cavId) {
            // The index goes to ConditionError, so callers read it through getAsInt() or
            // getConditionIndex() and not from this class.
            super(conditionIndex, "Cav does not exist");
            this.cavId = cavId;
        }

        @Override
        public void accept(final Visitor visitor) {
            visitor.visit(this);
        }

        public Long getCavId() {
            return this.cavId;
        }
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class UnsupportedRecordingVarException extends ConditionError {
        private static final long serialVersionUID = -8047943499118535907L;
        /**
         * This field and supportedRecordingVars let a handler show the variable that was rejected
         * alongside the accepted alternatives. The set is stored by reference, without a copy.
         */
        private final RecordingPathMatterId badRecordingVar;
        private final Set<RecordingPathMatterId> supportedRecordingVars;

        public UnsupportedRecordingVarException(final int conditionIndex,
                                                final RecordingPathMatterId badRecordingVar,
                                                final Set<RecordingPathMatterId> supportedRecordingVars) {
            // The index goes up to ConditionError, and only the variable details stay in this
            // class.
            super(conditionIndex, "Unsupported recording variable");
            this.badRecordingVar = badRecordingVar;
            this.supportedRecordingVars = supportedRecordingVars;
        }

        @Override
        public void accept(final Visitor visitor) {
            visitor.visit(this);
        }

        public RecordingPathMatterId getBadRecordingVar() {
            return this.badRecordingVar;
        }

        public Set<RecordingPathMatterId> getSupportedRecordingVars() {
            return this.supportedRecordingVars;
        }
    }
}
