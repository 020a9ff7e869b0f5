/*
 * Converts a failed domain validation into a JSON error response for the REST layer. The incoming
 * DomainValidationResult carries a list of domain violations. Each violation is walked by a
 * visitor. The visitor handles the common name, description, lookup and permission errors itself
 * and hands area-specific errors to a translator built on the same reporter. That reporter
 * collects two kinds of output: top-level API errors, which compete by importance, and
 * property-level validation errors, which are all kept. The most important API error becomes the
 * response body and carries every collected validation error plus the entity's id, name and kind.
 */
package com.syratec.ws.admin.rest.common.api.exceptionmapper.validation;

import com.syratec.ws.admin.rest.agentgroups.domain.AgentGroupDomainError;
import com.syratec.ws.admin.rest.agentgroups.model.validation.AgentGroupErrorTranslator;
import com.syratec.ws.admin.rest.anigroups.domain.AniGroupDomainError;
import com.syratec.ws.admin.rest.anigroups.localanis.domain.LocalAniDomainError;
import com.syratec.ws.admin.rest.anigroups.localanis.model.validation.LocalAniToApiErrorTranslator;
import com.syratec.ws.admin.rest.anigroups.model.validation.AniGroupToApiErrorTranslator;
import com.syratec.ws.admin.rest.api.dialingrules.domain.DialingRuleDomainError;
import com.syratec.ws.admin.rest.api.dialingrules.model.validation.DialingRuleToApiErrorTranslator;
import com.syratec.ws.admin.rest.api.dispositions.cav.domain.ReportingCavDomainError;
import com.syratec.ws.admin.rest.api.dispositions.cav.model.validation.ReportingCavToApiErrorTranslator;
import com.syratec.ws.admin.rest.api.dispositions.domain.DispositionDomainError;
import com.syratec.ws.admin.rest.api.dispositions.model.validation.DispositionToApiErrorTranslator;
import com.syratec.ws.admin.rest.api.dispositions.notifications.agent.domain.AgentNotificationDomainError;
import com.syratec.ws.admin.rest.api.dispositions.notifications.agent.model.validation.AgentNotificationToApiErrorVisitor;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.EmailNotificationDomainError;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.model.validation.EmailNotificationToApiErrorTranslator;
import com.syratec.ws.admin.rest.api.domainsettings.five9access.domain.Five9AccessDomainError;
import com.syratec.ws.admin.rest.api.domainsettings.five9access.model.validation.Five9AccessToApiErrorTranslator;
import com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.domain.PasswordPolicyDomainError;
import com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.validation.PasswordPolicyToApiErrorTranslator;
import com.syratec.ws.admin.rest.api.export.domain.FileTransferTesterDomainError;
import com.syratec.ws.admin.rest.api.export.model.RFileTransferTesterErrorTranslator;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.domain.UploadDestinationDomainError;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model.UploadDestinationApiErrorTranslator;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.domain.UploadRuleDomainError;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.validation.UploadRuleApiErrorTranslator;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.domain.UploadPatternDomainError;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.model.UploadPatternErrorTranslator;
import com.syratec.ws.admin.rest.api.export.recordings.domain.ExportCallRecordingDomainError;
import com.syratec.ws.admin.rest.api.export.recordings.model.validation.ExportCallRecordingErrorTranslator;
import com.syratec.ws.admin.rest.api.export.reports.domain.ExportScheduledReportsDomainError;
import com.syratec.ws.admin.rest.api.export.reports.model.validation.ExportScheduledReportErrorTranslator;
import com.syratec.ws.admin.rest.api.export.transcripts.domain.ExportTranscriptsDomainError;
import com.syratec.ws.admin.rest.api.export.transcripts.model.validation.ExportTranscriptsErrorTranslator;
import com.syratec.ws.admin.rest.api.passwordrestrictions.local.domain.LocalPasswordRestrictionDomainError;
import com.syratec.ws.admin.rest.api.passwordrestrictions.local.validation.LocalPasswordRestrictionErrorTranslator;
import com.syratec.ws.admin.rest.api.reasoncodes.domain.ReasonCodeDomainError;
import com.syratec.ws.admin.rest.api.reasoncodes.model.validation.ReasonCodeToApiErrorTranslator;
import com.syratec.ws.admin.rest.authprofiles.domain.AuthProfileDomainError;
import com.syratec.ws.admin.rest.authprofiles.model.validation.AuthProfileValidationErrorTranslator;
import com.syratec.ws.admin.rest.calllists.domain.CallListDomainError;
import com.syratec.ws.admin.rest.calllists.model.validation.CallListToApiErrorTranslator;
import com.syratec.ws.admin.rest.callvariablegroups.validation.CavGroupError;
import com.syratec.ws.admin.rest.callvariablegroups.validation.CavGroupErrorVisitor;
import com.syratec.ws.admin.rest.callvariables.validation.CavError;
import com.syratec.ws.admin.rest.callvariables.validation.CavErrorVisitor;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError;
import com.syratec.ws.admin.rest.campaignprofiles.model.validation.CampaignProfileToApiErrorTranslator;
import com.syratec.ws.admin.rest.campaigns.validation.CampaignDomainError;
import com.syratec.ws.admin.rest.campaigns.validation.CampaignToApiErrorVisitor;
import com.syratec.ws.admin.rest.certificates.domain.CertificateDomainError;
import com.syratec.ws.admin.rest.certificates.model.validation.CertificateToApiErrorTranslator;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.ErrorResponseBuilder;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.api.model.RObjectInfoProperty;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationError;
import com.syratec.ws.admin.rest.common.exception.ApiErrorTemplate;
import com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext;
import com.syratec.ws.admin.rest.common.exception.context.ConstraintViolationContextBuilder;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError.AbstractNameError;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError.CannotDeleteSystemObjectException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError.DescriptionTooLongException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError.DomainErrorVisitor;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError.EmptyNameException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError.InvalidCharsInNameException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError.NameAlreadyExistsException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError.NameCannotBeChangedException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError.NameTooLongException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError.NoPermissionToPerformOperationException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError.ObjectNotFoundByIdException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError.ObjectUsedByDomainSettingsException;
import com.syratec.ws.admin.rest.connectors.domain.ConnectorDomainError;
import com.syratec.ws.admin.rest.connectors.model.validation.ConnectorToApiErrorTranslator;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError;
import com.syratec.ws.admin.rest.contactfields.model.validation.ContactFieldErrorTranslator;
import com.syratec.ws.admin.rest.dnc.domain.DncImportServiceError;
import com.syratec.ws.admin.rest.dnc.domain.DncImportServiceErrorTranslator;
import com.syratec.ws.admin.rest.domainsettings.ani.domain.AniSettingsDomainError;
import com.syratec.ws.admin.rest.domainsettings.ani.model.validation.AniSettingsToApiErrorTranslator;
import com.syratec.ws.admin.rest.domainsettings.campaign.domain.CampaignSettingsDomainError;
import com.syratec.ws.admin.rest.domainsettings.campaign.model.validation.CampaignSettingsToApiErrorTranslator;
import com.syratec.ws.admin.rest.domainsettings.email.domain.EmailSettingsDomainError;
import com.syratec.ws.admin.rest.domainsettings.email.model.validation.EmailSettingsApiErrorTranslator;
import com.syratec.ws.admin.rest.domainsettings.other.coldtransfer.validation.ColdTransferDomainError;
import com.syratec.ws.admin.rest.domainsettings.other.coldtransfer.validation.ColdTransferToApiErrorVisitor;
import com.syratec.ws.admin.rest.domainsettings.other.extensions.validation.DomainExtensionError;
import com.syratec.ws.admin.rest.domainsettings.other.extensions.validation.DomainExtensionToApiTranslator;
import com.syratec.ws.admin.rest.domainsettings.other.ungrouped.validation.OtherSettingsDomainError;
import com.syratec.ws.admin.rest.domainsettings.other.ungrouped.validation.OtherSettingsToApiErrorVisitor;
import com.syratec.ws.admin.rest.domainsettings.outbound.domain.OutboundSettingsDomainError;
import com.syratec.ws.admin.rest.domainsettings.outbound.model.validation.OutboundSettingsToApiErrorTranslator;
import com.syratec.ws.admin.rest.domainsettings.schedule.validator.ScheduleDomainError;
import com.syratec.ws.admin.rest.domainsettings.schedule.validator.ScheduleDomainErrorTranslator;
import com.syratec.ws.admin.rest.domainsettings.sso.validation.SSOProviderDomainError;
import com.syratec.ws.admin.rest.domainsettings.sso.validation.SSOProviderToApiErrorVisitor;
import com.syratec.ws.admin.rest.domainsettings.trustedip.validation.TrustedIPRangeDomainError;
import com.syratec.ws.admin.rest.domainsettings.trustedip.validation.TrustedIPRangeToApiErrorVisitor;
import com.syratec.ws.admin.rest.domainsettings.velocify.validation.VelocifyDomainError;
import com.syratec.ws.admin.rest.domainsettings.velocify.validation.VelocifySettingsToApiErrorTranslator;
import com.syratec.ws.admin.rest.domainsettings.web.validation.AllowedSitesDomainError;
import com.syratec.ws.admin.rest.domainsettings.web.validation.AllowedSitesToApiTranslator;
import com.syratec.ws.admin.rest.domainsettings.web.validation.ClientAccessSettingsDomainError;
import com.syratec.ws.admin.rest.domainsettings.web.validation.ClientAccessSettingsToApiErrorVisitor;
import com.syratec.ws.admin.rest.domainsettings.webcustomization.validation.WebCustomizationDomainError;
import com.syratec.ws.admin.rest.domainsettings.webcustomization.validation.WebCustomizationToApiErrorTranslator;
import com.syratec.ws.admin.rest.emails.domain.EmailUploadedFileDomainError;
import com.syratec.ws.admin.rest.emails.model.validation.EmailUploadedFileApiErrorTranslator;
import com.syratec.ws.admin.rest.fieldviews.validation.FieldViewDomainError;
import com.syratec.ws.admin.rest.fieldviews.validation.FieldViewToApiErrorTranslator;
import com.syratec.ws.admin.rest.prompts.domain.PromptDomainError;
import com.syratec.ws.admin.rest.prompts.languages.domain.PromptLanguageDomainError;
import com.syratec.ws.admin.rest.prompts.languages.model.validation.PromptLanguageToApiErrorTranslator;
import com.syratec.ws.admin.rest.prompts.model.validation.PromptToApiErrorTranslator;
import com.syratec.ws.admin.rest.scripts.source.validation.IvrResourceDomainError;
import com.syratec.ws.admin.rest.scripts.source.validation.IvrResourceDomainErrorVisitor;
import com.syratec.ws.admin.rest.scripts.validator.IvrScriptDomainError;
import com.syratec.ws.admin.rest.scripts.validator.IvrScriptDomainErrorVisitor;
import com.syratec.ws.admin.rest.speeddials.domain.SpeedDialDomainError;
import com.syratec.ws.admin.rest.speeddials.model.validation.SpeedDialToApiErrorTranslator;
import com.syratec.ws.admin.rest.unicom.field.domain.UniComFieldDomainError;
import com.syratec.ws.admin.rest.unicom.field.model.validation.UniComFieldToApiErrorTranslator;
import com.syratec.ws.admin.rest.userprofiles.validation.UserProfileDomainError;
import com.syratec.ws.admin.rest.userprofiles.validation.UserProfileDomainErrorVisitor;
import com.syratec.ws.admin.rest.users.validation.UserDomainError;
import com.syratec.ws.admin.rest.users.validation.UserDomainErrorToApiVisitor;
import com.syratec.ws.admin.rest.workflowrules.domain.WorkflowRuleDomainError;
import com.syratec.ws.admin.rest.workflowrules.model.validation.WorkflowRuleErrorTranslator;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import javax.inject.Inject;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.SEC_USER_HAS_NO_REQUIRED_PERMISSIONS_TO_PERFORM_OPERATION;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.SVC_OBJECT_IN_USE_BY_DOMAIN_SETTINGS;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.SVC_SYSTEM_OBJECT_CANNOT_BE_DELETED_1;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.INVALID_CHARACTERS_1;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.LENGTH_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.MUST_NOT_BE_EMPTY;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.NAME_ALREADY_EXISTS_1;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.PROPERTY_CANNOT_BE_UPDATED_ONCE_CREATED;
import static com.syratec.ws.admin.rest.common.api.util.NullSafe.mapFrom;
import static com.google.common.collect.Lists.newArrayList;
import static java.util.Comparator.comparing;
import static java.util.Comparator.reverseOrder;

