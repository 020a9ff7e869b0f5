/*
 * Turns each call variable domain error into a constraint-violation API error and passes it to the
 * consumer given at construction. Both error kinds are built the same way, with the error itself
 * as details and null as the second argument.
 */
package com.syratec.ws.admin.rest.callvariables.validation;

import com.syratec.ws.admin.rest.common.exception.ApiErrorTemplate;
import com.syratec.ws.admin.rest.common.exception.context.ConstraintViolationContextBuilder;

import java.util.function.Consumer;

import lombok.RequiredArgsConstructor;

/**
 * Visit Cav domain errors for building errors for output.
 */
@RequiredArgsConstructor
public class CavErrorVisitor implements CavError.CavDomainErrorVisitor {
    private final Consumer<ConstraintViolationContextBuilder> errorConsumer;

    @Override
    public void visit(CavError.CommonCAVValidationException e) {
        errorConsumer.accept(ApiErrorTemplate.constraintViolation()
                .errorDetails(e, null));
    }

    @Override
    public void visit(CavError.DispositionNotFoundException e) {
        errorConsumer.accept(ApiErrorTemplate.constraintViolation()
                .errorDetails(e, null));
    }
}
