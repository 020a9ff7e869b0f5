package com.syratec.ws.admin.rest.domainsettings.sso.validation;

import com.syratec.inf.interfaces.SAMLConfig;
import com.syratec.inf.interfaces.SAMLConfigIncorrectException;
import com.syratec.inf.interfaces.SAMLConfigUtils;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.domainsettings.sso.model.SAMLConfigDomain;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.Collection;

public class SSOProviderValidator {

    public DomainValidationResult validateForCreate(SAMLConfigDomain candidate, Collection<SAMLConfig> exist, VccContext context) {
        DomainValidationResult.DomainValidationResultBuilder validationBuilder = DomainValidationResult.builder();
        commonCheck(candidate, validationBuilder, exist, context);
        checkDuplicateName(validationBuilder, candidate, exist);

        return validationBuilder.build();
    }

    private void checkDuplicateName(DomainValidationResult.DomainValidationResultBuilder validationBuilder, SAMLConfigDomain candidate, Collection<SAMLConfig> exist) {
        // Exact, case-sensitive equals. For example, existing alias "idp1" and candidate "idp1"
        // add one duplicate alias violation.
        if (exist.stream().anyMatch(samlConfig -> samlConfig.getAliasName().equals(candidate.getAliasName()))) {
            validationBuilder.addViolation(SSOProviderDomainError.duplicateAliasValidationException());
        }
    }

    private void checkDuplicateIssuer(DomainValidationResult.DomainValidationResultBuilder validationBuilder, SAMLConfigDomain candidate, Collection<SAMLConfig> exist) {
        // Configs with the same alias count as the same object and are skipped. For example,
        // existing {a, X} and candidate {a, X} give no violation, but candidate {b, X} does. On
        // create, a same-alias clash is left to checkDuplicateName.
        if (exist.stream().anyMatch(samlConfig -> (isDifferentObject(samlConfig, candidate) && samlConfig.getSsoIssuer().equals(candidate.getSsoIssuer())))) {
            validationBuilder.addViolation(SSOProviderDomainError.duplicateIssuerValidationException());
        }
    }

    private boolean isDifferentObject(SAMLConfig domain, SAMLConfigDomain candidate) {
        return !domain.getAliasName().equals(candidate.getAliasName());
    }


    /**
     * Only the common checks run here, so an alias equal to an existing one is not reported on
     * update.
     */
    public DomainValidationResult validateForUpdate(SAMLConfigDomain original, SAMLConfigDomain candidate, Collection<SAMLConfig> exist, VccContext context) {
        DomainValidationResult.DomainValidationResultBuilder validationBuilder = DomainValidationResult.builder();
        commonCheck(candidate, validationBuilder, exist, context);
        return validationBuilder.build();
    }

    private void commonCheck(SAMLConfigDomain candidate, DomainValidationResult.DomainValidationResultBuilder resultBuilder, Collection<SAMLConfig> exist, VccContext context) {
        try {
            // Problems are signalled by throwing SAMLConfigIncorrectException with a list of
            // causes. Catching it lets the duplicate issuer check below still run, so all
            // violations come back together.
            SAMLConfigUtils.checkSAMLConfiguration(candidate.getSamlConfig());
        } catch (SAMLConfigIncorrectException e) {
            translateExceptions(resultBuilder, e, context);
        }
        checkDuplicateIssuer(resultBuilder, candidate, exist);
    }

    private void translateExceptions(DomainValidationResult.DomainValidationResultBuilder resultBuilder, SAMLConfigIncorrectException e, VccContext context) {
        // Adds one violation per cause, in the order the exception lists them.
        for (SAMLConfigIncorrectException.Cause cause : e.getCauses()) {
            resultBuilder.addViolation(translateCause(cause, context));
        }
    }

    private SSOProviderDomainError translateCause(SAMLConfigIncorrectException.Cause e, VccContext context) {
        switch (e) {
            case DUPLICATE_ALIAS_NAME:
                return SSOProviderDomainError.duplicateAliasValidationException();
            case DUPLICATE_ISSUER_URL:
                return SSOProviderDomainError.duplicateIssuerValidationException();
            case DUPLICATE_ISSUER_URL_ANOTHER_DOMAIN:
                return SSOProviderDomainError.duplicateSamlValidationException();
            case INCORRECT_ALIAS_NAME:
                return SSOProviderDomainError.incorrectAliasValidationException();
            case INCORRECT_ISSUER_URL:
                return SSOProviderDomainError.incorrectIssuerValidationException();
            case INCORRECT_POST_URL:
                return SSOProviderDomainError.incorrectPostUrlValidationException();
            case INCORRECT_REDIRECT_URL:
                return SSOProviderDomainError.incorrectRedirectUrlValidationException();
            case INCORRECT_VALID_UNTIL_DATE:
                return SSOProviderDomainError.incorrectDateValidationException();
            // A cause with no mapping is treated as an internal failure, not as a client
            // validation error.
            default:
                throw context.serverError("Invalid Validation error");
        }
    }

    public DomainValidationResult toDomainError(SAMLConfigIncorrectException e, VccContext context) {
        // Starts from the builder supplied by the context instead of a fresh
        // DomainValidationResult.builder().
        DomainValidationResult.DomainValidationResultBuilder builder = context.getValidationResult();
        translateExceptions(builder, e, context);
        return builder.build();
    }
}
