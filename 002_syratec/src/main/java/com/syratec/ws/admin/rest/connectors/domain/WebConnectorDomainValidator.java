/*
 * Checks a web connector DTO before it is created or updated, and gathers every rule violation
 * into one result instead of stopping at the first. The public entry points build a duplicate-name
 * predicate and wrap it, with the injected name validator and the disposition lookup, in a
 * visitor. The DTO then picks the classic or advanced branch through accept. Both branches fill
 * the builder taken from the VccContext, check the name, and check that referenced dispositions
 * exist and are allowed by the connector's flag bits. Each branch then applies its own URL and
 * HTTP-method rules before building the result.
 */
package com.syratec.ws.admin.rest.connectors.domain;

import com.syratec.cc.interfaces.AdvancedConnectorSettings;
import com.syratec.cc.interfaces.AdvancedConnectorValue;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.ConnectorValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.AdvancedWebConnectorDto;
import com.syratec.inf.interfaces.ClassicWebConnectorDto;
import com.syratec.inf.interfaces.NamedIdValue;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.WebConnectorDto;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc;
import com.syratec.ws.admin.rest.common.api.mapper.EntityManyIdsToValueFunc;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.VccNameValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.Collection;
import java.util.Objects;
import java.util.function.Predicate;

import javax.inject.Inject;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class WebConnectorDomainValidator {

    private final VccNameValidator vccNameValidator;

    @Inject
    public WebConnectorDomainValidator(VccNameValidator vccNameValidator) {
        this.vccNameValidator = vccNameValidator;
    }

    /**
     * On create there is no previous name, so any candidate name already held by a connector
     * object counts as a duplicate. The returned result is not thrown here; the caller decides
     * what to do with its violations.
     */
    public DomainValidationResult validateForCreate(WebConnectorDto entity,
                                                    EntityManyIdsToValueFunc<Long, String> dispositionIdsToNameFunc,
                                                    CCExtendedAdminSession adminSession,
                                                    VccContext context) {

        Predicate<String> duplicateNameChecker = getDuplicateNameChecker(null, adminSession);

        WebConnectorDto.Visitor<DomainValidationResult> commonValidator =
                new CommonValidatorVisitor(vccNameValidator, dispositionIdsToNameFunc, context, duplicateNameChecker, adminSession);
        return entity.accept(commonValidator);
    }

    /**
     * Returns a predicate that is true when the candidate name counts as a duplicate; the
     * admin-session lookup is reached only when the name differs from oldName. Example: oldName
     * "A" with candidate "A" yields false without a lookup, while candidate "B" is looked up.
     */
    private static Predicate<String> getDuplicateNameChecker(String oldName, CCExtendedAdminSession adminSession) {
        return (candidateName) -> {
            // при обновлении нет проверок это имя у самого себя
            if (oldName != null) {
                if (Objects.equals(oldName, candidateName)) {
                    return false;
                }
            }
            return VccHelperFunc.checkObjectNameExists(ObjectType.CONNECTOR, candidateName, adminSession);
        };
    }

    /**
     * Only the duplicate-name check uses the original, through its name; every other rule reads
     * the candidate. A connector that keeps its name therefore passes, while a rename is checked
     * against all connectors.
     */
    public DomainValidationResult validateForUpdate(WebConnectorDto original, WebConnectorDto candidate,
                                                    EntityManyIdsToValueFunc<Long, String> dispositionIdsToNameFunc,
                                                    CCExtendedAdminSession adminSession,
                                                    VccContext context) {

        WebConnectorDto.Visitor<DomainValidationResult> commonValidator =
                new CommonValidatorVisitor(vccNameValidator, dispositionIdsToNameFunc, context, getDuplicateNameChecker(original.getName(), adminSession), adminSession);
        return candidate.accept(commonValidator);
    }

    @RequiredArgsConstructor
    private static class CommonValidatorVisitor implements WebConnectorDto.Visitor<DomainValidationResult> {

        @NonNull
        private final VccNameValidator vccNameValidator;

        @NonNull
        private final EntityManyIdsToValueFunc<Long, String> dispositionIdsToNameFunc;

        @NonNull
        private final VccContext context;

        @NonNull
        private final Predicate<String> isDuplicateConnectorName;

        @NonNull
        private final CCExtendedAdminSession adminSession;

        @Override
        public DomainValidationResult visitAdvanced(AdvancedWebConnectorDto advancedWebConnectorDto) {

            // The builder comes from the context rather than being created here, so violations go
            // into whatever builder the context supplies, and build() turns them into the returned
            // result.
            DomainValidationResult.DomainValidationResultBuilder result = context.getValidationResult();

            AdvancedConnectorValue connector = advancedWebConnectorDto.getConnectorValue();

            // The advanced value is adapted into a NamedIdValue so it can go through the same name
            // check as a classic ConnectorValue.
            validateName(new NamedIdValue(connector.getId(), connector.getName()), result);

            Collection<Long> dispositionIds = connector.getPdDispositions();

            // All disposition ids are resolved in one batch call; the returned lookup is then
            // queried once per id.
            EntityIdToValueFunc<Long, String> dispositionIdToName = dispositionIdsToNameFunc.apply(dispositionIds);
            validateDispositionIdReferences(dispositionIds, dispositionIdToName, result);
            validateDispositionsAllowedForTriggerEventType(connector.getFlags(),
                    dispositionIds, ConnectorDomainError.ConnectorType.ADVANCED, result);

            // The settings are stored as JSON text; the method, body and URL rules below read only
            // the parsed object.
            AdvancedConnectorSettings advancedSettings =
                    AdvancedConnectorSettings.fromJson(connector.getAdvancedSettings());

            AdvancedConnectorSettings.HttpMethod method = advancedSettings.getMethod();
            // A GET or DELETE with any non-null body is reported, even if that body is empty;
            // other methods may carry a body.
            if ((method == AdvancedConnectorSettings.HttpMethod.HTTP_METHOD_GET ||
                    method == AdvancedConnectorSettings.HttpMethod.HTTP_METHOD_DELETE) &&
                    (advancedSettings.getBody() != null)) {
                result.addViolation(ConnectorDomainError.methodCannotHaveBodyParams(method));
            }

            AdvancedConnectorSettings.Url url = advancedSettings.getUrl();
            // A URL counts as empty when it is missing or has neither path nor query params, so a
            // URL with one query param and no path params passes.
            if (url == null || (url.getPathParams().isEmpty() && url.getQueryParams().isEmpty())) {
                result.addViolation(ConnectorDomainError.emptyUrl());
            }

            return result.build();
        }

        /**
         * Adds one violation for each id the lookup cannot resolve. A missing id listed twice is
         * reported twice, and an empty collection adds nothing.
         */
        private void validateDispositionIdReferences(Collection<Long> dispositionIds,
                                                     EntityIdToValueFunc<Long, String> dispositionIdToName,
                                                     DomainValidationResult.DomainValidationResultBuilder result) {
            dispositionIds.stream().filter(dispositionId -> !dispositionIdToName.apply(dispositionId).isPresent()).forEach(missingDispositionId ->
                                                                                                                                  result.addViolation(new ConnectorDomainError.DispositionIdDoesNotExistException(missingDispositionId))
            );

        }

        /**
         * Dispositions may be attached only when at least one of flag bits 48, 49 or 24 is set. A
         * null or empty collection always passes, because CollectionUtils.isEmpty treats both as
         * empty. Example: flags with none of those bits set plus dispositions [5] give one
         * violation.
         */
        private static void validateDispositionsAllowedForTriggerEventType(long flags,
                                                Collection<Long> dispositions,
                                                ConnectorDomainError.ConnectorType connectorType,
                                                DomainValidationResult.DomainValidationResultBuilder result) {
            if(!FlagsUtil.isSetAny(flags, 48, 49, 24) && !CollectionUtils.isEmpty(dispositions)) {
                result.addViolation(ConnectorDomainError.dispositionsOnlyAllowedForDispositionTriggerEvent(flags, connectorType));
            }
        }

        @Override
        public DomainValidationResult visitClassic(ClassicWebConnectorDto classicWebConnectorDto) {

            DomainValidationResult.DomainValidationResultBuilder result = context.getValidationResult();

            ConnectorValue connector = classicWebConnectorDto.getConnectorValue();

            validateName(connector, result);

            long flags = connector.getFlags();

            Collection<Long> dispositionIds = connector.getPDDispositions();

            EntityIdToValueFunc<Long, String> dispositionIdToName = dispositionIdsToNameFunc.apply(dispositionIds);
            validateDispositionIdReferences(dispositionIds, dispositionIdToName, result);
            validateDispositionsAllowedForTriggerEventType(flags,
                    dispositionIds, ConnectorDomainError.ConnectorType.CLASSIC, result);

            // The domain flags come from the admin session, so the same connector flags can pass
            // for one domain and fail for another.
            validateClassicTriggeredEventType(flags, VccHelperFunc.getExtentsFlags(adminSession), result);

            String url = connector.getUrl();
            if (StringUtils.isBlank(url)) {
                result.addViolation(ConnectorDomainError.emptyUrl());
            }

            // With bit 28 clear, the request is treated as GET: a post query, a starting connector
            // message and bit 29 each add their own violation, so all three can be reported
            // together.
            boolean isPostMethod = FlagsUtil.isSet(flags, 28);
            if (!isPostMethod) {
                String postQuery = connector.getPostQuery();
                if (!StringUtils.isBlank(postQuery)) {
                    result.addViolation(ConnectorDomainError.methodCannotHaveBodyParams(AdvancedConnectorSettings.HttpMethod.HTTP_METHOD_GET));
                }
                String startingConnectorMessage = connector.getStartingConnectorMessage();
                if (!StringUtils.isBlank(startingConnectorMessage)) {
                    result.addViolation(ClassicConnectorDomainError.startingConnectorTextIsNotSupportedForMethod(
                            AdvancedConnectorSettings.HttpMethod.HTTP_METHOD_GET));
                }

                if (FlagsUtil.isSet(flags, 29)) {
                    result.addViolation(ConnectorDomainError.cannotAddWorksheetToBodilessHttpRequest(
                            AdvancedConnectorSettings.HttpMethod.HTTP_METHOD_GET));
                }
            }

            return result.build();
        }

        /**
         * The branches are tried in order and at most one violation is added. A branch fires only
         * when one of its connector bits is set and the matching domain bit (41, 42 or 43) is
         * clear. Example: connector bits 34 and 38, with domain bit 41 set and 42 clear, skip the
         * first branch and fail on the second.
         */
        private static void validateClassicTriggeredEventType(long connectorFlags, long domainAccountFlags, DomainValidationResult.DomainValidationResultBuilder result) {
            if(FlagsUtil.isSetAny(connectorFlags, 34, 35, 36, 37, 48)
                    && !FlagsUtil.isSet(domainAccountFlags, 41)
            ) {
                result.addViolation(ClassicConnectorDomainError.triggerEventProhibitedForDomain(connectorFlags));
            } else if(FlagsUtil.isSetAny(connectorFlags, 38, 40, 39, 41, 49)
                        && !FlagsUtil.isSet(domainAccountFlags, 42)
            ) {
                result.addViolation(ClassicConnectorDomainError.triggerEventProhibitedForDomain(connectorFlags));
            } else if(FlagsUtil.isSetAny(connectorFlags, 42, 43, 44)
                            && !FlagsUtil.isSet(domainAccountFlags, 43)
            ) {
                result.addViolation(ClassicConnectorDomainError.triggerEventProhibitedForDomain(connectorFlags));
            }
        }

        /**
         * The duplicate check runs before the format check, and both write to the same builder, so
         * one name can collect violations from each.
         */
        public void validateName(NamedObject connector, DomainValidationResult.DomainValidationResultBuilder result) {
            vccNameValidator.validateDuplicateName(isDuplicateConnectorName, connector.getName(), result);
            vccNameValidator.validateName(connector.getName(), result);
        }
    }


}
