/*
 * Turns client access domain errors into API constraint violations. Both error kinds build the
 * same constraint-violation template with the error's message as details. The template is then
 * passed to the consumer given at construction, so the caller decides where errors are collected.
 */
package com.syratec.ws.admin.rest.domainsettings.web.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.exception.ApiErrorTemplate;
import com.syratec.ws.admin.rest.common.exception.context.ConstraintViolationContextBuilder;

import java.util.function.Consumer;

import lombok.RequiredArgsConstructor;

@Tested
@RequiredArgsConstructor
public class ClientAccessSettingsToApiErrorVisitor implements ClientAccessSettingsDomainError.ErrorVisitor {

    private final Consumer<ConstraintViolationContextBuilder> errorConsumer;

    @Override
    public void visit(ClientAccessSettingsDomainError.AppSettingsCouldNotBeChanged e) {
        errorConsumer.accept(ApiErrorTemplate.constraintViolation()
                .errorDetails(e.getMessage()));
    }

    @Override
    public void visit(ClientAccessSettingsDomainError.InvalidUrlError e) {
        errorConsumer.accept(ApiErrorTemplate.constraintViolation()
                .errorDetails(e.getMessage()));
    }
}
