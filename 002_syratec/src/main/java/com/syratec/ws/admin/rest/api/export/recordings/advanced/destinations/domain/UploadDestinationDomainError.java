/*
 * Defines the validation errors for upload destinations: one for changing a destination that
 * running rules use, one for deleting a destination that any rule uses, and one that wraps a file
 * transfer credentials error. Each error is built through a static factory and carries the
 * destination and rules behind the refusal, or the credentials error as its cause. Callers tell
 * the kinds apart through the nested Visitor: each concrete error's accept(Visitor) calls
 * visit(this), so overload resolution picks the method for its own type.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.domain;

import com.syratec.inf.interfaces.FTPDestinationValue;
import com.syratec.inf.interfaces.FileExportRuleValue;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.api.export.common.domain.FTCredentialsDomainError;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

public abstract class UploadDestinationDomainError extends DomainError {
    protected UploadDestinationDomainError(String message) {
        super(message);
    }

    protected UploadDestinationDomainError(Throwable cause) {
        super(cause);
    }

    protected UploadDestinationDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Builds the update error; the caller passes the running rules it found so the error can list
     * them.
     */
    public static CannotUpdateDestinationThatIsUsedByRunningRulesException
    cannotUpdateDestinationThatIsUsedByRunningRules(FTPDestinationValue destination, List<FileExportRuleValue> runningRulesThatUseDestination) {
        return new CannotUpdateDestinationThatIsUsedByRunningRulesException(destination, runningRulesThatUseDestination);
    }

    /**
     * Lombok equality and toString include the superclass state as well as the destination and
     * rule list.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CannotUpdateDestinationThatIsUsedByRunningRulesException extends UploadDestinationDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        @Getter
        private final FTPDestinationValue destination;
        @Getter
        private final List<FileExportRuleValue> runningRulesThatUseDestination;

        protected CannotUpdateDestinationThatIsUsedByRunningRulesException(FTPDestinationValue destination, List<FileExportRuleValue> runningRulesThatUseDestination) {
            // The message is fixed, so the destination and rules are reached only through the
            // getters.
            super("The destination can't be edited because it is used by rules running re-upload");
            this.destination = destination;
            this.runningRulesThatUseDestination = runningRulesThatUseDestination;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Builds the delete error; unlike the update error, the rule list here holds every rule that
     * refers to the destination, running or not.
     */
    public static CannotDeleteDestinationThatIsUsedByRulesException
    cannotDeleteDestinationThatIsUsedByRules(FTPDestinationValue destination, List<FileExportRuleValue> rulesThatUseDestination) {
        return new CannotDeleteDestinationThatIsUsedByRulesException(destination, rulesThatUseDestination);
    }

    @Getter
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CannotDeleteDestinationThatIsUsedByRulesException extends UploadDestinationDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        private final FTPDestinationValue destination;
        private final List<FileExportRuleValue> rulesThatUseDestination;

        protected CannotDeleteDestinationThatIsUsedByRulesException(FTPDestinationValue destination, List<FileExportRuleValue> rulesThatUseDestination) {
            super("The destination can't be removed because it is used by rules");
            this.destination = destination;
            this.rulesThatUseDestination = rulesThatUseDestination;
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The credentials error becomes the cause, so getCause in the class below can return it with
     * its own type.
     */
    public static BadFTCredentialsException badFTCredentials(FTCredentialsDomainError cause) {
        return new BadFTCredentialsException(cause);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class BadFTCredentialsException  extends UploadDestinationDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * The constructor is private, so the factory above is the only way in and the cause always
         * has the type that getCause casts to.
         */
        private BadFTCredentialsException(FTCredentialsDomainError cause) {
            super("Bad file transfer credentials", cause);
        }

        @Override
        public synchronized FTCredentialsDomainError getCause() {
            return (FTCredentialsDomainError) CastUtils.cast(super.getCause());
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * One visit overload per concrete error; a new error subclass needs a new method here, and
     * every implementation must then handle it.
     */
    public interface Visitor {
        void visit(CannotUpdateDestinationThatIsUsedByRunningRulesException exception);
        void visit(CannotDeleteDestinationThatIsUsedByRulesException exception);
        void visit(BadFTCredentialsException exception);
    }

    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    public abstract void accept(Visitor visitor);
}
