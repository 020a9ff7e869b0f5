/*
 * Defines the speed-dial validation errors as a closed family of exceptions, each built by a
 * static factory and carrying the values that caused it. Every concrete error is an immutable
 * Lombok value whose equality and string form include the inherited state. There are two visitor
 * entry points. The general DomainError visitor receives any of them as one SpeedDialDomainError,
 * while the nested SpeedDialDomainErrorVisitor dispatches to one overload per concrete type, so
 * handlers can react to each case separately.
 */
package com.syratec.ws.admin.rest.speeddials.domain;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

/**
 * Constructors are protected so instances come only from subclasses; the nested errors all use the
 * message-only form with a fixed message.
 */
public abstract class SpeedDialDomainError extends DomainError {

    protected SpeedDialDomainError(String message) {
        super(message);
    }

    protected SpeedDialDomainError(Throwable cause) {
        super(cause);
    }

    protected SpeedDialDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    //======== PHONE NUMBER FORMAT

    public static InvalidPhoneNumberFormatException invalidPhoneNumberFormat(String badPhoneNumber) {
        return new InvalidPhoneNumberFormatException(badPhoneNumber);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class InvalidPhoneNumberFormatException extends SpeedDialDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Holds the rejected number exactly as it was submitted, so the error report can show it.
         */
        private String badPhoneNumber;

        protected InvalidPhoneNumberFormatException(String badPhoneNumber) {
            super("Invalid phone number.");
            this.badPhoneNumber = badPhoneNumber;
        }

        @Override
        public void accept(SpeedDialDomainErrorVisitor visitor) {
            // Passing this with its concrete static type selects the
            // InvalidPhoneNumberFormatException overload of the visitor.
            visitor.visit(this);
        }
    }

    //======== SPEED DIAL CODE CHANGED
    public static SpeedDialCodeCannotBeChangedException speedDialCodeCannotBeChanged(String originalCode, String candidateCode) {
        return new SpeedDialCodeCannotBeChangedException(originalCode, candidateCode);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class SpeedDialCodeCannotBeChangedException extends SpeedDialDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * originalCode is the stored code and candidateCode the attempted one; either may be null,
         * since the validator compares them with Objects.equals before building this error.
         */
        private String originalCode;
        private String candidateCode;

        protected SpeedDialCodeCannotBeChangedException(String originalCode, String candidateCode) {
            super("Speed dial code cannot be changed");
            this.originalCode = originalCode;
            this.candidateCode = candidateCode;
        }

        @Override
        public void accept(SpeedDialDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    //======== SPEED DIAL CODE ALREADY EXISTS
    public static SpeedDialCodeAlreadyExistsException speedDialCodeAlreadyExists(String duplicateSpeedDialCode) {
        return new SpeedDialCodeAlreadyExistsException(duplicateSpeedDialCode);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class SpeedDialCodeAlreadyExistsException extends SpeedDialDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        private String duplicateSpeedDialCode;

        protected SpeedDialCodeAlreadyExistsException(String duplicateSpeedDialCode) {
            super("Speed dial code already exists");
            this.duplicateSpeedDialCode = duplicateSpeedDialCode;
        }

        @Override
        public void accept(SpeedDialDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    //======== SPEED DIAL NUMBER ALREADY EXISTS
    public static SpeedDialNumberAlreadyExistsException speedDialNumberAlreadyExists(String duplicatePhoneNumber) {
        return new SpeedDialNumberAlreadyExistsException(duplicatePhoneNumber);
    }

    /**
     * Each concrete error implements this with visitor.visit(this), so adding a new error type
     * requires a matching overload in SpeedDialDomainErrorVisitor.
     */
    public abstract void accept(SpeedDialDomainErrorVisitor visitor);

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class SpeedDialNumberAlreadyExistsException extends SpeedDialDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        private String duplicatePhoneNumber;

        protected SpeedDialNumberAlreadyExistsException(String duplicatePhoneNumber) {
            super("Speed dial number already exists");
            this.duplicatePhoneNumber = duplicatePhoneNumber;
        }

        @Override
        public void accept(SpeedDialDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    //======= VISITOR
    public interface SpeedDialDomainErrorVisitor {
        /**
         * One overload per concrete error; an implementation must handle all four, since each
         * subclass calls exactly its own overload.
         */
        void visit(SpeedDialCodeAlreadyExistsException error);
        void visit(SpeedDialNumberAlreadyExistsException error);
        void visit(SpeedDialCodeCannotBeChangedException error);
        void visit(InvalidPhoneNumberFormatException error);
    }

    @Override
    public void accept(DomainErrorVisitor visitor) {
        // Here this has the static type SpeedDialDomainError, so the general visitor resolves a
        // single overload for the whole family rather than one per subclass.
        visitor.visit(this);
    }

}
