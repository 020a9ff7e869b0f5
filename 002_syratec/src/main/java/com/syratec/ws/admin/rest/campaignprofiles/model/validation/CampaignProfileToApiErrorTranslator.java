/*
 * Turns campaign profile validation errors into REST validation errors, each reported against the
 * request property that caused it. The class implements two visitor interfaces, so every domain
 * error dispatches itself to the matching visit overload. Most overloads choose a property path,
 * often indexed into a filter condition or a sort field using an index that the exception
 * supplies. They then pass the path and a parameterized error code to the shared
 * ValidationErrorReporter. Shared CRM filter errors go to CrmFilterCriteriaCommonErrorTranslator
 * with paths built here, and nested enums map condition fields and ANI error types to REST
 * property paths.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model.validation;

import com.syratec.cc.interfaces.InvalidANIException;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.validation.CrmFilterCriteriaCommonErrorTranslator;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.AniFieldDoesNotExistForTransconfException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.AniFieldForOutboundDoesNotExistException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.AniFieldForOutboundNotSelectedButAppliedToManualCallsException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.AniGroupForOutboundDoesNotExistException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.AniGroupForOutboundNotSelectedButAppliedToManualCallsException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.AniGroupForTransconfDoesNotExistException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.CampaignProfileDomainErrorVisitor;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.CommonCrmCriteriaErrors;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.CrmFieldDoesNotExistInFilterConditionException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.CrmFieldDoesNotExistInSortConditionException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.CtiWebServicesCanOnlyBeEnabledInCustomViewModeException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.DispositionCriteriaWithEmptyDispositionsException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.DispositionCriteriaWithZeroCountException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.DispositionDoesNotExistInCountCriteriaException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.DispositionDoesNotExistInDispoLayoutException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.DispositionLayoutGroupNameIsTooLongException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.DuplicateDispositionGroupNameInLayoutException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.DuplicateDispositionIdInLayoutException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.DuplicateDispositionPerSingleCountException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.FilterCriteriaContainsDisabledValuesException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.InvalidAniException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.MaxNumberOfCrmCriteriaConditionsReached;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.MaxNumberOfCrmSortConditionsReached;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.MultiValueCrmFieldCannotBeUsedInSortConditions;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.NonPhoneCrmFieldUsedForOutboundAniException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.NonPhoneCrmFieldUsedForTansconfAniException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.SystemDispositionsCannotBeUsedInDispositionLayoutException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.SystemNumberCannotBeSelectedAsAniFieldForOutboundCallsException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainError.UnknownMasterCrmFieldIdException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CrmFilterCriteriaCommonError;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CrmFilterCriteriaCommonError.BadPredefinedValuesFormatException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CrmFilterCriteriaCommonError.DuplicateOrderIdInPredefinedSetException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CrmFilterCriteriaCommonError.FilterConditionContainsDisabledValuesException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CrmFilterCriteriaCommonError.IncompatibleConditionOperatorException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CrmFilterCriteriaCommonError.InvalidConditionGroupingExpressionException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CrmFilterCriteriaCommonError.InvalidTemporalValueFormatException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CrmFilterCriteriaCommonError.LhsTypeNotCompatibleWithTimePeriodValueException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CrmFilterCriteriaCommonError.LimitOfDigitsAfterDecimalPointReachedException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CrmFilterCriteriaCommonError.LimitOfDigitsBeforeDecimalPointReachedException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CrmFilterCriteriaCommonError.MultiplePredefinedValuesSelectedForSingleValueModeException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CrmFilterCriteriaCommonError.NonExistentPredefinedValueException;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CrmFilterCriteriaCommonError.NumericScalarRhsIsNotANumberException;
import com.syratec.ws.admin.rest.campaignprofiles.model.RDialProfileCrmFieldViewMode;
import com.syratec.ws.admin.rest.campaignprofiles.model.condition.RCrmFieldFilterCondition;
import com.syratec.ws.admin.rest.campaignprofiles.model.condition.RSortByCrmFieldCondition;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.contactfields.model.RContactFieldDataType;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.IntSupplier;

import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CAMPAIGN_PROFILE_CANNOT_USE_ANI_GROUP_MAPPING_FOR_MANUAL_CALLS_WITHOUT_SELECTED_ANI_GROUP_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CAMPAIGN_PROFILE_CANNOT_USE_CONTACT_FIELD_MAPPING_FOR_MANUAL_CALLS_WITHOUT_SELECTED_CONTACT_FIELD_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CAMPAIGN_PROFILE_CRM_FIELD_WITH_NON_PHONE_DATA_TYPE_USED_FOR_ANI_5;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CAMPAIGN_PROFILE_DISPOSITION_COUNT_CANNOT_HAVE_EMPTY_DISPOSITION_LIST_FOR_A_COUNT;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CAMPAIGN_PROFILE_DISPOSITION_COUNT_CANNOT_HAVE_ZERO_COUNT_FOR_A_DISPOSITION_LIST;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CAMPAIGN_PROFILE_DISPOSITION_COUNT_DUPLICATE_DISPOSITION_3;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CAMPAIGN_PROFILE_DISPOSITION_COUNT_REFERENCES_NON_EXISTENT_DISPOSITION_ID_1;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CAMPAIGN_PROFILE_DUPLICATE_DISPOSITION_ID_IN_DISPOSITION_GROUP_LAYOUT_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CAMPAIGN_PROFILE_DUPLICATE_GROUP_NAME_IN_DISPOSITION_LAYOUT_1;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CAMPAIGN_PROFILE_GROUP_NAME_IS_TOO_LONG_IN_DISPOSITION_LAYOUT_1;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CAMPAIGN_PROFILE_LAYOUT_ENFORCE_USERS_TO_VIEW_CAVS_CAN_ONLY_BE_ENABLED_FOR_CUSTOM_SETTINGS_4;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CAMPAIGN_PROFILE_SYSTEM_DISPOSITIONS_CANNOT_BE_USED_IN_DISPOSITION_GROUP_LAYOUT_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CAMPAIGN_PROFILE_SYSTEM_NUMBER_CRM_FIELD_CANNOT_BE_USED_FOR_OUTBOUND_ANI_MAPPING_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CP_MAX_NUMBER_OF_CRM_CRITERIA_CONDITIONS_REACHED_1;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CP_MAX_NUMBER_OF_CRM_SORT_CONDITIONS_REACHED_1;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CP_MULTI_VALUE_CRM_FIELDS_CANNOT_BE_USED_IN_SORT_CONDITIONS;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.INVALID_PHONE_NUMBER_FORMAT;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.PROPERTY_REFERENCE_NOT_FOUND_2;

/**
 * Visitor over both campaign-profile domain errors and common CRM filter errors. Each overload
 * reports through errorReporter and returns nothing, so callers only drive the dispatch and read
 * results from the reporter.
 */
