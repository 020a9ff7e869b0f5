/*
 * Turns each trusted IP range domain error into an API constraint-violation error and hands it to
 * the consumer supplied at construction. Both visit overloads build the same template with the
 * error's message as its details, so an API caller sees the two error kinds in the same shape.
 */
package com.syratec.ws.admin.rest.domainsettings.trustedip.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.exception.ApiErrorTemplate;
import com.syratec.ws.admin.rest.common.exception.context.ConstraintViolationContextBuilder;

import java.util.function.Consumer;

@Tested
public class TrustedIPRangeToApiErrorVisitor implements TrustedIPRangeDomainError.ErrorVisitor {

    /**
     * Receives every error this visitor builds; the visitor keeps no other state.
     */
    private final Consumer<ConstraintViolationContextBuilder> errorConsumer;

    @Override
    public void visit(TrustedIPRangeDomainError.IllegalClientAddress e) {
        this.errorConsumer.accept(ApiErrorTemplate.constraintViolation()
                .errorDetails(e.getMessage()));
    }

    @Override
    public void visit(TrustedIPRangeDomainError.InvalidTrustedIRange e) {
        this.errorConsumer.accept(ApiErrorTemplate.constraintViolation()
                .errorDetails(e.getMessage()));
    }

    public TrustedIPRangeToApiErrorVisitor(Consumer<ConstraintViolationContextBuilder> errorConsumer) {
        this.errorConsumer = errorConsumer;
    }
}
