/*
 * Defines the domain errors for unified communication fields and a two-level visitor that handles
 * them. The value-type mismatch and the null value are made through static factories with private
 * constructors; the wrapper of a UniComException has a public constructor.
 * accept(DomainErrorVisitor) hands the whole family to the general visitor as one type. A caller
 * that needs the exact kind then calls accept(UniComFieldDomainErrorVisitor), whose overload each
 * subclass selects.
 */
package com.syratec.ws.admin.rest.unicom.field.domain;

import com.syratec.cc.interfaces.UniComException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

/**
 * Validation errors of unified communication fields, and errors the server reports for them.
 */
public abstract class UniComFieldDomainError extends DomainError {

    protected UniComFieldDomainError(String message) {
        super(message);
    }

    protected UniComFieldDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Returns the type-mismatch error, keeping the rejected value for the visitor to read.
     */
    public static IncorrectValueForFieldTypeException incorrectValueForBooleanField(String value) {
        return new IncorrectValueForFieldTypeException(value);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class IncorrectValueForFieldTypeException extends UniComFieldDomainError {
        private static final long serialVersionUID = 7026895780111877171L;

        String value;

        private IncorrectValueForFieldTypeException(String value) {
            super("The value does not fit the field type.");
            this.value = value;
        }

        @Override
        public void accept(UniComFieldDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static FieldValueCannotBeNullException fieldValueCannotBeNull() {
        return new FieldValueCannotBeNullException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class FieldValueCannotBeNullException extends UniComFieldDomainError {
        private static final long serialVersionUID = 3825590449840960700L;

        private FieldValueCannotBeNullException() {
            super("The field value cannot be null.");
        }

        @Override
        public void accept(UniComFieldDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class VccUniComException extends UniComFieldDomainError {
        private static final long serialVersionUID = 317334281383560527L;

        /**
         * The cause is set only here, through the superclass constructor.
         */
        public VccUniComException(UniComException cause) {
            super("Unified communication error.", cause);
        }

        /**
         * Narrows the cause's type. The cast holds because the constructor sets the cause, and
         * Throwable does not let it be set again. synchronized matches Throwable.getCause.
         */
        @Override
        public synchronized UniComException getCause() {
            return (UniComException) super.getCause();
        }

        @Override
        public void accept(UniComFieldDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Passes the whole family to the general visitor as one type.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    public abstract void accept(UniComFieldDomainErrorVisitor visitor);

    public interface UniComFieldDomainErrorVisitor {
        void visit(IncorrectValueForFieldTypeException error);

        void visit(FieldValueCannotBeNullException error);

        void visit(VccUniComException error);
    }
}