/**
 * Registered as a JAX-RS provider, so the runtime calls toResponse whenever a resource method lets
 * a DomainValidationResult escape; the ExceptionMapper contract means that result is itself a
 * Throwable.
 */
@Provider
public class DomainValidationExceptionMapper implements ExceptionMapper<DomainValidationResult> {
    /**
     * Shared response factory, supplied by injection; this mapper only feeds it the error body and
     * the exception to log.
     */
    private final ErrorResponseBuilder errorResponseBuilder;

    @Inject
    public DomainValidationExceptionMapper(ErrorResponseBuilder errorResponseBuilder) {
        this.errorResponseBuilder = errorResponseBuilder;
    }

    /**
     * Produces the HTTP response in two steps: translate all violations into a single RApiError,
     * then let the builder serialise it as JSON and log the original result alongside it.
     */
    @Override
    public Response toResponse(DomainValidationResult validationResult) {
        // A fresh reporter is created inside this call, so errors from one request never leak into
        // another even though the mapper instance itself may be shared.
        RApiError apiError = ValidationErrorReporterImpl.buildApiErrorFrom(validationResult);

        // The validation result is passed as the exception to log, so the log entry keeps the full
        // domain-level violation list, not only the translated API error.
        return errorResponseBuilder
                .forError(apiError)
                .withExceptionToLog(validationResult)
                .toJsonResponse()
                .build();
    }

