/*
 * Converts each kind of CRM filter criteria validation error from the domain layer into a REST
 * validation error on a given property. Each overload takes one exception type and maps domain
 * values such as operators, data types and set modes to their REST enums. It then passes the
 * ValidationErrorReporter a coded error with ordered message parameters and, where there is one,
 * the rejected value. Callers choose the overload by exception type and supply the property paths;
 * three exception types are passed on as unexpected errors instead of property errors. The class
 * holds no state and cannot be instantiated.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.validation;

import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.*;

import com.syratec.cc.interfaces.FieldSetType;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RComparisonOperator;
import com.syratec.ws.admin.rest.api.export.recordings.variables.model.RPredefinedValueSelection;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CrmFilterCriteriaCommonError;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.contactfields.model.RContactFieldDataType;
import com.google.common.base.MoreObjects;

import java.util.Objects;
import java.util.stream.Collectors;

@Tested
public class CrmFilterCriteriaCommonErrorTranslator {
    private CrmFilterCriteriaCommonErrorTranslator() {
    }

    public static void translate(CrmFilterCriteriaCommonError.LimitOfDigitsAfterDecimalPointReachedException e,
                                 IRestProperty property,
                                 ValidationErrorReporter errorReporter) {
        // firstNonNull falls back to an empty string, so a missing bad number still gives a
        // non-null message parameter and rejected value.
        final String badNumber = MoreObjects.firstNonNull(e.getBadNumber(), "");
        errorReporter.reportErrorForProperty(
                property,
                FILTER_NUMERIC_SCALAR_VALUE_HAS_MORE_DIGITS_AFTER_DECIMAL_POINT_THAN_ALLOWED_2.paramValuesInOrder(badNumber, e.getMaxAllowedAfterDecimal())
                                                                                               .rejectedValue(badNumber)
        );
    }

    public static void translate(CrmFilterCriteriaCommonError.LimitOfDigitsBeforeDecimalPointReachedException e,
                                 IRestProperty property,
                                 ValidationErrorReporter errorReporter) {
        final String badNumber = MoreObjects.firstNonNull(e.getBadNumber(), "");
        errorReporter.reportErrorForProperty(
                property,
                FILTER_NUMERIC_SCALAR_VALUE_HAS_MORE_DIGITS_BEFORE_DECIMAL_POINT_THAN_ALLOWED_2.paramValuesInOrder(badNumber, e.getMaxAllowedNumOfDigitsBeforeDecimal())
                                                                                                .rejectedValue(badNumber)
        );
    }

    public static void translate(CrmFilterCriteriaCommonError.IncompatibleConditionOperatorException e,
                                 IRestProperty property,
                                 ValidationErrorReporter errorReporter) {
        // A used operator or data type with no REST counterpart becomes a null parameter, while
        // unmappable allowed operators are dropped. For example, two allowed domain operators
        // where one maps to LESS_THAN and the other has no mapping give a set holding just
        // LESS_THAN.
        errorReporter.reportErrorForProperty(
                property,
                FILTER_CONDITION_OPERATOR_CANNOT_BE_APPLIED_FOR_LHS_DATA_TYPE_3.paramValuesInOrder(
                        RComparisonOperator.fromDomain(e.getOperator()).orElse(null),
                        RContactFieldDataType.fromDomain(e.getDataType()).orElse(null),
                        e.getAllowedOperators()
                         .stream()
                         .map(op -> RComparisonOperator.fromDomain(op).orElse(null))
                         .filter(Objects::nonNull)
                         .collect(Collectors.toSet())
                )
        );
    }

    public static void translate(CrmFilterCriteriaCommonError.LhsTypeNotCompatibleWithTimePeriodValueException e,
                                 IRestProperty pastTimeUntilNowProp,
                                 IRestProperty scalarProp,
                                 IRestProperty predefinedSetProp,
                                 ValidationErrorReporter errorReporter) {
        final FieldSetType fieldSetType = e.getFieldSetType();
        // A field set type with no REST mapping is treated as NONE, so the message then points to
        // the scalar property.
        final RPredefinedValueSelection restSetRestriction = RPredefinedValueSelection.fromDomain(fieldSetType).orElse(
                RPredefinedValueSelection.NONE);
        // The error is placed on the time-period property and names the property that should have
        // been used instead: the scalar one for NONE, and the predefined set one for single or
        // multiple selection.
        errorReporter.reportErrorForProperty(
                pastTimeUntilNowProp,
                FILTER_CONDITION_WRONG_RHS_PROPERTY_USED_FOR_LHS_TYPE_3.paramValuesInOrder(
                        pastTimeUntilNowProp,
                        RContactFieldDataType.fromDomain(e.getDataType()).orElse(null),
                        restSetRestriction.accept(new RPredefinedValueSelection.Visitor<IRestProperty>() {
                            @Override
                            public IRestProperty visitNone() {
                                return scalarProp;
                            }

                            @Override
                            public IRestProperty visitSingleValue() {
                                return predefinedSetProp;
                            }

                            @Override
                            public IRestProperty visitMultipleValues() {
                                return predefinedSetProp;
                            }
                        })));
    }

    public static void translate(CrmFilterCriteriaCommonError.NumericScalarRhsIsNotANumberException e,
                                 IRestProperty property,
                                 ValidationErrorReporter errorReporter) {
        // Unlike the digit-limit cases, the bad number is not defaulted, so a null from the
        // exception is passed on as is.
        RContactFieldDataType dataType = RContactFieldDataType.fromDomain(e.getDataType()).orElse(null);
        errorReporter.reportErrorForProperty(
                property,
                FILTER_NUMERIC_SCALAR_VALUE_IS_NOT_A_NUMBER_2.paramValuesInOrder(e.getBadNumber(), dataType)
                                                              .rejectedValue(e.getBadNumber())
        );
    }

    public static void translate(CrmFilterCriteriaCommonError.InvalidTemporalValueFormatException e,
                                 ValidationErrorReporter errorReporter) {
        // This overload takes no property and reports the exception as an unexpected error; the
        // predefined value format and existence overloads below do the same.
        errorReporter.unexpectedError(e);
    }

    public static void translate(CrmFilterCriteriaCommonError.InvalidConditionGroupingExpressionException e,
                                 IRestProperty property,
                                 ValidationErrorReporter errorReporter) {
        // The message shows the rejected expression together with the number of conditions
        // actually present.
        errorReporter.reportErrorForProperty(
                property,
                FILTER_INVALID_CUSTOM_GROUPING_EXPRESSION_2.paramValuesInOrder(e.getBadExpression(),
                                                                               e.getActualNumberOfConditions())
                                                            .rejectedValue(e.getBadExpression())
        );
    }

    public static void translate(CrmFilterCriteriaCommonError.BadPredefinedValuesFormatException e,
                                 ValidationErrorReporter errorReporter) {
        errorReporter.unexpectedError(e);
    }

    public static void translate(CrmFilterCriteriaCommonError.NonExistentPredefinedValueException e,
                                 ValidationErrorReporter errorReporter) {
        errorReporter.unexpectedError(e);
    }

    public static void translate(CrmFilterCriteriaCommonError.MultiplePredefinedValuesSelectedForSingleValueModeException e,
                                 IRestProperty property,
                                 ValidationErrorReporter errorReporter) {
        // The only parameter is the fixed SINGLE_VALUE mode; nothing from the exception is used.
        errorReporter.reportErrorForProperty(
                property,
                FILTER_MULTIPLE_PREDEFINED_VALUES_USED_FOR_SINGLE_VALUE_SELECTION_MODE_1.paramValuesInOrder(RPredefinedValueSelection.SINGLE_VALUE)
        );
    }

    public static void translate(CrmFilterCriteriaCommonError.DuplicateOrderIdInPredefinedSetException e,
                                 IRestProperty property,
                                 ValidationErrorReporter errorReporter) {
        // This error code takes no message parameters; only the duplicated value is reported as
        // rejected.
        errorReporter.reportErrorForProperty(
                property,
                FILTER_DUPLICATE_VALUES_NOT_ALLOWED_IN_PREDEFINED_SET
                        .rejectedValue(e.getDupeValue())
        );
    }

    public static void translate(CrmFilterCriteriaCommonError.FilterConditionContainsDisabledValuesException e,
                                 IRestProperty predefinedValuesProperty,
                                 ValidationErrorReporter errorReporter) {

        // One error is reported per map entry, each on the list element at that index, so an empty
        // map reports nothing. For example, entries at 0 and 3 give errors at indexes 0 and 3 of
        // the predefined values property.
        e.getIndexToDisabledValue().forEach(
                (valueIndex, disabledValue) ->
                        errorReporter.reportErrorForProperty(
                                predefinedValuesProperty.atIndex(valueIndex),
                                FILTER_CONDITION_CONTAINS_DISABLED_PREDEFINED_VALUE_1.paramValuesInOrder(disabledValue)
                                    .rejectedValue(disabledValue)
                        )
        );
    }
}
