package com.syratec.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its validators in the order they were added; the first failure is thrown.
 */
public class CompositeValidator<T, E extends Exception> implements Validator<T, E> {

    private final List<Validator<? super T, ? extends E>> validators = new ArrayList<Validator<? super T, ? extends E>>();

    public CompositeValidator<T, E> addValidator(Validator<? super T, ? extends E> validator) {
        validators.add(validator);
        return this;
    }

    @Override
    public void validate(T value) throws E {
        // The first validator that throws stops the run, so later ones never see the value; with
        // none, every value passes.
        for (Validator<? super T, ? extends E> validator : validators) {
            validator.validate(value);
        }
    }
}
