/*
 * Defines the validation errors that can be raised for a domain's ANI settings. There are five
 * concrete kinds, each a final nested subclass built through a matching static factory, and most
 * of them carry the value that caused the failure. Two dispatch paths exist.
 * accept(DomainErrorVisitor) hands the error to a generic visitor typed only as
 * AniSettingsDomainError. accept(ErrorVisitor) lets a handler tell the five kinds apart. Adding a
 * kind means adding an ErrorVisitor method, which every implementing visitor must then handle.
 */
package com.syratec.ws.admin.rest.domainsettings.ani.domain;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Each concrete subclass must implement accept(ErrorVisitor), so a handler can always reach the
 * specific kind from the base type.
 */
public abstract class AniSettingsDomainError extends DomainError {

    private static final long serialVersionUID = -1166403494282506813L;

    protected AniSettingsDomainError(String message) { super(message); }

    protected AniSettingsDomainError(String message, Throwable cause) { super(message, cause); }

    protected AniSettingsDomainError(Throwable cause) { super(cause); }

    /**
     * Raised when applying the basic-calls group to manual calls is requested but no basic-calls
     * group id is set; it carries no value.
     */
    public static ApplyToManualCallsEnabledWhileNoAniGroupSetException applyToManualCallsEnabledWhileNoAniGroupSet() {
        return new ApplyToManualCallsEnabledWhileNoAniGroupSetException();
    }

    /**
     * callSuper makes equality and toString include the superclass state as well as any subclass
     * fields.
     */
    @EqualsAndHashCode(callSuper = true) @ToString(callSuper = true)
    public static final class ApplyToManualCallsEnabledWhileNoAniGroupSetException extends AniSettingsDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        public ApplyToManualCallsEnabledWhileNoAniGroupSetException() {
            super("ANI group for basic calls is NOT selected to apply to manuals calls.");
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            // Here `this` has the nested class as its static type, so overload resolution picks
            // visit(ApplyToManualCallsEnabledWhileNoAniGroupSetException) at compile time; the
            // other subclasses rely on the same mechanism.
            visitor.visit(this);
        }
    }

    public static CannotFindAniGroupForBasicCallsException cannotFindAniGroupForBasicCalls(Long aniGroupId) {
        return new CannotFindAniGroupForBasicCallsException(aniGroupId);
    }

    @EqualsAndHashCode(callSuper = true) @ToString(callSuper = true) @Getter
    public static final class CannotFindAniGroupForBasicCallsException extends AniSettingsDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * The group id whose lookup failed, exposed through the Lombok getter so a handler can
         * report which id was missing.
         */
        private final Long aniGroupId;

        public CannotFindAniGroupForBasicCallsException(Long aniGroupId) {
            super("Cannot find ANI group for basic calls.");
            this.aniGroupId = aniGroupId;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static CannotFindAniGroupForManualCallsException cannotFindAniGroupForManualCalls(Long aniGroupId) {
        return new CannotFindAniGroupForManualCallsException(aniGroupId);
    }

    @EqualsAndHashCode(callSuper = true) @ToString(callSuper = true) @Getter
    public static final class CannotFindAniGroupForManualCallsException extends AniSettingsDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final Long aniGroupId;

        public CannotFindAniGroupForManualCallsException(Long aniGroupId) {
            super("Cannot find ANI group for manual calls.");
            this.aniGroupId = aniGroupId;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Wraps an ANI value the backend rejected as the domain ANI.
     */
    public static BadAniException badAni(String badAni) { return new BadAniException(badAni); }

    @EqualsAndHashCode(callSuper = true) @ToString(callSuper = true) @Getter
    public static final class BadAniException extends AniSettingsDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final String badAni;

        public BadAniException(String badAni) {
            // The raw value is embedded in brackets; a null value gives "Bad ANI [null]." through
            // string concatenation.
            super("Bad ANI [" + badAni + "].");
            this.badAni = badAni;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Wraps an ANI value the backend rejected as the DID ANI; the message format matches
     * BadAniException.
     */
    public static BadDidAniException badDidAni(String badDidAni) { return new BadDidAniException(badDidAni); }

    /**
     * Subclasses route to the ErrorVisitor overload matching their own type.
     */
    public abstract void accept(ErrorVisitor visitor);

    @EqualsAndHashCode(callSuper = true) @ToString(callSuper = true) @Getter
    public static final class BadDidAniException extends AniSettingsDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final String badDidAni;

        public BadDidAniException(String badDidAni) {
            super("Bad DID ANI [" + badDidAni + "].");
            this.badDidAni = badDidAni;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Override
    public void accept(DomainErrorVisitor visitor) {
        // `this` is typed as the base class here, so the generic visitor cannot tell the kinds
        // apart; it can call accept(ErrorVisitor) on the error to reach the specific one.
        visitor.visit(this);
    }

    /**
     * Has one method per concrete subclass, and those methods are the only targets the subclasses'
     * accept implementations call.
     */
    public interface ErrorVisitor {
        void visit(BadAniException error);

        void visit(BadDidAniException error);

        void visit(ApplyToManualCallsEnabledWhileNoAniGroupSetException error);

        void visit(CannotFindAniGroupForManualCallsException error);

        void visit(CannotFindAniGroupForBasicCallsException error);
    }
}
