/*
 * Converts domain CRM field restriction errors into reports on a ValidationErrorReporter, each
 * aimed at a sub-property of one restrictions REST property. The static translate method builds
 * one instance and sends every nested error through the matching visit overload. Most handlers map
 * the error's domain data type and restriction type to REST enums, build the property path with
 * the nested GetRestProperty visitor, and attach an RValidationErrorCode with a rejected value and
 * ordered parameters. Kinds with no REST error code go to unexpectedError. If a lookup finds no
 * REST counterpart, the helper reports unexpectedError and throws BlockerError, which ends the
 * whole translation.
 */
package com.syratec.ws.admin.rest.contactfields.model.validation;

import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.RFilterCriteriaMapperUtils;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError;
import com.syratec.ws.admin.rest.contactfields.domain.CrmFieldRestrictionError;
import com.syratec.ws.admin.rest.contactfields.model.RContactFieldDataType;
import com.syratec.ws.admin.rest.contactfields.model.RCrmFieldRestrictions;
import com.syratec.ws.admin.rest.contactfields.model.RRestrictionType;

/**
 * Helper class that "translates" internal CRM field restriction domain errors
 * into {@link ValidationErrorReporter} errors.
 */
public class CrmFieldErrorTranslator
    implements CrmFieldRestrictionError.Visitor
{

    /**
     * Translates all errors carried by the given error into errors usable by {@link ValidationErrorReporter}.
     *
     * @param error validation error
     * @param entityType entity type
     * @param restrictionsProperty restrictions property to which errors will be reported
     * @param errorReporter error reporter
     */
    public static void translate(
        final ContactFieldDomainError.CrmFieldRestrictionError error,
        final String entityType,
        final IRestProperty restrictionsProperty,
        final ValidationErrorReporter errorReporter)
    {
        // A fresh instance per call binds the entity type, base property and reporter for this
        // error list only; the visitor keeps no other state between visits.
        final CrmFieldErrorTranslator visitor = new CrmFieldErrorTranslator(
            entityType,
            restrictionsProperty,
            errorReporter
        );
        // Each nested error calls back into its own visit overload, so reports are made in list
        // order. An empty list reports nothing. A BlockerError thrown by a lookup helper escapes
        // forEach, so errors later in the list are never visited.
        error.getFieldRestrictionErrors().forEach(e -> e.accept(visitor));
    }

    /**
     * Reported at the failing restriction's own property, with the data type as the only message
     * parameter and the raw bad value as the rejected value.
     */
    @Override
    public void visit(CrmFieldRestrictionError.NumericRestrictionIsNotANumber error) {
        // The data type is resolved before the restriction type, so if both mappings fail, only
        // the data type failure reaches unexpectedError before the BlockerError.
        final RContactFieldDataType dataType = getDataType(error);
        final RRestrictionType restrictionType = getRestrictionType(error);

        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.CRM_FR_RESTRICTION_MUST_HAVE_NUMERIC_VALUE_1.paramValuesInOrder(dataType).rejectedValue(error.getBadValue())
        );
    }

    /**
     * Uses the same error code as a non-numeric restriction value, so both cases show the same
     * message. Here the rejected value comes from getValidatedValue instead of getBadValue.
     */
    @Override
    public void visit(CrmFieldRestrictionError.NumericDefaultValueIsNotANumber error) {
        final RContactFieldDataType dataType = getDataType(error);
        final RRestrictionType restrictionType = getRestrictionType(error);

        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.CRM_FR_RESTRICTION_MUST_HAVE_NUMERIC_VALUE_1.paramValuesInOrder(dataType).rejectedValue(error.getValidatedValue())
        );
    }

    /**
     * The property is resolved from the error's list restriction type, not its general restriction
     * type, and "items" is appended. For a set or multiset this gives the predefined list property
     * path followed by "items".
     */
    @Override
    public void visit(CrmFieldRestrictionError.NumericListItemIsNotANumber error) {
        final RContactFieldDataType dataType = getDataType(error);
        final RRestrictionType listRestrictionType = getRestrictionType(error.getListRestrictionType(), error);
        errorReporter.reportErrorForProperty(
                propertyFor(listRestrictionType).append("items"),
                RValidationErrorCode.CRM_FR_RESTRICTION_LIST_ITEM_MUST_HAVE_NUMERIC_VALUE_1.paramValuesInOrder(dataType).rejectedValue(error.getValidatedValue())
                );
    }

    /**
     * No REST error code exists for a duplicated restriction type, so it is passed through as an
     * unexpected error.
     */
    @Override
    public void visit(CrmFieldRestrictionError.DuplicateRestrictionType error) {
        errorReporter.unexpectedError(error);
    }

    @Override
    public void visit(CrmFieldRestrictionError.RequiredDefaultValueEmpty error) {
        final RContactFieldDataType dataType = getDataType(error);
        final RRestrictionType restrictionType = getRestrictionType(error);

        // The error is attached to the restriction named by the error, but the message parameters
        // are the REQUIRED property path and the data type, so the text can point at the required
        // flag.
        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.CRM_FR_REQUIRED_DEFAULT_VALUE_IS_EMPTY_2.paramValuesInOrder(propertyFor(RRestrictionType.REQUIRED),dataType).rejectedValue(error.getValidatedValue())
        );
    }

    @Override
    public void visit(CrmFieldRestrictionError.NotApplicableRestrictionType error) {
        final RContactFieldDataType dataType = getDataType(error);
        final RRestrictionType restrictionType = getRestrictionType(error);

        // No rejected value is set here; the data type alone explains why the restriction does not
        // apply.
        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.CRM_FR_RESTRICTION_TYPE_NOT_APPLICABLE_FOR_SELECTED_DATA_TYPE_1.paramValuesInOrder(dataType)
        );
    }

    /**
     * Every reported path is the restrictions property plus the REST property chosen by
     * GetRestProperty. Set and multiset both map to PREDEFINED_LIST, so errors for either land on
     * the same path.
     */
    private IRestProperty propertyFor(final RRestrictionType restrictionType) {
        return restrictionsProperty.append(restrictionType.accept(new GetRestProperty()));
    }

    /**
     * On an empty Optional, the supplier first reports the error as unexpected and then returns
     * BlockerError for orElseThrow to throw. The caller's own report is skipped, and the rest of
     * the error list is never visited.
     */
    private RContactFieldDataType getDataType(final CrmFieldRestrictionError error) {
        return RContactFieldDataType.fromDomain(error.getDataType()).orElseThrow(() -> {
            errorReporter.unexpectedError(error);
            return new ValidationErrorReporter.BlockerError();
        });
    }

    /**
     * Uses the restriction type the error carries itself. The two-argument overload serves
     * handlers whose error names a second type.
     */
    private RRestrictionType getRestrictionType(final CrmFieldRestrictionError error) {
        return getRestrictionType(error.getRestrictionType(), error);
    }

    /**
     * Takes an explicit domain restriction type, which lets the list and conflict handlers resolve
     * a type other than the error's main one. The error object is still what gets reported as
     * unexpected when no mapping exists.
     */
    private RRestrictionType getRestrictionType(final CRMFieldRestrictionType restrictionType, CrmFieldRestrictionError error) {
        return RRestrictionType.fromDomain(restrictionType).orElseThrow(() -> {
            errorReporter.unexpectedError(error);
            return new ValidationErrorReporter.BlockerError();
        });
    }

    /**
     * Temporal restriction values have no REST error code here and are reported as unexpected.
     */
    @Override
    public void visit(CrmFieldRestrictionError.TemporalRestrictionValueIsNotValid error) {
        errorReporter.unexpectedError(error);
    }

    @Override
    public void visit(CrmFieldRestrictionError.TemporalFormatIsNotSet error) {
        errorReporter.unexpectedError(error);
    }

    /**
     * Date bounds are passed with the milliseconds unit label. The bound object is made a string
     * and converted by the shared helper.
     */
    @Override
    public void visit(CrmFieldRestrictionError.DateDefaultValueGreaterThanMaxRestriction error) {
        defaultValueCannotBeGreaterThanMax(error, error.getMaxDate(), DefaultValueUnitType.MILLISECONDS);
    }

    /**
     * Both the default value and the bound are converted with toRestScalarValue for the same data
     * type. The bound goes through String.valueOf first, so numeric and other object bounds are
     * accepted. The rejected value is the converted text, not the raw domain value. The parameter
     * order is value, data type, max and unit label.
     */
    private void defaultValueCannotBeGreaterThanMax(CrmFieldRestrictionError.DefaultValueError error, Object maxValue, DefaultValueUnitType unitType) {
        final RContactFieldDataType dataType = getDataType(error);
        final RRestrictionType restrictionType = getRestrictionType(error);

        final String restScalarValue = RFilterCriteriaMapperUtils.toRestScalarValue(dataType, error.getValidatedValue());
        final String maxRestScalarValue = RFilterCriteriaMapperUtils.toRestScalarValue(dataType, String.valueOf(maxValue));
        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.CRM_FR_DEFAULT_VALUE_CANNOT_BE_GREATER_THAN_MAX_4
                        .rejectedValue(restScalarValue)
                        .paramValuesInOrder(
                                restScalarValue,
                                dataType,
                                maxRestScalarValue,
                                unitType.getUnits()
                        )
        );
    }

    /**
     * Mirror of the date max case, routed to the less-than-min helper with the same milliseconds
     * label.
     */
    @Override
    public void visit(CrmFieldRestrictionError.DateDefaultValueLessThanMinRestriction error) {
        defaultValueCannotBeLessThanMin(error, error.getMinDate(), DefaultValueUnitType.MILLISECONDS);
    }

    /**
     * Same steps as the greater-than-max helper, but with the less-than-min error code and the
     * minimum bound as the third parameter.
     */
    private void defaultValueCannotBeLessThanMin(CrmFieldRestrictionError.DefaultValueError error, Object minValue, DefaultValueUnitType unitType) {
        final RContactFieldDataType dataType = getDataType(error);
        final RRestrictionType restrictionType = getRestrictionType(error);

        final String restScalarValue = RFilterCriteriaMapperUtils.toRestScalarValue(dataType, error.getValidatedValue());
        final String minRestScalarValue = RFilterCriteriaMapperUtils.toRestScalarValue(dataType, String.valueOf(minValue));
        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.CRM_FR_DEFAULT_VALUE_CANNOT_BE_LESS_THAN_MIN_4
                        .rejectedValue(restScalarValue)
                        .paramValuesInOrder(
                                restScalarValue,
                                dataType,
                                minRestScalarValue,
                                unitType.getUnits()
                        )
        );
    }

    /**
     * Date-time bounds reuse the date handling, so the message looks the same as for a date field,
     * apart from the data type parameter.
     */
    @Override
    public void visit(CrmFieldRestrictionError.DateTimeDefaultValueGreaterThanMaxRestriction error) {
        defaultValueCannotBeGreaterThanMax(error, error.getMaxDate(), DefaultValueUnitType.MILLISECONDS);
    }

    @Override
    public void visit(CrmFieldRestrictionError.DateTimeDefaultValueLessThanMinRestriction error) {
        defaultValueCannotBeLessThanMin(error, error.getMinDate(), DefaultValueUnitType.MILLISECONDS);
    }

    /**
     * Time period bounds also use the milliseconds label.
     */
    @Override
    public void visit(CrmFieldRestrictionError.TimePeriodDefaultValueGreaterThanMaxRestriction error) {
        defaultValueCannotBeGreaterThanMax(error, error.getMax(), DefaultValueUnitType.MILLISECONDS);
    }

    @Override
    public void visit(CrmFieldRestrictionError.TimePeriodDefaultValueLessThanMinRestriction error) {
        defaultValueCannotBeLessThanMin(error, error.getMin(), DefaultValueUnitType.MILLISECONDS);
    }

    /**
     * The system's largest possible time period is reported with the same code as a user-set max,
     * so the message does not tell them apart.
     */
    @Override
    public void visit(CrmFieldRestrictionError.TimePeriodDefaultValueGreaterThanMaxPossible error) {
        defaultValueCannotBeGreaterThanMax(error, error.getMax(), DefaultValueUnitType.MILLISECONDS);
    }

    /**
     * Invalid temporal formats have no REST mapping and are reported as unexpected.
     */
    @Override
    public void visit(CrmFieldRestrictionError.TemporalFormatIsNotValid error) {
        errorReporter.unexpectedError(error);
    }

    /**
     * A generic bad default value carries no detail to map, so it becomes an unexpected error.
     */
    @Override
    public void visit(CrmFieldRestrictionError.GenericBadDefaultValue error) {
        errorReporter.unexpectedError(error);
    }

    /**
     * The error's main restriction type is the predefined list. The error is attached to the
     * conflicting restriction's property, and the parameters name the conflicting path first and
     * the list path second.
     */
    @Override
    public void visit(CrmFieldRestrictionError.ListRestrictionConflictsWithAnotherRestriction error) {
        final RRestrictionType listRestrictionType = getRestrictionType(error.getRestrictionType(), error);
        final RRestrictionType conflictsWithType = getRestrictionType(error.getConflictsWith(), error);

        errorReporter.reportErrorForProperty(
                propertyFor(conflictsWithType),
                RValidationErrorCode.CRM_FR_RESTRICTION_CONFLICTS_WITH_PREDEFINED_LIST_2.paramValuesInOrder(
                        propertyFor(conflictsWithType),
                        propertyFor(listRestrictionType)
                )
        );
    }

    /**
     * Invalid list ids are reported as unexpected.
     */
    @Override
    public void visit(CrmFieldRestrictionError.InvalidListIds error) {
        errorReporter.unexpectedError(error);
    }

    /**
     * No data type lookup happens here, so an unmapped data type cannot block this report. The
     * path ends in "items" and the duplicate itself is the rejected value.
     */
    @Override
    public void visit(CrmFieldRestrictionError.DuplicateListItemValue error) {
        final RRestrictionType restrictionType = getRestrictionType(error);
        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType).append("items"),
                RValidationErrorCode.CRM_FR_PREDEFINED_LIST_CANNOT_CONTAIN_DUPLICATES
                        .rejectedValue(error.getDuplicateValue())
        );
    }

    /**
     * Empty list values are reported as unexpected.
     */
    @Override
    public void visit(CrmFieldRestrictionError.EmptyListValues error) {
        errorReporter.unexpectedError(error);
    }

    /**
     * A time period default that is not a millisecond number is reported as unexpected instead of
     * with a numeric-value code.
     */
    @Override
    public void visit(CrmFieldRestrictionError.TimePeriodDefaultValueNotAMillisecondNumber error) {
        errorReporter.unexpectedError(error);
    }

    /**
     * Invalid boolean defaults are reported as unexpected.
     */
    @Override
    public void visit(CrmFieldRestrictionError.InvalidBooleanDefaultValue error) {
        errorReporter.unexpectedError(error);
    }

    /**
     * Numeric bounds use the "value" unit label instead of a measurement unit.
     */
    @Override
    public void visit(CrmFieldRestrictionError.NumberDefaultValueLessThanMin error) {
        defaultValueCannotBeLessThanMin(error, error.getMin(), DefaultValueUnitType.NUMBER_VALUE);
    }

    @Override
    public void visit(CrmFieldRestrictionError.NumberDefaultValueGreaterThanMax error) {
        defaultValueCannotBeGreaterThanMax(error, error.getMax(), DefaultValueUnitType.NUMBER_VALUE);
    }

    /**
     * Only the restriction type is resolved, and the rejected value is the validated default.
     */
    @Override
    public void visit(CrmFieldRestrictionError.EmailAddressDefaultValueHasInvalidFormat error) {
        final RRestrictionType restrictionType = getRestrictionType(error);
        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.INVALID_EMAIL_ADDRESS_FORMAT
                        .rejectedValue(error.getValidatedValue())
        );
    }

    /**
     * MUST_NOT_BE_EMPTY is reported with no rejected value or parameters.
     */
    @Override
    public void visit(CrmFieldRestrictionError.RestrictionValueCannotBeEmpty error) {
        final RRestrictionType restrictionType = getRestrictionType(error);
        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.MUST_NOT_BE_EMPTY
        );
    }

    /**
     * This is the only handler that uses the entityType given to the constructor; it is the single
     * message parameter.
     */
    @Override
    public void visit(CrmFieldRestrictionError.DefaultValuesNotSupportedForThisEntityType error) {
        final RRestrictionType restrictionType = getRestrictionType(error);
        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.CRM_FR_DEFAULT_VALUE_NOT_APPLICABLE_FOR_ENTITY_1.paramValuesInOrder(entityType)
        );
    }

    /**
     * The database length limit is reported with the same code as a user-set max length, with the
     * characters unit label and the limit as the bound.
     */
    @Override
    public void visit(CrmFieldRestrictionError.StringDefaultValueLongerThanDbLimit error) {
        defaultValueCannotBeGreaterThanMax(error, error.getMaxAllowedStringLength(), DefaultValueUnitType.NUM_CHARACTERS);
    }

    /**
     * A default that is not in the predefined set is reported as unexpected.
     */
    @Override
    public void visit(CrmFieldRestrictionError.ListItemDefaultValueNotFromPredefinedSet error) {
        errorReporter.unexpectedError(error);
    }

    /**
     * Parameters are the raw validated value, the data type and the allowed digit count. Unlike
     * the bound helpers, the value is not converted with toRestScalarValue.
     */
    @Override
    public void visit(CrmFieldRestrictionError.NumericDefaultValueHasTooManyDigitsBeforeDecimal error) {
        final RContactFieldDataType dataType = getDataType(error);
        final RRestrictionType restrictionType = getRestrictionType(error);

        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.CRM_FR_NUMERIC_DEFAULT_VALUE_HAS_MORE_DIGITS_BEFORE_DECIMAL_POINT_THAN_ALLOWED_3.paramValuesInOrder(
                    error.getValidatedValue(),
                    dataType,
                    error.getAllowedNumDigitsBefore()
                )
                .rejectedValue(error.getValidatedValue())
        );
    }

    /**
     * Mirror of the before-decimal case, with the allowed digit count after the decimal point.
     */
    @Override
    public void visit(CrmFieldRestrictionError.NumericDefaultValueHasTooManyDigitsAfterDecimal error) {
        final RContactFieldDataType dataType = getDataType(error);
        final RRestrictionType restrictionType = getRestrictionType(error);

        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.CRM_FR_NUMERIC_DEFAULT_VALUE_HAS_MORE_DIGITS_AFTER_DECIMAL_POINT_THAN_ALLOWED_3.paramValuesInOrder(
                    error.getValidatedValue(),
                    dataType,
                    error.getAllowedNumDigitsAfter()
                )
                .rejectedValue(error.getValidatedValue())
        );
    }

    /**
     * National and international phone format errors share one error code, so the REST response
     * does not say which format failed.
     */
    @Override
    public void visit(CrmFieldRestrictionError.InvalidPhoneNumberNationalFormat error) {
        final RRestrictionType restrictionType = getRestrictionType(error);
        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.INVALID_PHONE_NUMBER_FORMAT.rejectedValue(error.getValidatedValue())
        );
    }

    @Override
    public void visit(CrmFieldRestrictionError.InvalidPhoneNumberInternationalFormat error) {
        final RRestrictionType restrictionType = getRestrictionType(error);
        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.INVALID_PHONE_NUMBER_FORMAT.rejectedValue(error.getValidatedValue())
        );
    }

    /**
     * The message parameters are the validated value and the pattern it failed to match.
     */
    @Override
    public void visit(CrmFieldRestrictionError.DefaultValueDoesNotMatchPattern error) {
        final RRestrictionType restrictionType = getRestrictionType(error);
        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.CRM_FR_DEFAULT_VALUE_DOES_NOT_MATCH_REGEX_PATTERN_2.paramValuesInOrder(
                        error.getValidatedValue(),
                        error.getPattern()
                ).rejectedValue(error.getValidatedValue())
        );
    }

    /**
     * This is reported with a bare error code, carrying no rejected value and no parameters.
     */
    @Override
    public void visit(CrmFieldRestrictionError.ManyDefaultValuesSelectedForSet error) {
        final RRestrictionType restrictionType = getRestrictionType(error);
        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.CRM_FR_MANY_DEFAULT_VALUES_SELECTED_FOR_PREDEFINED_LIST_WITH_SINGLE_VALUE_SELECTION
        );
    }

    /**
     * Time-of-day bounds use the max helper with the milliseconds label, like date and time period
     * bounds.
     */
    @Override
    public void visit(CrmFieldRestrictionError.TimeDefaultValueAfterMax error) {
        defaultValueCannotBeGreaterThanMax(error, error.getMax(), DefaultValueUnitType.MILLISECONDS);
    }

    @Override
    public void visit(CrmFieldRestrictionError.TimeDefaultValueBeforeMin error) {
        defaultValueCannotBeLessThanMin(error, error.getMin(), DefaultValueUnitType.MILLISECONDS);
    }

    /**
     * String length bounds use the characters label. The bound here is a length, while the value
     * shown is the default itself, converted for the data type.
     */
    @Override
    public void visit(CrmFieldRestrictionError.StringDefaultValueLengthLessThanMin error) {
        defaultValueCannotBeLessThanMin(error, error.getMinAllowedLength(), DefaultValueUnitType.NUM_CHARACTERS);
    }

    @Override
    public void visit(CrmFieldRestrictionError.StringDefaultValueLengthGreaterThanMax error) {
        defaultValueCannotBeGreaterThanMax(error, error.getMaxAllowedLength(), DefaultValueUnitType.NUM_CHARACTERS);
    }

    /**
     * The rejected value is the validated default URL.
     */
    @Override
    public void visit(CrmFieldRestrictionError.BadUrlDefaultValue error) {
        final RRestrictionType restrictionType = getRestrictionType(error);
        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.INVALID_URL_FORMAT.rejectedValue(error.getValidatedValue())
        );
    }

    /**
     * Both bounds are converted for the data type, and the min is used as the rejected value. The
     * data type comes first in the parameters here, unlike the default-value helpers, where it
     * comes second.
     */
    @Override
    public void visit(CrmFieldRestrictionError.MinValueGreaterThanMax error) {
        final RContactFieldDataType dataType = getDataType(error);
        final RRestrictionType restrictionType = getRestrictionType(error);
        final String restMinValue = RFilterCriteriaMapperUtils.toRestScalarValue(dataType, error.getMin());
        final String restMaxValue = RFilterCriteriaMapperUtils.toRestScalarValue(dataType, error.getMax());
        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.CRM_FR_MIN_RESTRICTION_VALUE_GREATER_THAN_MAX_RESTRICTION_VALUE_3.paramValuesInOrder(
                        dataType,
                        restMinValue,
                        restMaxValue
                ).rejectedValue(restMinValue)
        );
    }

    /**
     * The rejected value is the regular expression that failed to compile or validate, not a
     * default value.
     */
    @Override
    public void visit(CrmFieldRestrictionError.RegexpValueIsInvalid error) {
        final RRestrictionType restrictionType = getRestrictionType(error);
        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.INVALID_REGEXP.rejectedValue(error.getBadRegexp())
        );
    }

    /**
     * Only the data type is passed as a parameter, and no rejected value is set.
     */
    @Override
    public void visit(CrmFieldRestrictionError.MaxLengthCannotBeZero error) {
        final RContactFieldDataType dataType = getDataType(error);
        final RRestrictionType restrictionType = getRestrictionType(error);
        errorReporter.reportErrorForProperty(propertyFor(restrictionType), RValidationErrorCode.CRM_FR_MAX_STRING_LENGTH_RESTRICTION_CANNOT_BE_EMPTY_1
                .paramValuesInOrder(dataType)
        );
    }

    /**
     * An unknown currency id is reported as unexpected.
     */
    @Override
    public void visit(CrmFieldRestrictionError.CurrencyTypeNotFoundById error) {
        errorReporter.unexpectedError(error);
    }

    /**
     * The rejected value is the actual precision, and the parameters give the allowed range as min
     * then max.
     */
    @Override
    public void visit(CrmFieldRestrictionError.PrecisionNotInValidRange error) {
        final RRestrictionType restrictionType = getRestrictionType(error);
        errorReporter.reportErrorForProperty(propertyFor(restrictionType), RValidationErrorCode.MUST_BE_IN_RANGE_2
            .rejectedValue(error.getActualPrecision())
            .paramValuesInOrder(error.getMinAllowed(), error.getMaxAllowed()));
    }

    /**
     * Same shape as the precision range check, but for scale.
     */
    @Override
    public void visit(CrmFieldRestrictionError.ScaleNotInValidRange error) {
        final RRestrictionType restrictionType = getRestrictionType(error);
        errorReporter.reportErrorForProperty(propertyFor(restrictionType), RValidationErrorCode.MUST_BE_IN_RANGE_2
            .rejectedValue(error.getActualScale())
            .paramValuesInOrder(error.getMinAllowed(), error.getMaxAllowed()));
    }

    /**
     * Parameters are precision, scale, data type and the total allowed, in that order. No rejected
     * value is set because the fault lies in the pair, not in one field.
     */
    @Override
    public void visit(CrmFieldRestrictionError.PrecisionAndScaleGreaterThanMax error) {
        final RContactFieldDataType dataType = getDataType(error);
        final RRestrictionType restrictionType = getRestrictionType(error);
        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.CRM_FR_SUM_OF_PRECISION_AND_SCALE_CANNOT_EXCEED_MAX_ALLOWED_4.paramValuesInOrder(
                    error.getActualPrecision(), error.getActualScale(), dataType, error.getTotalAllowed()
                )
        );
    }

    /**
     * The bound check is against the largest possible time period, so the max-restriction helper
     * is used with the milliseconds label.
     */
    @Override
    public void visit(CrmFieldRestrictionError.MaxTimePeriodMillisGreaterThanPossibleMax error) {
        maxRestrictionValueGreaterThanMaxAllowed(error, error.getActualMillis(), error.getMax(), DefaultValueUnitType.MILLISECONDS);
    }

    /**
     * The raw value serves as both the rejected value and the first parameter, with the data type
     * second.
     */
    @Override
    public void visit(CrmFieldRestrictionError.NegativeNumbericValue error) {

        final RContactFieldDataType dataType = getDataType(error);
        final RRestrictionType restrictionType = getRestrictionType(error);
        errorReporter.reportErrorForProperty(propertyFor(restrictionType), RValidationErrorCode.CRM_FR_NUMERIC_RESTRICTION_VALUE_CANNOT_BE_NEGATIVE_2
            .rejectedValue(error.getValue())
            .paramValuesInOrder(
                    error.getValue(),
                    dataType
                ));
    }

    /**
     * The string max length restriction is checked against the database column limit, with the
     * characters label.
     */
    @Override
    public void visit(CrmFieldRestrictionError.StringMaxLengthRestrictionGreaterThanDbLimit error) {
        maxRestrictionValueGreaterThanMaxAllowed(error, error.getActualLength(), error.getMaxAllowedByDbLength(), DefaultValueUnitType.NUM_CHARACTERS);
    }

    /**
     * Unlike the default-value helpers, the actual and allowed values are passed as they are,
     * without toRestScalarValue conversion. The parameter order is actual value, unit label, data
     * type and max allowed.
     */
    private void maxRestrictionValueGreaterThanMaxAllowed(CrmFieldRestrictionError error, Object actualValue, Object maxAllowed, DefaultValueUnitType unitType) {
        final RContactFieldDataType dataType = getDataType(error);
        final RRestrictionType restrictionType = getRestrictionType(error);

        errorReporter.reportErrorForProperty(
                propertyFor(restrictionType),
                RValidationErrorCode.CRM_FR_MAX_RESTRICTION_VALUE_EXCEEDS_MAX_ALLOWED_4.rejectedValue(actualValue)
                        .paramValuesInOrder(
                            actualValue,
                            unitType.getUnits(),
                            dataType,
                            maxAllowed
                        )
        );

    }

    /**
     * Maps each REST restriction type to the REST property name that propertyFor appends. Set and
     * multiset both return PREDEFINED_LIST, and the default value type returns the plural
     * DEFAULT_VALUES.
     */
    private static class GetRestProperty implements RRestrictionType.Visitor<RCrmFieldRestrictions.Property> {
        @Override
        public RCrmFieldRestrictions.Property visitMin() {
            return RCrmFieldRestrictions.Property.MIN;
        }

        @Override
        public RCrmFieldRestrictions.Property visitMax() {
            return RCrmFieldRestrictions.Property.MAX;
        }

        @Override
        public RCrmFieldRestrictions.Property visitPrecision() {
            return RCrmFieldRestrictions.Property.PRECISION;
        }

        @Override
        public RCrmFieldRestrictions.Property visitScale() {
            return RCrmFieldRestrictions.Property.SCALE;
        }

        @Override
        public RCrmFieldRestrictions.Property visitDateFormat() {
            return RCrmFieldRestrictions.Property.DATE_DISPLAY_FORMAT;
        }

        @Override
        public RCrmFieldRestrictions.Property visitTimeFormat() {
            return RCrmFieldRestrictions.Property.TIME_DISPLAY_FORMAT;
        }

        @Override
        public RCrmFieldRestrictions.Property visitTimePeriodFormat() {
            return RCrmFieldRestrictions.Property.TIME_PERIOD_DISPLAY_FORMAT;
        }

        @Override
        public RCrmFieldRestrictions.Property visitCurrencyType() {
            return RCrmFieldRestrictions.Property.CURRENCY;
        }

        @Override
        public RCrmFieldRestrictions.Property visitRegexp() {
            return RCrmFieldRestrictions.Property.REGEXP;
        }

        @Override
        public RCrmFieldRestrictions.Property visitRequired() {
            return RCrmFieldRestrictions.Property.REQUIRED;
        }

        @Override
        public RCrmFieldRestrictions.Property visitSet() {
            return RCrmFieldRestrictions.Property.PREDEFINED_LIST;
        }

        @Override
        public RCrmFieldRestrictions.Property visitMultiset() {
            return RCrmFieldRestrictions.Property.PREDEFINED_LIST;
        }

        @Override
        public RCrmFieldRestrictions.Property visitDefaultValue() {
            return RCrmFieldRestrictions.Property.DEFAULT_VALUES;
        }
    }
    /**
     * Supplies the unit label that the bound helpers pass as a message parameter. Only the label
     * string reaches the error code.
     */
    private enum DefaultValueUnitType {
        NUM_CHARACTERS("characters"), MILLISECONDS("milliseconds"), NUMBER_VALUE("value");

        private final String units;

        DefaultValueUnitType(String units) {
            this.units = units;
        }

        public String getUnits() {
            return units;
        }
    }

    /**
     * Used only as the parameter of the default-values-not-supported error.
     */
    private final String entityType;
    /**
     * The base path that every reported property is built on.
     */
    private final IRestProperty restrictionsProperty;
    /**
     * Receives every report, including the unexpectedError call made just before any BlockerError.
     */
    private final ValidationErrorReporter errorReporter;

    /**
     * Public, so it can also be built directly and passed to accept. translate creates one per
     * call with the same three values.
     */
    public CrmFieldErrorTranslator(
        final String entityType,
        final IRestProperty restrictionsProperty,
        final ValidationErrorReporter errorReporter)
    {
        this.entityType = entityType;
        this.restrictionsProperty = restrictionsProperty;
        this.errorReporter = errorReporter;
    }
}
