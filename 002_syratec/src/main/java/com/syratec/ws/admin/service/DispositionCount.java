/*
 * Pairs a count with a collection of disposition names; validate checks only the count, which is
 * required and must be at least 1.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

public class DispositionCount implements Validatable{
    private Integer count;
    /**
     * Not examined by validate, so null or empty is accepted.
     */
    private Collection<String> dispositions;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Collection<String> getDispositions() {
        return dispositions;
    }

    public void setDispositions(Collection<String> dispositions) {
        this.dispositions = dispositions;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        CommonValidators.checkNotNull(getCount(), "DispositionCount.count");
        // The null guard keeps the comparison from unboxing a null Integer; 0 or -5 raise
        // CustomValidatorException, while 1 passes.
        if (this.getCount() != null && this.getCount() < 1) {
            throw new ValidationException.CustomValidatorException("DispositionCount.count should be >= 1");
        }
    }
}
