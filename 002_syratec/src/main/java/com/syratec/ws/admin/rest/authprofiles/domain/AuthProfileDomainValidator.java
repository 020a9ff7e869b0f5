/*
 * Validates an auth profile before it is created or updated and collects every problem found into
 * the validation result builder held by the caller's context. An unknown auth type returns at once
 * with a single violation. Otherwise the injected profile validator runs first, and its exception
 * is recorded as one violation instead of stopping the checks. Type-specific field checks then add
 * further violations to the same builder, so a single result can list many problems.
 */
package com.syratec.ws.admin.rest.authprofiles.domain;

import static com.syratec.util.CastUtils.cast;

import com.syratec.cc.conf.auth.AuthCfg;
import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.conf.auth.AuthType;
import com.syratec.cc.conf.auth.basic.BasicAuthCfg;
import com.syratec.cc.conf.auth.oauth2.ClientCredentialsFlow;
import com.syratec.cc.conf.auth.oauth2.JwtFlow;
import com.syratec.cc.conf.auth.oauth2.JwtKeyStoreFlow;
import com.syratec.cc.conf.auth.oauth2.OAuth2Cfg;
import com.syratec.cc.conf.auth.oauth2.OAuth2Flow;
import com.syratec.cc.conf.auth.oauth2.OAuth2FlowType;
import com.syratec.cc.conf.auth.oauth2.ResourceOwnerPasswordCredentialsFlow;
import com.syratec.cc.conf.auth.validation.AuthProfileValidator;
import com.syratec.cc.conf.auth.validation.error.AuthProfileValidationException;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult.DomainValidationResultBuilder;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.lang.StringUtils;

public class AuthProfileDomainValidator {

    /**
     * A Provider, so a validator instance is fetched on each call to validateForCreate rather than
     * once at construction.
     */
    private final Provider<AuthProfileValidator> vccValidator;

    @Inject
    public AuthProfileDomainValidator(Provider<AuthProfileValidator> vccValidator) {
        this.vccValidator = vccValidator;
    }

    public DomainValidationResult validateForCreate(AuthProfileValue entity, VccContext context) {
        // The builder comes from the context, so violations already recorded there are kept and
        // built into the returned result.
        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
        final AuthCfg authConfig = entity.getAuthConfig();
        // Returning here skips both the injected validator and the field checks for a profile
        // whose type is unknown.
        if (authConfig.getAuthType() == AuthType.UNKNOWN) {
            return validationResult
                    .addViolation(AuthProfileDomainError.unknownAuthProfileType())
                    .build();
        }

        try {
            // Any violation this raises is recorded, and the basic or OAuth2 checks below still
            // run, so the result can hold this error and field errors together.
            vccValidator.get().validate(entity);
        } catch (final AuthProfileValidationException ex) {
            validationResult.addViolation(AuthProfileDomainError.wrapDomainValidationError(ex));
        }

        final AuthType authType = authConfig.getAuthType();
        if (authType == AuthType.BASIC) {
            validateForCreateBasic(cast(authConfig), validationResult);
        } else if (authType == AuthType.OAUTH2) {
            validateForCreateOAuth2(cast(authConfig), validationResult);
        } else {
            validationResult.addViolation(AuthProfileDomainError.unknownAuthProfileType());
        }
        return validationResult.build();
    }

    /**
     * Dispatches on the flow type; each branch returns, so only one flow check runs, and any flow
     * type not listed falls through to the unknown-type violation.
     */
    private void validateForCreateOAuth2(OAuth2Cfg oAuth2Cfg, DomainValidationResultBuilder validationResult) {
        final OAuth2Flow flow = oAuth2Cfg.getOAuth2Flow();
        final OAuth2FlowType flowType = flow.getFlowType();
        if (flowType == OAuth2FlowType.CLIENT_CREDENTIALS) {
            validateForCreateClientCredentialsFlow(cast(flow), validationResult);
            return;
        }
        if (flowType == OAuth2FlowType.RESOURCE_OWNER_PASSWORD_CREDENTIALS) {
            validateForCreateResourceOwnerFlow(cast(flow), validationResult);
            return;
        }
        if (flowType == OAuth2FlowType.JWT) {
            validateForCreateJwtFlow(cast(flow), validationResult);
            return;
        }
        if (flowType == OAuth2FlowType.JWT_KEYSTORE) {
            validateForCreateJwtKsFlow(cast(flow), validationResult);
            return;
        }

        validationResult.addViolation(AuthProfileDomainError.unknownAuthProfileType());
    }

    private static void validateForCreateResourceOwnerFlow(ResourceOwnerPasswordCredentialsFlow flow, DomainValidationResultBuilder validationResult) {
        // isBlank treats null, empty and whitespace-only as missing, so a username of "  " is
        // reported.
        if (StringUtils.isBlank(flow.getUsername())) {
            validationResult.addViolation(AuthProfileDomainError.resourceOwnerUserNameIsEmpty());
        }
        if (StringUtils.isBlank(flow.getPassword())) {
            validationResult.addViolation(AuthProfileDomainError.resourceOwnerPasswordIsEmpty());
        }
    }

    private void validateForCreateClientCredentialsFlow(ClientCredentialsFlow flow, DomainValidationResultBuilder validationResult) {
        if (StringUtils.isBlank(flow.getClientId())) {
            validationResult.addViolation(AuthProfileDomainError.clientCredentialsIdIsEmpty());
        }
        if (StringUtils.isBlank(flow.getClientSecret())) {
            validationResult.addViolation(AuthProfileDomainError.clientCredentialsSecretIsEmpty());
        }
    }

    private void validateForCreateJwtFlow(JwtFlow flow, DomainValidationResultBuilder validationResult) {
        // The expiration must be at least 1: a value of 0 or -5 adds a violation that carries that
        // value and the minimum 1, while 1 passes.
        if (flow.getExpiration() <= 0) {
            validationResult.addViolation(AuthProfileDomainError.jwtExpiresInNotInValidRange(flow.getExpiration(), 1));
        }
    }

    private void validateForCreateJwtKsFlow(JwtKeyStoreFlow flow, DomainValidationResultBuilder validationResult) {
        // A keystore flow is checked only through its embedded JWT flow, so only the expiration
        // rule applies to it.
        validateForCreateJwtFlow(flow.getJwtFlow(), validationResult);
    }

    private void validateForCreateBasic(BasicAuthCfg basic, DomainValidationResultBuilder validationResult) {
        if (StringUtils.isBlank(basic.getUserName())) {
            validationResult.addViolation(AuthProfileDomainError.basicUserNameIsEmpty());
        }
        if (StringUtils.isBlank(basic.getPassword())) {
            validationResult.addViolation(AuthProfileDomainError.basicPasswordIsEmpty());
        }
    }

    /**
     * The original is ignored, so an update gets exactly the same checks as a create of the
     * candidate.
     */
    public DomainValidationResult validateForUpdate(AuthProfileValue original, AuthProfileValue candidate, VccContext context) {
        return validateForCreate(candidate, context);
    }

    /**
     * Lets callers turn an exception from the admin session into the same error shape that local
     * validation uses; callers in this package throw the returned result.
     */
    public DomainValidationResult toDomain(AuthProfileValidationException error, VccContext context) {
        return context.validationError(AuthProfileDomainError.wrapDomainValidationError(error));
    }

}