public class CampaignProfileToApiErrorTranslator
    implements CampaignProfileDomainErrorVisitor, CrmFilterCriteriaCommonError.Visitor {

    /**
     * Sink for every translated error and the translator's only instance state. Nothing here
     * collects or inspects what has been reported.
     */
    private final ValidationErrorReporter errorReporter;

    @Override
    public void visit(AniFieldForOutboundDoesNotExistException e) {
        // The outbound ANI contact field points to a field that does not exist, so the error is a
        // reference-not-found. Its two parameters are the object kind (contact field) and the
        // reference taken from the exception.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.OUTBOUND_ANI_FIELD,
            PROPERTY_REFERENCE_NOT_FOUND_2.paramValuesInOrder(
                RObjectKind.CONTACT_FIELD, e.getContactFieldForANI()
            )
        );
    }

    @Override
    public void visit(AniFieldDoesNotExistForTransconfException e) {
        // Same as the outbound case, but placed on the transfer/conference ANI field property.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.TRANSCONF_ANI_FIELD,
            PROPERTY_REFERENCE_NOT_FOUND_2.paramValuesInOrder(
                RObjectKind.CONTACT_FIELD, e.getContactFieldForANI()
            )
        );
    }

    @Override
    public void visit(NonPhoneCrmFieldUsedForTansconfAniException e) {
        // fromDomain yields an Optional, and a domain data type with no REST counterpart becomes
        // null. That null is then passed on as the last error parameter instead of failing.
        RContactFieldDataType actualDataType = RContactFieldDataType
            .fromDomain(e.getDataType())
            .orElse(null);

        // The five values fill the code's parameters in order: field id, field name, required type
        // PHONE, the offending property and the actual type. rejectedValue repeats the field id so
        // the client sees which value was refused.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.TRANSCONF_ANI_FIELD,
            CAMPAIGN_PROFILE_CRM_FIELD_WITH_NON_PHONE_DATA_TYPE_USED_FOR_ANI_5.paramValuesInOrder(
                e.getFieldId(),
                e.getFieldName(),
                RContactFieldDataType.PHONE,
                RCampaignProfileProperty.TRANSCONF_ANI_FIELD,
                actualDataType
            ).rejectedValue(e.getFieldId())
        );
    }

    @Override
    public void visit(DuplicateDispositionIdInLayoutException e) {
        // Reported on the disposition layout children list as a whole, not on an indexed element.
        // The duplicated id is both a parameter and the rejected value.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.DISPO_LAYOUT_CHILDREN,
            CAMPAIGN_PROFILE_DUPLICATE_DISPOSITION_ID_IN_DISPOSITION_GROUP_LAYOUT_2
                .paramValuesInOrder(e.getDispositionId(), e.getDispositionName())
                .rejectedValue(e.getDispositionId())
        );
    }

    @Override
    public void visit(DispositionDoesNotExistInDispoLayoutException e) {
        // Only the missing disposition id is passed as a parameter, and no rejected value is set.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.DISPO_LAYOUT_CHILDREN,
            PROPERTY_REFERENCE_NOT_FOUND_2
                .paramValuesInOrder(RObjectKind.DISPOSITION, e.getDispoId())
        );
    }

    @Override
    public void visit(DispositionLayoutGroupNameIsTooLongException e) {
        // The limit goes in as the parameter and the offending group name as the rejected value.
        // The client therefore gets both the allowed maximum and the name that exceeded it.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.DISPO_LAYOUT_CHILDREN,
            CAMPAIGN_PROFILE_GROUP_NAME_IS_TOO_LONG_IN_DISPOSITION_LAYOUT_1.paramValuesInOrder(
                e.getMaxAllowedLength()
            ).rejectedValue(e.getBadGroupName())
        );
    }

    @Override
    public void visit(SystemDispositionsCannotBeUsedInDispositionLayoutException e) {
        // Names the system disposition by both id and name so the message can identify it without
        // a lookup.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.DISPO_LAYOUT_CHILDREN,
            CAMPAIGN_PROFILE_SYSTEM_DISPOSITIONS_CANNOT_BE_USED_IN_DISPOSITION_GROUP_LAYOUT_2
                .paramValuesInOrder(e.getSystemDispoId(), e.getSystemDispoName())
        );
    }

    @Override
    public void visit(DuplicateDispositionGroupNameInLayoutException e) {
        // The duplicated group name is both the message parameter and the rejected value.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.DISPO_LAYOUT_CHILDREN,
            CAMPAIGN_PROFILE_DUPLICATE_GROUP_NAME_IN_DISPOSITION_LAYOUT_1.paramValuesInOrder(
                e.getDupeGroupName()
            ).rejectedValue(e.getDupeGroupName())
        );
    }

    @Override
    public void visit(CommonCrmCriteriaErrors e) {
        // This is an aggregate of several common filter errors. Each one is dispatched back into
        // this same object through accept, so it lands in one of the
        // CrmFilterCriteriaCommonError.Visitor overloads below and is reported on its own. An
        // empty list reports nothing.
        e.getCommonErrors().forEach(commonError -> commonError.accept(this));
    }

    @Override
    public void visit(CrmFieldDoesNotExistInFilterConditionException e) {
        // The exception is used as an IntSupplier giving the filter condition's index. For index 2
        // the result is element 2 of FILTER_CONDITIONS, refined to the
        // variableCondition/contactVariable segments.
        IRestProperty property = conditionProp(
            e, RCrmFilterConditionProperty.VAR_CONTACT_VARIABLE
        );

        errorReporter.reportErrorForProperty(
            property,
            PROPERTY_REFERENCE_NOT_FOUND_2
                .paramValuesInOrder(RObjectKind.CONTACT_FIELD, e.getCrmFieldId())
                .rejectedValue(e.getCrmFieldId())
        );
    }

    @Override
    public void visit(UnknownMasterCrmFieldIdException e) {
        // Has no property-level mapping here, so it is handed to the reporter as an unexpected
        // error rather than a validation error.
        errorReporter.unexpectedError(e);
    }

    @Override
    public void visit(MaxNumberOfCrmCriteriaConditionsReached e) {
        // Attached to the whole filter conditions list rather than to one condition, with the
        // configured maximum as the only parameter.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.FILTER_CONDITIONS,
            CP_MAX_NUMBER_OF_CRM_CRITERIA_CONDITIONS_REACHED_1.paramValuesInOrder(
                e.getMaxAllowed()
            )
        );
    }

    @Override
    public void visit(MaxNumberOfCrmSortConditionsReached e) {
        // Same pattern as the criteria limit, but on the sort-by fields list.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.FILTER_SORT_BY_FIELDS,
            CP_MAX_NUMBER_OF_CRM_SORT_CONDITIONS_REACHED_1.paramValuesInOrder(
                e.getMaxAllowed()
            )
        );
    }

    @Override
    public void visit(MultiValueCrmFieldCannotBeUsedInSortConditions e) {
        // Points at the crmField property of the sort entry whose index the exception supplies.
        // The error code takes no parameters.
        errorReporter.reportErrorForProperty(
            sortByFieldProp(e, RCrmFieldSortConditionProperty.CRM_FIELD),
            CP_MULTI_VALUE_CRM_FIELDS_CANNOT_BE_USED_IN_SORT_CONDITIONS
        );
    }

    @Override
    public void visit(CrmFieldDoesNotExistInSortConditionException e) {
        // Same indexed sort-entry path as above, with a reference-not-found error naming the
        // missing contact field.
        errorReporter.reportErrorForProperty(
            sortByFieldProp(e, RCrmFieldSortConditionProperty.CRM_FIELD),
            PROPERTY_REFERENCE_NOT_FOUND_2
                .paramValuesInOrder(RObjectKind.CONTACT_FIELD, e.getCrmFieldId())
        );
    }

    @Override
    public void visit(IncompatibleConditionOperatorException e) {
        // Wording and parameters come from the common translator. This class only supplies the
        // campaign-profile path, here the operator of the failing condition.
        CrmFilterCriteriaCommonErrorTranslator.translate(
            e,
            conditionProp(e, RCrmFilterConditionProperty.VAR_OPERATOR),
            errorReporter
        );
    }

    @Override
    public void visit(LhsTypeNotCompatibleWithTimePeriodValueException e) {
        // Three candidate properties of the same condition are passed: the date-until-now value,
        // the scalar and the predefined set. The common translator chooses among them.
        CrmFilterCriteriaCommonErrorTranslator.translate(
            e,
            conditionProp(e, RCrmFilterConditionProperty.VAR_PAST_DATE_UNTIL_NOW),
            conditionProp(e, RCrmFilterConditionProperty.VAR_SCALAR),
            conditionProp(e, RCrmFilterConditionProperty.VAR_PREDEFINED_SET),
            errorReporter
        );
    }

    @Override
    public void visit(LimitOfDigitsAfterDecimalPointReachedException e) {
        // The decimal-digit limits and the not-a-number case all concern the condition's scalar
        // right-hand side, so they share the VAR_SCALAR path.
        CrmFilterCriteriaCommonErrorTranslator.translate(
            e,
            conditionProp(e, RCrmFilterConditionProperty.VAR_SCALAR),
            errorReporter
        );
    }

    @Override
    public void visit(LimitOfDigitsBeforeDecimalPointReachedException e) {
        CrmFilterCriteriaCommonErrorTranslator.translate(
            e,
            conditionProp(e, RCrmFilterConditionProperty.VAR_SCALAR),
            errorReporter
        );
    }

    @Override
    public void visit(NumericScalarRhsIsNotANumberException e) {
        CrmFilterCriteriaCommonErrorTranslator.translate(
            e,
            conditionProp(e, RCrmFilterConditionProperty.VAR_SCALAR),
            errorReporter
        );
    }

    @Override
    public void visit(InvalidTemporalValueFormatException e) {
        // No property is passed, so the common translator derives any location from the exception
        // itself.
        CrmFilterCriteriaCommonErrorTranslator.translate(e, errorReporter);
    }

    @Override
    public void visit(InvalidConditionGroupingExpressionException e) {
        // A grouping expression belongs to the whole filter, not to one condition, so no index is
        // involved and the top-level custom grouping expression property is used.
        CrmFilterCriteriaCommonErrorTranslator.translate(
            e,
            RCampaignProfileProperty.FILTER_CUSTOM_GROUPING_EXPRESSION,
            errorReporter
        );
    }

    @Override
    public void visit(BadPredefinedValuesFormatException e) {
        // Like the temporal-format case, the path is left entirely to the common translator.
        CrmFilterCriteriaCommonErrorTranslator.translate(e, errorReporter);
    }

    @Override
    public void visit(NonExistentPredefinedValueException e) {
        CrmFilterCriteriaCommonErrorTranslator.translate(e, errorReporter);
    }

    @Override
    public void visit(MultiplePredefinedValuesSelectedForSingleValueModeException e) {
        // Points at the condition's predefined set as a whole, since the error concerns how many
        // values are selected.
        CrmFilterCriteriaCommonErrorTranslator.translate(
            e,
            conditionProp(e, RCrmFilterConditionProperty.VAR_PREDEFINED_SET),
            errorReporter
        );
    }

    @Override
    public void visit(DuplicateOrderIdInPredefinedSetException e) {
        // Two indexes are combined here: the exception's condition index and the position of the
        // duplicate inside the predefined set. For condition 1 with a duplicate at position 3, the
        // path is FILTER_CONDITIONS element 1, then variableCondition/predefinedSet element 3.
        int dupeOrderIdIndex = e.getDupeOrderIdIndex();
        CrmFilterCriteriaCommonErrorTranslator.translate(
            e,
            conditionProp(
                e,
                RCrmFilterConditionProperty.VAR_PREDEFINED_SET.atIndex(dupeOrderIdIndex)
            ),
            errorReporter
        );
    }

    @Override
    public void visit(FilterConditionContainsDisabledValuesException e) {
        // Reported on the condition's predefined set because that is where the disabled values
        // were chosen.
        CrmFilterCriteriaCommonErrorTranslator.translate(
            e,
            conditionProp(e, RCrmFilterConditionProperty.VAR_PREDEFINED_SET),
            errorReporter
        );
    }

    @Override
    public void visit(InvalidAniException e) {
        // Unwraps the underlying ANI exception, whose type says which default ANI setting was
        // checked.
        InvalidANIException domainError = e.getDomainError();
        InvalidANIException.Type errorType = domainError.getType();
        // An unmapped type falls back to the NA constant and so to IRestProperty.NA. A null type
        // does the same, because EnumMap.get returns null for a null key.
        IRestProperty restProperty = InvalidAniTypeToRestProp
            .fromDomain(errorType)
            .orElse(InvalidAniTypeToRestProp.NA)
            .getProperty();

        // No message parameters; the refused ANI string itself is echoed as the rejected value.
        errorReporter.reportErrorForProperty(
            restProperty,
            INVALID_PHONE_NUMBER_FORMAT.rejectedValue(domainError.getAni())
        );
    }

    @Override
    public void visit(FilterCriteriaContainsDisabledValuesException e) {
        // Like the unknown master field, this has no property mapping and is reported as
        // unexpected.
        errorReporter.unexpectedError(e);
    }

    @Override
    public void visit(AniGroupForOutboundDoesNotExistException e) {
        // The referenced outbound ANI group does not exist; the object kind and the group
        // reference become the two parameters.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.OUTBOUND_ANI_GROUP,
            PROPERTY_REFERENCE_NOT_FOUND_2.paramValuesInOrder(RObjectKind.ANI_GROUP, e.getAniGroup())
        );
    }

    @Override
    public void visit(AniGroupForTransconfDoesNotExistException e) {
        // Same as the outbound group case, but on the transfer/conference ANI group property.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.TRANSCONF_ANI_GROUP,
            PROPERTY_REFERENCE_NOT_FOUND_2.paramValuesInOrder(RObjectKind.ANI_GROUP, e.getAniGroup())
        );
    }

    @Override
    public void visit(NonPhoneCrmFieldUsedForOutboundAniException e) {
        // Same conversion as the transfer/conference variant: an unmappable data type becomes a
        // null parameter.
        RContactFieldDataType actualDataType = RContactFieldDataType
            .fromDomain(e.getDataType())
            .orElse(null);

        // Parameters match the transfer/conference case except that the outbound ANI field is both
        // the target and the named property.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.OUTBOUND_ANI_FIELD,
            CAMPAIGN_PROFILE_CRM_FIELD_WITH_NON_PHONE_DATA_TYPE_USED_FOR_ANI_5.paramValuesInOrder(
                e.getFieldId(),
                e.getFieldName(),
                RContactFieldDataType.PHONE,
                RCampaignProfileProperty.OUTBOUND_ANI_FIELD,
                actualDataType
            ).rejectedValue(e.getFieldId())
        );
    }

    @Override
    public void visit(SystemNumberCannotBeSelectedAsAniFieldForOutboundCallsException e) {
        // Parameters are the system number field's id and its name, in that order.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.OUTBOUND_ANI_FIELD,
            CAMPAIGN_PROFILE_SYSTEM_NUMBER_CRM_FIELD_CANNOT_BE_USED_FOR_OUTBOUND_ANI_MAPPING_2
                .paramValuesInOrder(e.getNumberFieldId(), e.getNumberName())
        );
    }

    @Override
    public void visit(AniGroupForOutboundNotSelectedButAppliedToManualCallsException e) {
        // The error sits on the manual-calls flag. Its two parameters name that flag and the ANI
        // group property it depends on, so the message can refer to both fields.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.OUTBOUND_USE_ANI_GROUP_MAPPING_FOR_MANUAL_CALLS,
            CAMPAIGN_PROFILE_CANNOT_USE_ANI_GROUP_MAPPING_FOR_MANUAL_CALLS_WITHOUT_SELECTED_ANI_GROUP_2
                .paramValuesInOrder(
                    RCampaignProfileProperty.OUTBOUND_USE_ANI_GROUP_MAPPING_FOR_MANUAL_CALLS,
                    RCampaignProfileProperty.OUTBOUND_ANI_GROUP
                )
        );
    }

    @Override
    public void visit(AniFieldForOutboundNotSelectedButAppliedToManualCallsException e) {
        // Mirrors the ANI group case for contact-field mapping: the flag and the outbound ANI
        // field are named as parameters.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.OUTBOUND_USE_CONTACT_FIELD_ANI_MAPPING_FOR_MANUAL_CALLS,
            CAMPAIGN_PROFILE_CANNOT_USE_CONTACT_FIELD_MAPPING_FOR_MANUAL_CALLS_WITHOUT_SELECTED_CONTACT_FIELD_2
                .paramValuesInOrder(
                    RCampaignProfileProperty.OUTBOUND_USE_CONTACT_FIELD_ANI_MAPPING_FOR_MANUAL_CALLS,
                    RCampaignProfileProperty.OUTBOUND_ANI_FIELD
                )
        );
    }

    @Override
    public void visit(CtiWebServicesCanOnlyBeEnabledInCustomViewModeException e) {
        // A domain view mode with no REST equivalent becomes null, and that null is used both as a
        // parameter and as the rejected value.
        RDialProfileCrmFieldViewMode actualViewMode = RDialProfileCrmFieldViewMode
            .fromDomain(e.getActualViewMode())
            .orElse(null);

        // The four parameters are, in order: the CTI flag, the view mode property, the view mode
        // required to enable it, and the actual view mode.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.LAYOUT_CTI_FORCE_TO_VIEW_CAVS,
            CAMPAIGN_PROFILE_LAYOUT_ENFORCE_USERS_TO_VIEW_CAVS_CAN_ONLY_BE_ENABLED_FOR_CUSTOM_SETTINGS_4
                .paramValuesInOrder(
                    RCampaignProfileProperty.LAYOUT_CTI_FORCE_TO_VIEW_CAVS,
                    RCampaignProfileProperty.LAYOUT_CRM_FIELD_VIEW_MODE,
                    RDialProfileCrmFieldViewMode.APPLY_CUSTOM_CAMPAIGN_SETTINGS,
                    actualViewMode
                ).rejectedValue(actualViewMode)
        );
    }

    @Override
    public void visit(DispositionCriteriaWithEmptyDispositionsException e) {
        // Both empty-list and zero-count errors are reported on the disposition counts list as a
        // whole, with codes that take no parameters.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.DISPOSITION_COUNTS,
            CAMPAIGN_PROFILE_DISPOSITION_COUNT_CANNOT_HAVE_EMPTY_DISPOSITION_LIST_FOR_A_COUNT
        );
    }

    @Override
    public void visit(DispositionCriteriaWithZeroCountException e) {
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.DISPOSITION_COUNTS,
            CAMPAIGN_PROFILE_DISPOSITION_COUNT_CANNOT_HAVE_ZERO_COUNT_FOR_A_DISPOSITION_LIST
        );
    }

    @Override
    public void visit(DuplicateDispositionPerSingleCountException e) {
        // Parameters are disposition id, disposition name and the count it was repeated under, in
        // that order.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.DISPOSITION_COUNTS,
            CAMPAIGN_PROFILE_DISPOSITION_COUNT_DUPLICATE_DISPOSITION_3
                .paramValuesInOrder(e.getDispositionId(), e.getDispositionName(), e.getCount())
        );
    }

    @Override
    public void visit(DispositionDoesNotExistInCountCriteriaException e) {
        // Only the unknown disposition id is reported; no name is available for a disposition that
        // does not exist.
        errorReporter.reportErrorForProperty(
            RCampaignProfileProperty.DISPOSITION_COUNTS,
            CAMPAIGN_PROFILE_DISPOSITION_COUNT_REFERENCES_NON_EXISTENT_DISPOSITION_ID_1
                .paramValuesInOrder(e.getDispoId())
        );
    }

    /**
     * Builds the path of one sort-by entry plus a nested property, with the index read from the
     * supplier (the exception) at call time.
     */
    private static IRestProperty sortByFieldProp(
        IntSupplier indexSupplier, IRestProperty property
    ) {
        return RCampaignProfileProperty.FILTER_SORT_BY_FIELDS
            .atIndex(indexSupplier.getAsInt(), property);
    }

    /**
     * Adapter for exceptions that carry their condition index: reads the index once and defers to
     * the int overload.
     */
    private static IRestProperty conditionProp(
        IntSupplier indexSupplier, IRestProperty property
    ) {
        return conditionProp(indexSupplier.getAsInt(), property);
    }

    /**
     * Public so callers holding a plain condition index can build the same filter-condition paths
     * this translator reports against.
     */
    public static IRestProperty conditionProp(int conditionIndex, IRestProperty property) {
        return RCampaignProfileProperty.FILTER_CONDITIONS
            .atIndex(conditionIndex, property);
    }

    /**
     * The reporter is stored as given and used by every visit overload.
     */
    public CampaignProfileToApiErrorTranslator(
        ValidationErrorReporter errorReporter
    ) {
        this.errorReporter = errorReporter;
    }

    /**
     * REST paths of fields inside one filter condition. Each constant forwards every IRestProperty
     * call to a simple property built from its segments, so these paths behave like any other
     * property.
     */
    @AssertRestProperty(RCrmFieldFilterCondition.class)
    public enum RCrmFilterConditionProperty implements IRestProperty {
        /**
         * The first segment names the nested object in the condition and the rest name the field
         * inside it, here variableCondition then contactVariable.
         */
        VAR_CONTACT_VARIABLE("variableCondition", "contactVariable"),
        VAR_OPERATOR("variableCondition", "operator"),
        VAR_SCALAR("variableCondition", "scalar"),
        VAR_PAST_DATE_UNTIL_NOW("variableCondition", "dateTimeUntilNow"),
        VAR_PREDEFINED_SET("variableCondition", "predefinedSet"),
        LAST_ATTEMPTED_PHONE_NUMBER_INDEX("lastAttemptedPhoneNumber", "phoneNumberIndex"),
        PHONE_NUMBER_TIME_ZONE_GMT_OFFSET_NUMBER_INDEX("timeZoneGmtOffset", "phoneNumberIndex");

        /**
         * Holds all path behavior; every interface method below forwards here unchanged.
         */
        private final IRestProperty delegate;

        RCrmFilterConditionProperty(
            String firstPathSegment, String ... restPathSegments
        ) {
            // Varargs let a constant list any number of further segments after the first.
            this.delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
        }

        @Override
        public String getPath() {
            return delegate.getPath();
        }

        @Override
        public String getPropertyName() {
            return delegate.getPropertyName();
        }

        @Override
        public String getDisplayName() {
            return delegate.getDisplayName();
        }

        /**
         * Indexing and appending return delegate-built properties, not enum constants, so derived
         * paths never belong to this enum.
         */
        @Override
        public IRestProperty atIndex(int index, IRestProperty elementProperty) {
            return delegate.atIndex(index, elementProperty);
        }

        @Override
        public IRestProperty atIndex(int index, String elementProperty) {
            return delegate.atIndex(index, elementProperty);
        }

        @Override
        public IRestProperty atIndex(int index) {
            return delegate.atIndex(index);
        }

        @Override
        public IRestProperty append(IRestProperty property) {
            return delegate.append(property);
        }

        @Override
        public IRestProperty append(String elementProperty) {
            return delegate.append(elementProperty);
        }

    }

    /**
     * REST paths inside a sort-by entry; same delegating design as the filter-condition enum, with
     * a single one-segment constant.
     */
    @AssertRestProperty(RSortByCrmFieldCondition.class)
    public enum RCrmFieldSortConditionProperty implements IRestProperty {
        CRM_FIELD("crmField");

        private final IRestProperty delegate;

        RCrmFieldSortConditionProperty(
            String firstPathSegment, String ... restPathSegments
        ) {
            // Built with no extra segments, so the path is just the first segment.
            this.delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
        }

        @Override
        public String getPath() {
            return delegate.getPath();
        }

        @Override
        public String getPropertyName() {
            return delegate.getPropertyName();
        }

        @Override
        public String getDisplayName() {
            return delegate.getDisplayName();
        }

        @Override
        public IRestProperty atIndex(int index, IRestProperty elementProperty) {
            return delegate.atIndex(index, elementProperty);
        }

        @Override
        public IRestProperty atIndex(int index, String elementProperty) {
            return delegate.atIndex(index, elementProperty);
        }

        @Override
        public IRestProperty atIndex(int index) {
            return delegate.atIndex(index);
        }

        @Override
        public IRestProperty append(IRestProperty property) {
            return delegate.append(property);
        }

        @Override
        public IRestProperty append(String elementProperty) {
            return delegate.append(elementProperty);
        }
    }

    /**
     * Pairs each ANI error type with the default-ANI property that a failure of that type should
     * be reported against.
     */
    @AssertEnumMappings
    private enum InvalidAniTypeToRestProp {
        CONF(RCampaignProfileProperty.TRANSCONF_DEFAULT_ANI_FOR_CONFERENCES, InvalidANIException.Type.CONF),
        TRANS(RCampaignProfileProperty.TRANSCONF_DEFAULT_ANI_FOR_TRANSFERS, InvalidANIException.Type.TRANS),
        OUTBOUND(RCampaignProfileProperty.OUTBOUND_DEFAULT_ANI, InvalidANIException.Type.OUTBOUND),
        /**
         * Fallback row used when an error type has no specific property, pointing at
         * IRestProperty.NA.
         */
        NA(IRestProperty.NA, InvalidANIException.Type.NA);

        /**
         * Reverse lookup from domain type to constant, filled once during class initialization.
         */
        private static final Map<InvalidANIException.Type, InvalidAniTypeToRestProp> FROM_DOMAIN_TO_REST;

        static {
            // Enum constants are created before this static block runs, so values() is complete
            // here. If two constants shared a domain type, the later one would overwrite the
            // earlier.
            FROM_DOMAIN_TO_REST = new EnumMap<>(InvalidANIException.Type.class);
            for (InvalidAniTypeToRestProp c : InvalidAniTypeToRestProp.values()) {
                FROM_DOMAIN_TO_REST.put(c.domainType, c);
            }
        }

        private final IRestProperty property;

        private final InvalidANIException.Type domainType;

        InvalidAniTypeToRestProp(IRestProperty property, InvalidANIException.Type domainType) {
            this.property = property;
            this.domainType = domainType;
        }

        /**
         * Returns empty for a type with no row, and also for null, since EnumMap.get returns null
         * for a null key; callers decide the fallback.
         */
        public static Optional<InvalidAniTypeToRestProp> fromDomain(InvalidANIException.Type type) {
            return Optional.ofNullable(FROM_DOMAIN_TO_REST.get(type));
        }

        public IRestProperty getProperty() {
            return property;
        }
    }

}