    // Builds a constraint violation for the given property; the details are prefixed with the property name.
    @Deprecated
    public static ConstraintViolationContextBuilder constraintViolation(
            IRestProperty property, String errorDetailsFmt, Object... errorDetailsFmtArgs) {
        // Both descriptions are taken from the same property; a null property yields an empty
        // prefix and a null path, so the message is then just the formatted details. For example,
        // a property whose text is "name" with details "must be set" gives "name must be set" and
        // that property's path.
        String propertyNameDescription = getPropertyNameDescription(property);
        String propertyPathDescription = getPropertyPathDescription(property);

        return ApiErrorTemplate.constraintViolation()
                .errorDetails(propertyNameDescription + errorDetailsFmt, errorDetailsFmtArgs)
                .propertyPath(propertyPathDescription);
    }

    /**
     * Null-tolerant so callers may build a violation that is not tied to any property.
     */
    private static String getPropertyPathDescription(IRestProperty property) {
        return property != null
                ? property.getPath()
                : null;
    }

    /**
     * Uses the property's string form followed by one space, so the prefix joins cleanly with the
     * details text; null gives an empty prefix rather than the text "null ".
     */
    private static String getPropertyNameDescription(IRestProperty property) {
        return property != null
                ? property + " "
                : "";
    }

    /**
     * Collecting reporter used for one translation run: visitors and translators push into its two
     * lists, and buildApiErrorFrom then reads them back. It is private and created per call, so
     * the lists never need clearing.
     */
    private static class ValidationErrorReporterImpl implements ValidationErrorReporter {
        /**
         * Top-level errors such as permission or system-object failures; only one of them survives
         * into the response, chosen by importance.
         */
        private final List<RApiError> apiErrors = newArrayList();
        /**
         * Property-level errors; all of them are attached to the final response, in the order they
         * were reported.
         */
        private final List<RValidationError> validationErrors = newArrayList();

