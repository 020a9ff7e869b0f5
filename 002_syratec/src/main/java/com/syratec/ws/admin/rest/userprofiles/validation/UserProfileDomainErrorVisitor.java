/*
 * Turns each user-profile domain error it visits into a constraint-violation error detail built
 * from the exception and its message, then hands that builder to the consumer given at
 * construction. Both error kinds are handled identically.
 */
package com.syratec.ws.admin.rest.userprofiles.validation;

import static com.syratec.ws.admin.rest.common.exception.ApiErrorTemplate.constraintViolation;

import com.syratec.ws.admin.rest.common.exception.context.ConstraintViolationContextBuilder;

import java.util.function.Consumer;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class UserProfileDomainErrorVisitor implements UserProfileDomainError.UserProfileDomainErrorVisitor {

    private final Consumer<ConstraintViolationContextBuilder> errorConsumer;

    @Override
    public void visit(UserProfileDomainError.CommonUserProfileValidationException e) {
        errorConsumer.accept(constraintViolation().errorDetails(e, e.getMessage()));
    }

    @Override
    public void visit(UserProfileDomainError.CrmCriteriaValidationException e) {
        errorConsumer.accept(constraintViolation().errorDetails(e, e.getMessage()));
    }

}
