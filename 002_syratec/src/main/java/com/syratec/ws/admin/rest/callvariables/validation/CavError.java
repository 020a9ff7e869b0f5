/*
 * Call variable domain errors form a small visitor hierarchy on top of DomainError, and static
 * factories build them with fixed or prefixed messages. Each concrete error handles the
 * call-variable visitor by calling the visit overload for its own type. The DomainError accept
 * instead hands the error to the base visitor's visit method. The message constants are what the
 * validator records when an update changes a field that must stay the same.
 */
package com.syratec.ws.admin.rest.callvariables.validation;

import com.syratec.cc.interfaces.ObjectsNotFoundException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;
import lombok.Value;
import lombok.experimental.NonFinal;

/**
 * CavError - error related with entities Call Variables
 */
public abstract class CavError extends DomainError {
    private static final long serialVersionUID = -4799072138284808307L;

    protected CavError(String message) {
        super(message);
    }

    /**
     * Double dispatch: each subclass calls the overload for its own type, so a new subclass needs
     * a matching visitor method.
     */
    public abstract void accept(CavDomainErrorVisitor visitor);

    @Override
    public void accept(DomainError.DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    public interface CavDomainErrorVisitor {
        void visit(CommonCAVValidationException e);

        void visit(DispositionNotFoundException e);
    }

    /**
     * equals and hashCode include the superclass state through callSuper.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    @NonFinal
    public static final class CommonCAVValidationException extends CavError {
        private static final long serialVersionUID = -8047943499118535907L;

        protected CommonCAVValidationException(String message) {
            super(message);
        }

        @Override
        public void accept(CavDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @NonFinal
    public static final class DispositionNotFoundException extends CavError {
        private static final long serialVersionUID = -8047943499118535907L;

        protected DispositionNotFoundException(String message) {
            super(message);
        }

        @Override
        public void accept(CavDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static final String TYPE_CHANGED_MES = "Call Variable type should not be changed";
    public static final String NAME_CHANGED_MES = "Call Variable name should not be changed";
    public static final String GROUP_CHANGED_MES = "Call Variable group should not be changed";
    public static final String RESTRICTION_CHANGED_MES = "Call Variable FieldRestrictions should not be changed";
    public static final String SENSITIVE_DATA_CHANGED_MES = "Call Variable sensitiveData should not be changed";

    public static CommonCAVValidationException commonCavValidationException(String message) {
        return new CommonCAVValidationException(message);
    }

    public static CommonCAVValidationException invalidDefaultValueException(String message) {
        // For example, the message "too long" becomes "Invalid default value: too long".
        return new CommonCAVValidationException("Invalid default value: " + message);
    }

    /**
     * Ids are joined with commas and then bracketed: ids 4 and 7 give "Dispositions not found:
     * [4,7]", in the order of the exception's collection.
     */
    public static DispositionNotFoundException dispositionNotFoundException(ObjectsNotFoundException e) {
        String s = e.getIds().stream()
                .map(Object::toString)
                .collect(Collectors.joining(","));

        return new DispositionNotFoundException("Dispositions not found: " + String.format("[%s]", s));
    }
}