        /**
         * Walks every violation in order, then picks the winner among the API errors. For example,
         * API errors reported with importances 2 and 5 yield the importance-5 error. If nothing
         * was reported as an API error, a generic invalid-parameters error is created instead, so
         * a result is always returned even when the violation list is empty.
         */
        static RApiError buildApiErrorFrom(DomainValidationResult validationResult) {
            ValidationErrorReporterImpl errorConsumer = new ValidationErrorReporterImpl();
            // One visitor instance serves all violations, so everything it reports lands in the
            // same reporter lists.
            DomainErrorVisitor visitor = new DomainToApiErrorVisitor(errorConsumer);
            for (DomainError violation : validationResult.getViolations()) {
                // Each violation dispatches itself to the matching visit overload of the visitor
                // (double dispatch), which is how the concrete error type picks its translation.
                try {
                    violation.accept(visitor);
                } catch (ValidationErrorReporter.BlockerError error) {
                    // A BlockerError ends the walk at once: violations after it are not
                    // translated, while everything reported before it, including by the blocking
                    // violation itself before throwing, is kept.
                    break;
                }
            }
            // The comparator puts the highest importance first. Sorting an ordered stream is
            // stable, so among equal importances the error reported first wins.
            RApiError mostImportantApiError = errorConsumer.apiErrors.stream()
                    .sorted(comparing(error -> error.getErrorCode().getImportance(), reverseOrder()))
                    .findFirst()
                    .orElseGet(() -> RApiError.builderForCode(RApiErrorCode.SVC_INVALID_PARAMETERS).build());

            // Entity details come from the validation result, not from the individual errors, so
            // they are set on whichever error was chosen, including the generic fallback.
            mostImportantApiError.setEntityId(validationResult.getEntityId());
            mostImportantApiError.setEntityName(validationResult.getEntityName());
            mostImportantApiError.setEntityKind(validationResult.getEntityType());
            // The reporter's own list is attached, so the response carries every property-level
            // error regardless of which API error won.
            mostImportantApiError.setValidationErrors(errorConsumer.validationErrors);
            return mostImportantApiError;
        }

