package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The result of validation of the IVR schedule. Carries information about the validation errors.
 */
public class IvrScheduleValidationResult implements Serializable {
    /**
     * Created lazily by addError; null means no errors yet.
     */
    private List<ScheduleEntryException> errors;

    private IvrScheduleValidationResult() {
        // use #ok() or #fail(ScheduleEntryException)
    }


    public static IvrScheduleValidationResult ok() {
        return new IvrScheduleValidationResult();
    }

    public static IvrScheduleValidationResult fail(ScheduleEntryException error) {
        return ok().addError(error);
    }

    /**
     * @return The (immutable!) list of validation errors. Returns an empty list if validation was successful.
     */
    public List<ScheduleEntryException> getErrors() {
        // Callers get a read-only view, so they cannot add errors except through addError.
        return errors != null ? Collections.unmodifiableList(errors) : Collections.<ScheduleEntryException>emptyList();
    }

    public boolean isOk() {
        return getErrors().isEmpty();
    }

    public IvrScheduleValidationResult addError(ScheduleEntryException error) {
        if (errors == null) {
            errors = new ArrayList<>();
        }
        errors.add(error);
        return this;
    }

    /**
     * The visitor may stop early through canVisitNext; with no errors it only supplies its initial
     * result.
     */
    public <T> T getSpecificResult(ScheduleEntryException.Visitor<T> visitor) {
        if (errors != null) {
            for (ScheduleEntryException error: errors) {
                if (visitor.canVisitNext()) {
                    error.accept(visitor);
                } else {
                    break;
                }
            }
        }
        return visitor.getResult();
    }
}
