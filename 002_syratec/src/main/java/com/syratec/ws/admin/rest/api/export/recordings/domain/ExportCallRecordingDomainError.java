/*
 * Defines the errors raised when validating a call-recording export and the typed visitor used to
 * tell them apart. The abstract base has three final subclasses, each made through a static
 * factory because every subclass constructor is private. Each subclass answers the local Visitor
 * with visitor.visit(this), so the overload for its own type is picked. The generic
 * DomainErrorVisitor route instead sees every subclass as the base type. Two subclasses narrow
 * getCause to the error type they wrapped.
 */
package com.syratec.ws.admin.rest.api.export.recordings.domain;

import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.api.export.common.domain.FTCredentialsDomainError;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

public abstract class ExportCallRecordingDomainError extends DomainError {

    protected ExportCallRecordingDomainError(String message) {
        super(message);
    }

    protected ExportCallRecordingDomainError(Throwable cause) {
        super(cause);
    }

    protected ExportCallRecordingDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Wraps one credential error from the file-transfer credential validator; the message is fixed
     * and the detail stays in the cause.
     */
    public static BadFTCredentialsException badFTCredentials(FTCredentialsDomainError cause) {
        return new BadFTCredentialsException(cause);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class BadFTCredentialsException extends ExportCallRecordingDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        private BadFTCredentialsException(FTCredentialsDomainError cause) {
            super("Bad file transfer credentials", cause);
        }

        /**
         * Narrows the return type to the credential error given to the constructor, so callers
         * need no cast of their own.
         */
        @Override
        public synchronized FTCredentialsDomainError getCause() {
            return (FTCredentialsDomainError)CastUtils.cast(super.getCause());
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    public static EmptyFileNamePartsException emptyFileNameParts() {
        return new EmptyFileNamePartsException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class EmptyFileNamePartsException extends ExportCallRecordingDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        private EmptyFileNamePartsException() {
            super("File name parts cannot be empty");
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The validator passes the loop index of the constant part in the file name list, so index 2
     * means the third part; the cause is the name error found for that part's value.
     */
    public static ConstSegmentNameException constSegmentNameError(int segmentIndex, AbstractNameError cause) {
        return new ConstSegmentNameException(segmentIndex, cause);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class ConstSegmentNameException extends ExportCallRecordingDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        @Getter
        private final int segmentIndex;

        private ConstSegmentNameException(int segmentIndex, AbstractNameError cause) {
            super("Constant segment cannot have an empty value.", cause);
            this.segmentIndex = segmentIndex;
        }

        /**
         * Returns the name error passed to the constructor, typed as AbstractNameError.
         */
        @Override
        public synchronized AbstractNameError getCause() {
            return (AbstractNameError)CastUtils.cast(super.getCause());
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Abstract so every subclass must dispatch itself; a new subclass needs both a method on
     * Visitor and an override here.
     */
    public abstract void accept(Visitor visitor);

    /**
     * Here the static type of this is the base class, so a DomainErrorVisitor cannot tell the
     * three cases apart; code that needs the case calls accept(Visitor) instead.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * One method per concrete subclass, chosen by overload resolution in each subclass's accept.
     */
    public interface Visitor {
        void visit(ConstSegmentNameException e);

        void visit(EmptyFileNamePartsException e);

        void visit(BadFTCredentialsException e);
    }
}
