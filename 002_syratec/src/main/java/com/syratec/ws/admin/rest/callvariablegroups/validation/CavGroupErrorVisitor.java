/*
 * Turns call variable group errors into constraint-violation API error builders, using the error
 * message as the details. It hands each builder to the consumer given at construction, and that
 * consumer decides how the builder is collected or reported.
 */
package com.syratec.ws.admin.rest.callvariablegroups.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.exception.ApiErrorTemplate;
import com.syratec.ws.admin.rest.common.exception.context.ConstraintViolationContextBuilder;

import java.util.function.Consumer;

@Tested
public class CavGroupErrorVisitor
        implements CavGroupError.CavGroupDomainErrorVisitor {

    private final Consumer<ConstraintViolationContextBuilder> errorConsumer;

    @Override
    public void visit(CavGroupError.CommonCAVGroupValidationException e) {
        errorConsumer.accept(ApiErrorTemplate.constraintViolation().errorDetails(e.getMessage()));
    }

    public CavGroupErrorVisitor(Consumer<ConstraintViolationContextBuilder> errorConsumer) {
        this.errorConsumer = errorConsumer;
    }
}
