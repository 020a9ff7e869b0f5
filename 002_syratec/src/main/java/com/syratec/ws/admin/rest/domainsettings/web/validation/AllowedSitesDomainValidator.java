package com.syratec.ws.admin.rest.domainsettings.web.validation;

import com.syratec.cc.interfaces.TrustedOriginDuplicateException;
import com.syratec.cc.interfaces.admin.TrustedOriginValue;
import com.syratec.util.NetUtils;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.domainsettings.web.model.AllowedSitesDomainModel;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

public class AllowedSitesDomainValidator {

    /**
     * Only the candidate is inspected; the original model is passed in but never read.
     */
    public DomainValidationResult validateForUpdate(AllowedSitesDomainModel original, AllowedSitesDomainModel candidate) {
        DomainValidationResult.DomainValidationResultBuilder validationResult = DomainValidationResult.builder();

        checkUrls(validationResult, candidate);

        return validationResult.build();
    }

    /**
     * Updated entries are checked before added ones, so violations come out in that order. Every
     * bad URL gets its own violation rather than stopping at the first.
     */
    private void checkUrls(DomainValidationResult.DomainValidationResultBuilder builder, AllowedSitesDomainModel candidate) {
        for (TrustedOriginValue value : candidate.getUpdatedList()) {
            checkUrl(builder, value.getOrigin());
        }
        for (String value : candidate.getAdded()) {
            checkUrl(builder, value);
        }
    }

    private void checkUrl(DomainValidationResult.DomainValidationResultBuilder builder, String url) {
        try {
            NetUtils.checkURL(url);
        } catch (NetUtils.InvalidURLException e) {
            builder.addViolation(AllowedSitesDomainError.invalidUrl(url));
        }
    }

    /**
     * Builds from the context's builder rather than a new one, so the returned result also carries
     * anything earlier added to that context.
     */
    public DomainValidationResult toDomainError(NetUtils.InvalidURLException e, VccContext context) {
        DomainValidationResult.DomainValidationResultBuilder builder = context.getValidationResult();
        builder.addViolation(AllowedSitesDomainError.invalidUrl(e.getUrl()));
        return builder.build();
    }

    public DomainValidationResult toDomainError(TrustedOriginDuplicateException e, VccContext context) {
        DomainValidationResult.DomainValidationResultBuilder builder = context.getValidationResult();
        builder.addViolation(AllowedSitesDomainError.allowedSitesDuplicate(e.getDuplicate()));
        return builder.build();
    }
}