        /**
         * Property-level sink; the visitor's constraint-violation path and the area translators
         * end up here.
         */
        @Override
        public void reportError(RValidationError validationError) {
            this.validationErrors.add(validationError);
        }

        /**
         * Top-level sink; entries here take part in the importance selection in buildApiErrorFrom.
         */
        @Override
        public void reportAsApiError(RApiError error) {
            this.apiErrors.add(error);
        }
    }

    /**
     * Maps each domain error family to API errors. Most families are handled by building a
     * family-specific translator on the same reporter and asking the error to accept it, which
     * dispatches a second time to the concrete error subtype. Common errors are reported here
     * directly. It is public and takes any reporter, so callers other than this mapper can reuse
     * it with their own collector.
     */
    @RequiredArgsConstructor
    public static class DomainToApiErrorVisitor
            implements DomainErrorVisitor, AbstractNameError.Visitor {
        /**
         * Lombok's NonNull on a field used by RequiredArgsConstructor makes the generated
         * constructor reject a null reporter with a NullPointerException, so every visit can use
         * it without checks.
         */
        @NonNull
        private final ValidationErrorReporter validationErrorReporter;

        /**
         * Each translator is created per error and holds no state beyond the reporter, so creating
         * a new one on every visit is what keeps translations independent.
         */
        @Override
        public void visit(AuthProfileDomainError authProfileError) {
            authProfileError.accept(new AuthProfileValidationErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(DispositionDomainError dispositionError) {
            dispositionError.accept(new DispositionToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(PromptDomainError promptDomainError) {
            promptDomainError.accept(new PromptToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(UserDomainError userDomainError) {
            userDomainError.accept(new UserDomainErrorToApiVisitor(validationErrorReporter));
        }

        @Override
        public void visit(CertificateDomainError certificateDomainError) {
            certificateDomainError.accept(new CertificateToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(WorkflowRuleDomainError workflowRuleDomainError) {
            workflowRuleDomainError.accept(new WorkflowRuleErrorTranslator(validationErrorReporter));
        }

        /**
         * Reported against the NAME property: the offending characters fill the message parameter,
         * and the full submitted name is echoed as the rejected value.
         */
        @Override
        public void visit(InvalidCharsInNameException e) {
            validationErrorReporter.reportErrorForProperty(
                    RObjectInfoProperty.NAME,
                    INVALID_CHARACTERS_1.paramValuesInOrder(e.getInvalidCharsStr())
                            .rejectedValue(e.getBadValue())
            );
        }

        /**
         * Reported as a length-range error on NAME rather than a plain maximum, passing both
         * bounds in order (minimum first, then maximum) together with the rejected name.
         */
        @Override
        public void visit(NameTooLongException e) {
            validationErrorReporter.reportErrorForProperty(RObjectInfoProperty.NAME, LENGTH_2
                    .paramValuesInOrder(e.getMinLength(), e.getMaxLength()).rejectedValue(e.getName()));
        }

        /**
         * Echoes the attempted new name as the rejected value; the code carries no parameters
         * because the message needs none.
         */
        @Override
        public void visit(NameCannotBeChangedException e) {
            validationErrorReporter.reportErrorForProperty(RObjectInfoProperty.NAME,
                    PROPERTY_CANNOT_BE_UPDATED_ONCE_CREATED.rejectedValue(e.getNewName()));
        }

        @Override
        public void visit(EmailSettingsDomainError emailSettingsDomainError) {
            emailSettingsDomainError.accept(new EmailSettingsApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(OutboundSettingsDomainError outboundSettingsDomainError) {
            outboundSettingsDomainError.accept(new OutboundSettingsToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(AniSettingsDomainError aniSettingsDomainError) {
            aniSettingsDomainError.accept(new AniSettingsToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(AniGroupDomainError aniGroupDomainError) {
            aniGroupDomainError.accept(new AniGroupToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(LocalAniDomainError localAniDomainError) {
            // This translator also receives an AniGroup translator bound to the same reporter, so
            // anything it routes through that second translator is collected in the same lists.
            localAniDomainError.accept(new LocalAniToApiErrorTranslator(validationErrorReporter, new AniGroupToApiErrorTranslator(validationErrorReporter)));
        }

        @Override
        public void visit(CampaignSettingsDomainError campaignSettingsDomainError) {
            campaignSettingsDomainError.accept(new CampaignSettingsToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(SpeedDialDomainError speedDialDomainError) {
            speedDialDomainError.accept(new SpeedDialToApiErrorTranslator(validationErrorReporter));
        }

        /**
         * No rejected value is attached, since there is no meaningful submitted name to show.
         */
        @Override
        public void visit(EmptyNameException e) {
            validationErrorReporter
                    .reportErrorForProperty(RObjectInfoProperty.NAME, MUST_NOT_BE_EMPTY);
        }

        /**
         * Uses the same length-range code as names, with a fixed minimum of 0 and the error's
         * maximum. No rejected value is sent back, which keeps a long description out of the
         * response.
         */
        @Override
        public void visit(DescriptionTooLongException e) {
            validationErrorReporter.reportErrorForProperty(RObjectInfoProperty.DESCRIPTION, LENGTH_2
                    .paramValuesInOrder(0, e.getMaxLength()));
        }

        /**
         * The existing name is both the message parameter and the rejected value, so clients can
         * show it and highlight the field.
         */
        @Override
        public void visit(NameAlreadyExistsException e) {
            validationErrorReporter.reportErrorForProperty(RObjectInfoProperty.NAME,
                    NAME_ALREADY_EXISTS_1.paramValuesInOrder(e.getName()).rejectedValue(e.getName()));
        }

        @Override
        public void visit(AgentGroupDomainError agentGroupDomainError) {
            agentGroupDomainError.accept(new AgentGroupErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(CampaignProfileDomainError campaignProfileDomainError) {
            campaignProfileDomainError.accept(new CampaignProfileToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(FieldViewDomainError fieldViewDomainError) {
            fieldViewDomainError.accept(new FieldViewToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(UniComFieldDomainError uniComFieldDomainError) {
            uniComFieldDomainError.accept(new UniComFieldToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(CavGroupError cavGroupError) {
            // These translators take a consumer instead of the reporter. Each violation they emit
            // is first stamped with this error's object type, id and name, then converted and
            // reported as a property-level error.
            cavGroupError.accept(new CavGroupErrorVisitor(extendErrorConsumerWith(cavGroupError)));
        }

        @Override
        public void visit(CavError cavError) {
            cavError.accept(new CavErrorVisitor(extendErrorConsumerWith(cavError)));
        }

        @Override
        public void visit(UploadPatternDomainError uploadPatternDomainError) {
            uploadPatternDomainError.accept(
                    new UploadPatternErrorTranslator(validationErrorReporter)
            );
        }

        /**
         * Name errors arrive through a second visitor interface. Handing this same object back in
         * routes them to the name-specific visit overloads, so they share the reporting rules
         * defined in this class.
         */
        @Override
        public void visit(AbstractNameError abstractNameError) {
            abstractNameError.acceptNameErrorVisitor(this);
        }

        @Override
        public void visit(FileTransferTesterDomainError fileTransferTesterDomainError) {
            fileTransferTesterDomainError.accept(
                    new RFileTransferTesterErrorTranslator(validationErrorReporter)
            );
        }

        @Override
        public void visit(IvrResourceDomainError ivrResourceDomainError) {
            ivrResourceDomainError.accept(
                    new IvrResourceDomainErrorVisitor(validationErrorReporter)
            );
        }

        @Override
        public void visit(DncImportServiceError dncImportServiceError) {
            dncImportServiceError.accept(new DncImportServiceErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(ScheduleDomainError scheduleDomainError) {
            scheduleDomainError.accept(new ScheduleDomainErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(AgentNotificationDomainError agentNotificationDomainError) {
            // Same stamping path as the call-variable errors: object identity from this
            // notification error is attached before the violation is reported.
            agentNotificationDomainError.accept(new AgentNotificationToApiErrorVisitor(extendErrorConsumerWith(agentNotificationDomainError)));
        }

        @Override
        public void visit(UserProfileDomainError userProfileDomainError) {
            userProfileDomainError.accept(new UserProfileDomainErrorVisitor(extendErrorConsumerWith(userProfileDomainError)));
        }

        @Override
        public void visit(ReportingCavDomainError reportingCavDomainError) {
            reportingCavDomainError.accept(new ReportingCavToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(IvrScriptDomainError ivrScriptDomainError) {
            ivrScriptDomainError.accept(new IvrScriptDomainErrorVisitor(validationErrorReporter));
        }

        @Override
        public void visit(ObjectNotFoundByIdException e) {
            // Builds a property-prefixed message with the object type and id as format arguments
            // and tags the builder with that id and type. The error's own type, id and name are
            // then added and the whole is reported as a property-level error. For example, a
            // property shown as "campaign" with type "CAMPAIGN" and id 42 gives "campaign Cannot
            // find object of type [CAMPAIGN] by [42]".
            extendErrorConsumerWith(e).accept(DomainValidationExceptionMapper.constraintViolation(e.getProperty(), "Cannot find object of type [%s] by [%s]", e.getObjectType(), e.getObjectId())
                    .objectId(e.getObjectId())
                    .objectType(e.getObjectType())
            );
        }

        @Override
        public void visit(CampaignDomainError campaignDomainError) {
            campaignDomainError.accept(new CampaignToApiErrorVisitor(validationErrorReporter));
        }

        @Override
        public void visit(EmailNotificationDomainError emailNotificationDomainError) {
            emailNotificationDomainError.accept(new EmailNotificationToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(EmailUploadedFileDomainError emailUploadedFileDomainError) {
            emailUploadedFileDomainError.accept(new EmailUploadedFileApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(PromptLanguageDomainError promptLanguageDomainError) {
            promptLanguageDomainError.accept(new PromptLanguageToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(ContactFieldDomainError contactFieldError) {
            contactFieldError.accept(new ContactFieldErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(ConnectorDomainError connectorDomainError) {
            connectorDomainError.accept(new ConnectorToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(SSOProviderDomainError ssoProviderDomainError) {
            ssoProviderDomainError.accept(new SSOProviderToApiErrorVisitor(validationErrorReporter));
        }

        @Override
        public void visit(DialingRuleDomainError dialingRuleDomainError) {
            dialingRuleDomainError.accept(new DialingRuleToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(ClientAccessSettingsDomainError clientAccessSettingsDomainError) {
            // Uses the stamping consumer rather than the reporter, like the trusted-IP and
            // user-profile cases, so these violations carry the settings error's object identity.
            clientAccessSettingsDomainError.accept(new ClientAccessSettingsToApiErrorVisitor(extendErrorConsumerWith(clientAccessSettingsDomainError)));
        }

        @Override
        public void visit(PasswordPolicyDomainError passwordPolicyDomainError) {
            passwordPolicyDomainError.accept(new PasswordPolicyToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(Five9AccessDomainError five9AccessDomainError) {
            five9AccessDomainError.accept(new Five9AccessToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(TrustedIPRangeDomainError trustedIPRangeDomainError) {
            trustedIPRangeDomainError.accept(new TrustedIPRangeToApiErrorVisitor(extendErrorConsumerWith(trustedIPRangeDomainError)));
        }

        @Override
        public void visit(LocalPasswordRestrictionDomainError localPasswordRestrictionDomainError) {
            localPasswordRestrictionDomainError.accept(new LocalPasswordRestrictionErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(ExportCallRecordingDomainError callRecordingExportError) {
            callRecordingExportError.accept(new ExportCallRecordingErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(ExportScheduledReportsDomainError scheduledReportsDomainError) {
            scheduledReportsDomainError.accept(new ExportScheduledReportErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(ExportTranscriptsDomainError exportTranscriptsDomainError) {
            exportTranscriptsDomainError.accept(new ExportTranscriptsErrorTranslator(validationErrorReporter));
        }

        /**
         * Reported as a top-level API error, not a property error, so it competes in the
         * importance selection and can become the response's main error code; the system object's
         * type fills its single parameter.
         */
        @Override
        public void visit(CannotDeleteSystemObjectException e) {
            validationErrorReporter.reportAsApiError(SVC_SYSTEM_OBJECT_CANNOT_BE_DELETED_1.paramValuesInOrder(e.getSystemObjectType()));
        }

        /**
         * A permission failure has no property or parameters; it is reported only as a top-level
         * error, so it can outrank any validation codes reported alongside it.
         */
        @Override
        public void visit(NoPermissionToPerformOperationException e) {
            validationErrorReporter.reportAsApiError(SEC_USER_HAS_NO_REQUIRED_PERMISSIONS_TO_PERFORM_OPERATION);
        }

        /**
         * Also top-level: an object still referenced by domain settings is a conflict about the
         * whole object, not about one field.
         */
        @Override
        public void visit(ObjectUsedByDomainSettingsException e) {
            validationErrorReporter.reportAsApiError(SVC_OBJECT_IN_USE_BY_DOMAIN_SETTINGS);
        }

        @Override
        public void visit(ColdTransferDomainError coldTransferDomainError) {
            coldTransferDomainError.accept(new ColdTransferToApiErrorVisitor(validationErrorReporter));
        }

        @Override
        public void visit(OtherSettingsDomainError otherSettingsDomainError) {
            otherSettingsDomainError.accept(new OtherSettingsToApiErrorVisitor(validationErrorReporter));
        }

        @Override
        public void visit(DomainExtensionError domainExtensionError) {
            domainExtensionError.accept(new DomainExtensionToApiTranslator(validationErrorReporter));
        }

        @Override
        public void visit(ReasonCodeDomainError reasonCodeDomainError) {
            reasonCodeDomainError.accept(new ReasonCodeToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(CallListDomainError callListDomainError) {
            callListDomainError.accept(new CallListToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(UploadDestinationDomainError uploadDestinationDomainError) {
            uploadDestinationDomainError.accept(new UploadDestinationApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(VelocifyDomainError velocifyDomainError) {
            velocifyDomainError.accept(new VelocifySettingsToApiErrorTranslator(validationErrorReporter));
        }

        /**
         * Parameter name aside, this handles web-customization errors and uses their own
         * translator.
         */
        @Override
        public void visit(WebCustomizationDomainError velocifyDomainError) {
            velocifyDomainError.accept(new WebCustomizationToApiErrorTranslator(validationErrorReporter));
        }

        @Override
        public void visit(AllowedSitesDomainError allowedSitesDomainError) {
            allowedSitesDomainError.accept(new AllowedSitesToApiTranslator(validationErrorReporter));
        }

        @Override
        public void visit(UploadRuleDomainError uploadRuleDomainError) {
            uploadRuleDomainError.accept(new UploadRuleApiErrorTranslator(validationErrorReporter));
        }

        /**
         * Preferred form: reads object type, id and name from the domain error itself, so callers
         * cannot pass mismatched values.
         */
        private Consumer<ConstraintViolationContextBuilder> extendErrorConsumerWith(DomainError domainError) {
            return extendErrorConsumerWith(domainError.getObjectType(), domainError.getId(), domainError.getName());
        }

        /**
         * @Deprecated use {@link this#extendErrorConsumerWith(DomainError)}
         */
        @Deprecated
        private Consumer<ConstraintViolationContextBuilder> extendErrorConsumerWith(String objectType, Object id, String name) {
            // The returned consumer captures these three values once, so every violation a
            // translator emits through it is stamped with the same object identity.
            return validationErrorBuilder -> addValidationError(validationErrorBuilder, objectType, id, name);
        }

        /**
         * Turns a builder into a reported property-level error: identity attributes are added
         * first so they are part of what toApiError produces, then selected context entries are
         * copied into a fresh RValidationError.
         */
        private void addValidationError(ConstraintViolationContextBuilder validationErrorBuilder, String objectType, Object id, String name) {
            addMediaAttributesTo(validationErrorBuilder, objectType, id, name);
            // Building the API error here only serves to obtain its context map; the RApiError
            // itself is not reported.
            RApiError apiError = validationErrorBuilder.toApiError();
            // mapFrom applies the conversion to the error's context map; only error details,
            // property path and bad value are read from it, and each is turned into text with
            // toString.
            RValidationError violation = mapFrom(apiError.getContext(), (Map<String, ?> context) -> {
                RValidationError validationError = new RValidationError();
                // The details text is already formatted, so the same string is stored both as the
                // message and as the message-with-params; absent details leave both unset.
                Optional.ofNullable(context.get(ApiErrorContext.ERROR_DETAILS.getContextName())).ifPresent(errorDetails -> {
                    validationError.setMessage(errorDetails.toString());
                    validationError.setMessageWithParams(errorDetails.toString());
                });
                // Missing entries are simply skipped, so a violation built without a property path
                // ends up with no path rather than an empty one.
                Optional.ofNullable(context.get(ApiErrorContext.PROPERTY_PATH.getContextName())).ifPresent(errorDetails -> validationError.setPropertyPath(errorDetails.toString()));
                // The rejected value is always sent as text, whatever type the builder stored.
                Optional.ofNullable(context.get(ApiErrorContext.BAD_VALUE.getContextName())).ifPresent(errorDetails -> validationError.setRejectedValue(errorDetails.toString()));
                return validationError;
            });

            // Goes to the same reporter as the direct visits, so these errors end up in the single
            // validation-error list attached to the response.
            validationErrorReporter.reportError(violation);
        }

        /**
         * Applies object identity to a builder. The id is turned into text with String.valueOf, so
         * a numeric id 42 becomes "42".
         */
        private static void addMediaAttributesTo(ConstraintViolationContextBuilder validationErrorBuilder, String objectType, Object id, String name) {
            // The id is optional: when it is null the builder's object id is left as it was
            // instead of being set to null.
            if (id != null) {
                validationErrorBuilder.objectId(String.valueOf(id));
            }

            // Name and type are set even when null, so this step decides both values on the
            // builder.
            validationErrorBuilder.objectName(name);
            validationErrorBuilder.objectType(objectType);
        }

    }
}
