/*
 * Static entry points that check web service arguments and objects and turn a validation failure
 * into the declared MissedArgumentException or IncorrectArgumentException. Each method runs a
 * CommonValidators check, a Validatable object's own validate, or a caller's action inside a try
 * block, then passes what it catches to one shared ExceptionLocalizer. The first three methods
 * catch only ValidationException, while validateRange and validateObject catch any Exception and
 * rethrow it if the localizer returns.
 */
package com.syratec.ws.validators;

import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.MissedArgumentException;
import com.syratec.ws.validators.exceptions.ExceptionMessages;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

/**
 * Argument validators that report failures as localized exceptions
 */
public class LocalizedValidator {
    /**
     * Created once when the class loads and shared by every call of every method here.
     */
    private static final ExceptionLocalizer exceptionLocalizer = ExceptionLocalizer.getEnglishExceptionLocalizer();

    /**
     * A required argument must be non-null, and an optional null argument skips both checks; only
     * Validatable arguments are inspected further, using the caller's flags.
     */
    public static void validateArgument(Object argument, String argumentName, boolean optional, ValidationFlags flags)
            throws MissedArgumentException, IncorrectArgumentException {

        try {
            // Check missed argument
            if (!optional) {
                CommonValidators.checkNotNull(argument, argumentName);
            }

            // Check object itself
            if ((argument != null) && (argument instanceof Validatable)) {
                ((Validatable) argument).validate(flags);
            }
        }
        catch (ValidationException ex) {
            // A failure from either the null check or the object's own validate ends up here.
            exceptionLocalizer.localizeException(ex);
        }
    }

    /**
     * Optional strings are not checked at all, so even null passes; required ones must pass
     * checkNotEmpty.
     */
    public static void validateArgument(String argument, String argumentName, boolean optional)
            throws MissedArgumentException, IncorrectArgumentException {

        try {
            // Check zero string
            if (!optional) {
                CommonValidators.checkNotEmpty(argument, argumentName);
            }
        }
        catch (ValidationException ex) {
            exceptionLocalizer.localizeException(ex);
        }
    }

    /**
     * A required collection goes through checkNotEmpty, while an optional one may be null or
     * empty, and an empty one passes with no item checks.
     */
    public static <T extends Collection<?>>
    void validateArgument(T argument, String argumentName, boolean optional, ValidationFlags flags)
            throws MissedArgumentException, IncorrectArgumentException {
        try {
            // Check missed argument or empty collection
            if (!optional) {
                CommonValidators.checkNotEmpty(argument, argumentName);
            } else if (argument == null) {
                // Without this return the loop below would throw NullPointerException on an
                // optional null collection.
                return;
            }

            // Check items
            for (Object item : argument) {
                // Check items of collection
                if (item == null) {
                    // The first null item fails the whole collection before any later item is
                    // validated.
                    throw new ValidationException.CustomValidatorException(
                            (Class<? extends ValidationException>) null,
                            argumentName,
                            ExceptionMessages.ARGUMENT_COLLECTION_HAS_NULL,
                            argumentName);
                } // Validate item if it's validatable
                else if (item instanceof Validatable) {
                    ((Validatable) item).validate(flags);
                }
            }
        }
        catch (ValidationException ex) {
            exceptionLocalizer.localizeException(ex);
        }
    }

    public static <T extends Comparable<T>>
    void validateRange(T start, T end, String argumentName)
            throws MissedArgumentException, IncorrectArgumentException {
        try {
            // Check range bounds
            CommonValidators.checkIsValidRange(start, end, argumentName);
        }
        catch (Exception ex) {
            exceptionLocalizer.localizeException(ex);
            // If the localizer returns instead of throwing, the exception still propagates:
            // runtime exceptions as they are, and checked ones wrapped in RuntimeException,
            // because the method declares only the two argument exceptions.
            throw (ex instanceof RuntimeException) ? (RuntimeException) ex : new RuntimeException(ex);
        }
    }

    /**
     * Any exception the action throws, including runtime ones, goes through the localizer; one the
     * localizer does not turn into an argument exception is rethrown.
     */
    public static <T> void validateObject(T object, ObjectValidator.ValidationAction<T> validator)
            throws MissedArgumentException, IncorrectArgumentException {
        try {
            // Run the supplied validation action
            validator.validate(object);
        }
        catch (Exception ex) {
            exceptionLocalizer.localizeException(ex);
            throw (ex instanceof RuntimeException) ? (RuntimeException) ex : new RuntimeException(ex);
        }
    }
}
