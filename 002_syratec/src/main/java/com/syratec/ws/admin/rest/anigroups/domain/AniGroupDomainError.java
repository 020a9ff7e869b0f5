/*
 * Wraps the exceptions raised by the ANI group backend interfaces, plus a few limit and area-code
 * failures, in one family of domain errors that callers can handle through a visitor instead of
 * instanceof chains. A static factory builds each concrete error, and every concrete error is an
 * immutable Lombok value holding the original exception or the offending numbers. Dispatch works
 * in two levels. The general DomainErrorVisitor receives the error typed as AniGroupDomainError.
 * The abstract accept taking an AniGroupDomainErrorVisitor then selects the concrete subclass.
 */
package com.syratec.ws.admin.rest.anigroups.domain;

import com.syratec.cc.interfaces.ANIGroupExistException;
import com.syratec.cc.interfaces.ANIGroupValue;
import com.syratec.cc.interfaces.CantCreateANIGroupException;
import com.syratec.cc.interfaces.InvalidANIException;
import com.syratec.cc.interfaces.InvalidANIGroupException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

/**
 * ANI groups domain errors.
 */
public abstract class AniGroupDomainError extends DomainError {

    /**
     * Every subclass shown uses only this message form, so the wrapped exception is kept as a
     * field rather than chained as the cause.
     */
    protected AniGroupDomainError(String message) {
        super(message);
    }

    protected AniGroupDomainError(Throwable cause) {
        super(cause);
    }

    protected AniGroupDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Factories are the public way in, because the subclass constructors are protected.
     */
    public static InvalidAniVisitableException invalidAni(InvalidANIException error) {
        return new InvalidAniVisitableException(error);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class InvalidAniVisitableException extends AniGroupDomainError {

        private static final long serialVersionUID = -8047943499118535907L;
        InvalidANIException invalidANIException;

        protected InvalidAniVisitableException(InvalidANIException invalidANIException) {
            // Reuses the backend exception's text, so the domain error reports exactly what the
            // backend said.
            super(invalidANIException.getMessage());
            this.invalidANIException = invalidANIException;
        }

        /**
         * Calling visit(this) inside the subclass lets the compiler bind the overload for this
         * exact type. Moving this into the base class would lose that binding.
         */
        @Override
        public void accept(AniGroupDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static ANIGroupExistVisitableException aniGroupAlreadyExists(ANIGroupExistException error) {
        return new ANIGroupExistVisitableException(error);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class ANIGroupExistVisitableException extends AniGroupDomainError {

        private static final long serialVersionUID = -8047943499118535907L;
        ANIGroupExistException error;

        protected ANIGroupExistVisitableException(ANIGroupExistException error) {
            super(error.getMessage());
            this.error = error;
        }

        @Override
        public void accept(AniGroupDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static CannotCreateAniGroupVisitableException cannotCreateAniGroup(CantCreateANIGroupException e) {
        return new CannotCreateAniGroupVisitableException(e);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class CannotCreateAniGroupVisitableException extends AniGroupDomainError {

        private static final long serialVersionUID = -8047943499118535907L;
        CantCreateANIGroupException error;

        protected CannotCreateAniGroupVisitableException(CantCreateANIGroupException error) {
            super(error.getMessage());
            this.error = error;
        }

        @Override
        public void accept(AniGroupDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * This is the only factory that also records the candidate group, so handlers can report which
     * value was rejected.
     */
    public static InvalidAniGroupVisitableException invalidAniGroup(ANIGroupValue aniGroupValue,
                                                                    InvalidANIGroupException e) {
        return new InvalidAniGroupVisitableException(aniGroupValue, e);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class InvalidAniGroupVisitableException extends AniGroupDomainError {

        private static final long serialVersionUID = -8047943499118535907L;
        ANIGroupValue aniGroupValue;
        InvalidANIGroupException error;

        protected InvalidAniGroupVisitableException(ANIGroupValue aniGroupValue,
                                                    InvalidANIGroupException error) {
            super(error.getMessage());
            this.aniGroupValue = aniGroupValue;
            this.error = error;
        }

        @Override
        public void accept(AniGroupDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Both counts are stored for the handler. The message itself stays fixed and does not include
     * them.
     */
    public static TooManyAniGroupsVisitableException tooManyAniGroups(int currentNumberOfGroups, int maxAllowed) {
        return new TooManyAniGroupsVisitableException(currentNumberOfGroups, maxAllowed);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class TooManyAniGroupsVisitableException extends AniGroupDomainError {

        private static final long serialVersionUID = -8047943499118535907L;
        int maxAllowed;
        int currentNumberOfGroups;

        protected TooManyAniGroupsVisitableException(int currentNumberOfGroups, int maxAllowed) {
            // The message is constant, so anything that needs the numbers must read
            // currentNumberOfGroups and maxAllowed.
            super("Too many ANI groups configured.");
            this.currentNumberOfGroups = currentNumberOfGroups;
            this.maxAllowed = maxAllowed;
        }

        @Override
        public void accept(AniGroupDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static TooManyAnisInGroupVisitableException tooManyAnisInGroup(int currentNumberOfAnis, int maxAllowed) {
        return new TooManyAnisInGroupVisitableException(currentNumberOfAnis, maxAllowed);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class TooManyAnisInGroupVisitableException extends AniGroupDomainError {

        private static final long serialVersionUID = -8047943499118535907L;
        int currentNumberOfAnis;
        int maxAllowed;

        protected TooManyAnisInGroupVisitableException(int currentNumberOfAnis, int maxAllowed) {
            // The message is constant here too, and the actual and allowed ANI counts are carried
            // only in the fields.
            super("Too many ANIs configured for group.");
            this.currentNumberOfAnis = currentNumberOfAnis;
            this.maxAllowed = maxAllowed;
        }

        @Override
        public void accept(AniGroupDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static InvalidAreaCodeVisitableException invalidAreaCode(String badAreaCode) {
        return new InvalidAreaCodeVisitableException(badAreaCode);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class InvalidAreaCodeVisitableException extends AniGroupDomainError {

        private static final long serialVersionUID = -8047943499118535907L;
        String badAreaCode;

        protected InvalidAreaCodeVisitableException(String badAreaCode) {
            // The text stays generic, and the rejected code is kept in badAreaCode for the caller
            // to report.
            super("Invalid area code");
            this.badAreaCode = badAreaCode;
        }

        @Override
        public void accept(AniGroupDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Each concrete error implements this by calling the visitor overload that matches its own
     * type.
     */
    public abstract void accept(AniGroupDomainErrorVisitor visitor);

    /**
     * There is one visit method per concrete error. Adding a new subclass means adding an overload
     * here, and every implementation must then handle it.
     */
    public interface AniGroupDomainErrorVisitor {
        void visit(AniGroupDomainError.InvalidAniVisitableException domainError);

        void visit(AniGroupDomainError.ANIGroupExistVisitableException domainError);

        void visit(AniGroupDomainError.CannotCreateAniGroupVisitableException domainError);

        void visit(AniGroupDomainError.InvalidAniGroupVisitableException domainError);

        void visit(AniGroupDomainError.TooManyAniGroupsVisitableException domainError);

        void visit(AniGroupDomainError.TooManyAnisInGroupVisitableException domainError);

        void visit(AniGroupDomainError.InvalidAreaCodeVisitableException domainError);
    }

    /**
     * This is the first level of dispatch. The general visitor only sees the ANI group base type,
     * and the concrete kind is resolved through the abstract accept above.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

}
