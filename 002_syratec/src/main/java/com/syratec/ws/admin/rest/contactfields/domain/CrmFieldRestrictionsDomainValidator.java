/*
 * Checks the restriction values set on a CRM field against the field's data type and returns each
 * problem found as a CrmFieldRestrictionError. Each public validate call builds a fresh
 * ValidationContext. The context splits the input into applicable, non-applicable and repeated
 * restrictions. doValidate then runs a fixed sequence: type and duplicate errors, Set/Multiset
 * items, type-specific attributes, Min, Max, their ordering, Regexp and the default value.
 * Per-type rules come from shared Validator instances in DATA_TYPE_TO_VALIDATOR, which report only
 * through the context. Once a blocker error is stored, adding an error of another class throws
 * BlockerError, and validate returns what was collected up to then.
 */
package com.syratec.ws.admin.rest.contactfields.domain;

import com.syratec.cc.datatype.common.formatter.FormatterFactory;
import com.syratec.cc.datatype.common.formatter.SetItem;
import com.syratec.cc.datatype.common.validator.NumberValidator;
import com.syratec.cc.datatype.common.validator.ValidatorFactory;
import com.syratec.cc.datatype.common.validator.exceptions.DateAfterException;
import com.syratec.cc.datatype.common.validator.exceptions.DateBeforeException;
import com.syratec.cc.datatype.common.validator.exceptions.DateTimeAfterException;
import com.syratec.cc.datatype.common.validator.exceptions.DateTimeBeforeException;
import com.syratec.cc.datatype.common.validator.exceptions.EmailFormatException;
import com.syratec.cc.datatype.common.validator.exceptions.EmptyValueException;
import com.syratec.cc.datatype.common.validator.exceptions.InvalidBooleanException;
import com.syratec.cc.datatype.common.validator.exceptions.InvalidDateException;
import com.syratec.cc.datatype.common.validator.exceptions.InvalidDateTimeException;
import com.syratec.cc.datatype.common.validator.exceptions.InvalidNumberException;
import com.syratec.cc.datatype.common.validator.exceptions.InvalidTimeException;
import com.syratec.cc.datatype.common.validator.exceptions.InvalidTimePeriodException;
import com.syratec.cc.datatype.common.validator.exceptions.LongValueException;
import com.syratec.cc.datatype.common.validator.exceptions.NotFromSetException;
import com.syratec.cc.datatype.common.validator.exceptions.NumberDigitsAfterException;
import com.syratec.cc.datatype.common.validator.exceptions.NumberDigitsBeforeException;
import com.syratec.cc.datatype.common.validator.exceptions.NumberMaxException;
import com.syratec.cc.datatype.common.validator.exceptions.NumberMinException;
import com.syratec.cc.datatype.common.validator.exceptions.PhoneFormatException;
import com.syratec.cc.datatype.common.validator.exceptions.RegexpException;
import com.syratec.cc.datatype.common.validator.exceptions.SingleSelectionException;
import com.syratec.cc.datatype.common.validator.exceptions.StringMaxException;
import com.syratec.cc.datatype.common.validator.exceptions.StringMinException;
import com.syratec.cc.datatype.common.validator.exceptions.TimeAfterException;
import com.syratec.cc.datatype.common.validator.exceptions.TimeBeforeException;
import com.syratec.cc.datatype.common.validator.exceptions.TimePeriodIncorrectFormatException;
import com.syratec.cc.datatype.common.validator.exceptions.TimePeriodMaxException;
import com.syratec.cc.datatype.common.validator.exceptions.TimePeriodMinException;
import com.syratec.cc.datatype.common.validator.exceptions.TimePeriodTooBigException;
import com.syratec.cc.datatype.common.validator.exceptions.URLFormatException;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.CurrencyType;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.contactfields.domain.CrmFieldRestrictionError.*;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.inject.Provider;

import lombok.NonNull;
import lombok.SneakyThrows;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

/**
 * This class is responsible for:
 * <ul>
 * <li>validating restrictions against different data types: restrictions that do not match a particular data type,
 * duplicated restrictions and restrictions conflicting with a 'List' restriction are reported.
 * <li>making sure that all required restrictions are set and that <b>empty restriction values are not allowed</b>.
 * <li>validating restrictions against other restrictions of the same instance. For example, Min and Max are verified and
 * <code>Min</code> should not be greater than <code>Max</code>.
 * <li>composing lists of errors associated with the particular restrictions. If an error is a "blocker error", validation
 * is stopped and the errors collected so far are returned. For example, if both <code>Set</code> and <code>Multiset</code>
 * restrictions are specified, remaining checks cannot be done.
 * </ul>
 * Behaviour differences are specified as {@link Settings settings} which are passed as a constructor parameter.
 */
public class CrmFieldRestrictionsDomainValidator {

    /**
     * Handed to every ValidationContext; get() is invoked only through
     * ValidationContext.getNumberFormat during the default value check, so the format is resolved
     * at that moment and not at construction.
     */
    private final Provider<PhoneUtils.NumberFormat> numberFormatProvider;

    /**
     * When false, any DEFAULT_VALUE restriction yields DefaultValuesNotSupportedForThisEntityType
     * and its value is never examined.
     */
    private final boolean supportsDefaultValues;

    /**
     * Copies both settings into fields; the instance keeps no other state, and every mutable
     * detail of a run lives in the context built per call.
     */
    public CrmFieldRestrictionsDomainValidator(@NonNull final Settings settings) {
        this.numberFormatProvider = settings.getNumberFormatProvider();
        this.supportsDefaultValues = settings.isSupportsDefaultValues();
    }

    /**
     * Overload for tests: puts the first restriction and the varargs into one list and passes it
     * on with no extra restrictions. A null element in otherRestrictions is rejected by Guava's
     * ImmutableList builder before validation starts.
     */
    @VisibleForTesting
    Collection<CrmFieldRestrictionError> validate(
            @NonNull CRMFieldDataType dataType,
            @NonNull CRMFieldRestrictionValue restriction,
            CRMFieldRestrictionValue... otherRestrictions
    ) {
        return validate(
            dataType,
            ImmutableList.<CRMFieldRestrictionValue>builder()
                .add(restriction)
                .add(otherRestrictions)
                .build()
        );
    }

    /**
     * Merges the collection and the varargs into one list, validates it against the data type and
     * returns the errors grouped as described at getCollectedErrors. An empty input is still
     * checked, so required restrictions such as Precision, Scale or a temporal format are reported
     * as missing.
     */
    public Collection<CrmFieldRestrictionError> validate(
            @NonNull final CRMFieldDataType dataType,
            @NonNull final Collection<CRMFieldRestrictionValue> restrictions,
            CRMFieldRestrictionValue... otherRestrictions
    ) {
        // One context per call holds the errors, the blocker marker and the list items, so nothing
        // carries over from one call to the next.
        final ValidationContext context = ValidationContext.create(
            dataType,
            ImmutableList.<CRMFieldRestrictionValue>builder().addAll(restrictions).add(otherRestrictions).build(),
            numberFormatProvider
        );

        // BlockerError is thrown out of addError through SneakyThrows as soon as an error of
        // another class follows a blocker error; it can come from any step of doValidate.
        try {
            return doValidate(context);
        } catch (BlockerError ignored) {
            // Validation was stopped because of restrictions are in invalid state: they contain some inconsistency and it is not
            // possible to validate them further. Return collected errors to caller.
        }
        // Reached only after a blocker stop; the error that caused the stop was never stored, so
        // the result holds only the errors added before it.
        return context.getCollectedErrors();
    }

    /**
     * Step order decides which blocker class wins and what gets reported. The list items must also
     * be in the context before the default value is checked. Example: a Number field with valid
     * Precision and Scale, Min given twice and Max = -5. DuplicateRestrictionType for Min is added
     * first and becomes the blocker. The repeated Min is then skipped as absent. The
     * NegativeNumbericValue for Max is of another class, so validation stops there.
     */
    private Collection<CrmFieldRestrictionError> doValidate(@NonNull final ValidationContext context) throws BlockerError {
        // Before passing to concrete validator (which validates fields values), certain errors should be handled
        context.getInvalidTypes().forEach(invalidType -> context.addError(new NotApplicableRestrictionType(invalidType)));
        // Non-applicable types are added first and are not blockers, so each of them is reported;
        // the first DuplicateRestrictionType then sets the blocker, and only further duplicates
        // may follow it.
        context.getDuplicateTypes().forEach(duplicateType -> context.addError(new DuplicateRestrictionType(duplicateType)));

        // Validators are shared static instances, so anything that belongs to a single call must
        // stay in the context.
        final Validator validator = DATA_TYPE_TO_VALIDATOR.get(context.getDataType());
        // A data type without an entry in the map makes commons-lang Validate throw
        // IllegalArgumentException here, and that exception leaves validate, which catches only
        // BlockerError.
        Validate.notNull(validator, "validator");

        /* --------------- List restriction ------------------ */
        final CRMFieldRestrictionType listRestriction = validateListRestrictionConflicts(context, validator.getRestrictionsConflictedWithList());
        // Non-null only when Set or Multiset items exist; otherwise all list checks are skipped
        // and allowedPredefinedValues stays null.
        if (listRestriction != null) {
            // 'Set' restriction should be validated before 'List item value' which depends on it
            final List<SetItem> listItems = validateListItemsFormat(listRestriction, context);
            // For Number, Percent and Currency this checks each item against Precision and Scale;
            // the other validators keep the empty default.
            validator.validateListValues(listRestriction, listItems, context);
            // Stored so that a NotFromSetException raised while checking the default value can
            // quote the allowed item values.
            context.setAllowedPredefinedValues(listItems);
        }

        /* --------------- Validate data type -specific restrictions ------------------ */
        validator.validateCustomAttributes(context);

        /* --------------- Min ---------------------- */
        final Optional<String> minValue = context.getIfPresent(
            CRMFieldRestrictionType.MIN,
            RestrictionRequirement.OPTIONAL,
            ValueRequirement.NOT_EMPTY,
            (value, restrictionType) -> validator.validateMin(value, restrictionType, context)
        );

        /* --------------- Max ---------------------- */
        final Optional<String> maxValue = context.getIfPresent(
            CRMFieldRestrictionType.MAX,
            RestrictionRequirement.OPTIONAL,
            ValueRequirement.NOT_EMPTY,
            (value, restrictionType) -> validator.validateMax(value, restrictionType, context)
        );

        /* --------------- Min and max ---------------------- */
        if (minValue.isPresent() && maxValue.isPresent()) {
            // Runs only when both values are present and non-blank, even if validateMin or
            // validateMax already reported them; the values are parsed again, and if either fails
            // to parse the comparison is skipped.
            validator.validateMinLessThanMax(minValue.get(), maxValue.get(), context);
        }

        /* --------------- Regexp ---------------------- */
        context.getIfPresent(
            CRMFieldRestrictionType.REGEXP,
            RestrictionRequirement.OPTIONAL,
            ValueRequirement.NOT_EMPTY,
            (value, restrictionType) -> validator.validateRegexp(value, restrictionType, context)
        );

        /* --------------- Default value --------------- */
        if (supportsDefaultValues) {
            // Depends on allowedPredefinedValues set by the list step, so this stays after it.
            validateDefault(validator, context);
        } else if (context.hasRestriction(CRMFieldRestrictionType.DEFAULT_VALUE)) {
            // In this branch only presence counts; the default value itself is not checked, not
            // even for blankness.
            context.addError(new DefaultValuesNotSupportedForThisEntityType());
        }

        return context.getCollectedErrors();
    }

    /**
     * A field with REQUIRED must have a non-blank default; otherwise a present default is checked
     * by the type's validator. Example: REQUIRED with no DEFAULT_VALUE gives
     * RequiredDefaultValueEmpty. REQUIRED with a blank DEFAULT_VALUE gives
     * RestrictionValueCannotBeEmpty from getIfPresent and then RequiredDefaultValueEmpty as well.
     */
    private void validateDefault(Validator validator, @NonNull ValidationContext context) {
        // Only the presence of REQUIRED matters; its own value is never read.
        final boolean isRequired = context.hasRestriction(CRMFieldRestrictionType.REQUIRED);

        final Optional<String> defaultValue = context.getIfPresent(
            CRMFieldRestrictionType.DEFAULT_VALUE,
            RestrictionRequirement.OPTIONAL,
            ValueRequirement.NOT_EMPTY
        );
        // NOT_EMPTY already turns a blank value into an empty Optional, so this flag is true
        // exactly when defaultValue is present.
        final Boolean defaultValueDefined = defaultValue
            .map(StringUtils::isNotBlank)
            .orElse(false);

        if (isRequired && !defaultValueDefined) {
            context.addError(new RequiredDefaultValueEmpty());
        } else if (defaultValue.isPresent()) {
            // A field with REQUIRED and a non-blank default also lands here and gets the full
            // value check.
            validator.validateDefaultValue(defaultValue.get(), CRMFieldRestrictionType.DEFAULT_VALUE, context);
        }
    }

    /**
     * Parses every item of the chosen list restriction into a SetItem and returns them in input
     * order. Ids must be exactly 0..n-1 in any order, and only then are values checked for blanks
     * and repeats. Each error class added here is a blocker, so the first one found decides which
     * of them are kept.
     */
    private static List<SetItem> validateListItemsFormat(
            @NonNull CRMFieldRestrictionType listRestriction,
            ValidationContext context
    ) {
        // Never null here, since the caller picks listRestriction only when items of that type
        // exist.
        List<CRMFieldRestrictionValue> listRestrictions = context.getRestrictionsFor(listRestriction);
        final List<SetItem> setItems = listRestrictions.stream()
            .map(r -> {
                SetItem setItem = SetItem.createFromDB(r.getValue());

                // Backslash is used as separator, so an item value may itself contain it.
                // When the stored value splits into three tokens and the last one is empty, the item value is treated as empty.
                List<String> tokens = Splitter.on('\\').splitToList(r.getValue());
                // A copy is returned so the parsed setItem is left as it is; its value is cleared
                // so the blank-value check below reports the item.
                if (tokens.size() == 3 && Iterables.getLast(tokens).isEmpty()) {
                    SetItem copyOfSetItem = new SetItem(setItem);
                    copyOfSetItem.setValue("");
                    return copyOfSetItem;
                }

                return setItem;
            })
            .collect(Collectors.toList());
        // Ids are sorted before comparison, so input order does not matter. Example: ids 2, 0, 1
        // sort to [0, 1, 2] and match range(0, 3), while ids 0, 2 give [0, 2] against [0, 1] and
        // yield InvalidListIds. A repeated id fails too: 0, 0 gives [0, 0] against [0, 1].
        final List<Long> actualOrderIds = setItems.stream().map(SetItem::getOrderId).sorted().collect(Collectors.toList());
        // One expected id per item, starting at zero with no gaps.
        final List<Long> expectedOrderedIds = IntStream.range(0, actualOrderIds.size()).mapToObj(Long::new).collect(Collectors.toList());
        // Each restriction item is parsed to SetItem that should have sequentially ordered ids
        if (actualOrderIds.equals(expectedOrderedIds)) {
            // Items whose values are equal as strings fall into one group; the grouping map does
            // not keep input order, so the order of the errors below is not fixed.
            final Map<String, List<SetItem>> valueToItems = setItems.stream()
                .collect(Collectors.groupingBy(setItem -> setItem.getValue()));
            // Blank values are reported per group as EmptyListValues. That class is a blocker, so
            // once it is added, any repeated-value group in the next stream throws BlockerError;
            // repeated blank items therefore show up only as empty values.
            valueToItems.entrySet().stream()
                .filter(entry -> StringUtils.isBlank(entry.getKey()))
                .forEach(entry -> context.addError(new EmptyListValues(listRestriction, entry.getValue())));
            // Each value held by two or more items adds one DuplicateListItemValue listing those
            // items.
            valueToItems.entrySet().stream()
                .filter(entry -> entry.getValue().size() > 1)
                .forEach(entry -> context.addError(new DuplicateListItemValue(listRestriction, entry.getKey(), entry.getValue())));
        } else {
            // Values are not checked when ids are wrong, but the items are still returned and
            // passed to validateListValues; since InvalidListIds is a blocker, any item error of
            // another class raised there stops validation.
            context.addError(new InvalidListIds(listRestriction, actualOrderIds, expectedOrderedIds));
        }
        return setItems;
    }

    //----------------------- Validators -------------------------------------------------------------------------------
    private interface Validator extends CustomAttributesValidator {

        /**
         * Shared unmodifiable empty set for validators that report no restriction as conflicting
         * with a list.
         */
        Set<CRMFieldRestrictionType> NO_CONFLICTED_RESTRICTIONS = Collections.unmodifiableSet(EnumSet.noneOf(CRMFieldRestrictionType.class));

        /**
         * All validators must provide set of restrictions that may conflict with 'List' restriction.
         * This set will be used to check if any of them is set together with 'List'.
         *
         * @return a set of restriction types that may conflict with 'List' restriction
         */
        Set<CRMFieldRestrictionType> getRestrictionsConflictedWithList();

        /**
         * Validates 'Min' restriction value.
         *
         * @param value a restriction value
         * @param type  a type that the restriction is assigned
         * @param context validation context
         */
        default void validateMin(
                @NonNull String value,
                CRMFieldRestrictionType type,
                ValidationContext context
        ) {
        }

        /**
         * Validates 'Max' restriction value.
         *
         * @param value a restriction value
         * @param type  a type that the restriction is assigned
         * @param context validation context
         */
        default void validateMax (
                @NonNull String value,
                CRMFieldRestrictionType type,
                ValidationContext context
        ) {
        }

        /**
         * Validates restriction values of 'Min' and 'Max'.
         *
         * @param minValue a restriction value of 'Min'
         * @param maxValue a restriction value of 'Max'
         * @param context validation context
         */
        default void validateMinLessThanMax(
                @NonNull String minValue,
                @NonNull String maxValue,
                ValidationContext context) {
        }

        /**
         * Validates 'Regexp' restriction value.
         *
         * @param value a restriction value
         * @param type  a type that the restriction is assigned
         * @param context validation context
         */
        default void validateRegexp(
                @NonNull String value,
                CRMFieldRestrictionType type,
                ValidationContext context
        ) {
        }

        /**
         * Builds a complete validator from util with the data type, all applicable restrictions
         * and the phone number format, and lets it judge the value. Its exceptions are turned into
         * DefaultValueError objects by ValidationContext.addError, and an exception class that
         * translate does not know produces no error at all.
         */
        default void validateDefaultValue(
                @NonNull String value,
                CRMFieldRestrictionType restrictionType,
                ValidationContext context
        ) {

            try {
                // Validation itself is not a part of this validator, we create appropriate validator from util
                ValidatorFactory.create(
                    context.getDataType(),
                    context.getRestrictions(),
                    context.getNumberFormat()
                ).validate(value);
            } catch (ValidateException e) {
                // NotFromSetException is handled inside the context so the allowed item values can
                // be quoted; all other exception classes go through translate.
                context.addError(e, value, restrictionType);
            } catch (IllegalArgumentException e) {
                // The created validator may reject the value without a specific validation exception
                context.addError(new GenericBadDefaultValue(value));
            }
        }

        /**
         * Validates List values.
         *
         * @param listRestriction a list restriction type
         * @param listItems       a list of List values
         * @param context validation context
         */
        default void validateListValues(
                @NonNull CRMFieldRestrictionType listRestriction,
                @NonNull List<SetItem> listItems,
                ValidationContext context
        ) {
        }
    }

    /**
     * String, Phone, Email and Url share the string rules, and Number and Percent share the
     * numeric ones. Each instance is created once and used by every call.
     */
    @VisibleForTesting
    static final Map<CRMFieldDataType, Validator> DATA_TYPE_TO_VALIDATOR =
        ImmutableMap.<CRMFieldDataType, Validator>builder()
            .put(CRMFieldDataType.BOOLEAN, new BooleanValidator())
            .put(CRMFieldDataType.STRING, new StringValidator())
            .put(CRMFieldDataType.PHONE, new StringValidator())
            .put(CRMFieldDataType.EMAIL, new StringValidator())
            .put(CRMFieldDataType.URL, new StringValidator())
            .put(CRMFieldDataType.NUMBER, new NumericValidator())
            .put(CRMFieldDataType.PERCENT, new NumericValidator())
            .put(CRMFieldDataType.CURRENCY, new CurrencyValidator())
            .put(CRMFieldDataType.DATE, new DateValidator())
            .put(CRMFieldDataType.TIME, new TimeValidator())
            .put(CRMFieldDataType.DATE_TIME, new DateTimeValidator())
            .put(CRMFieldDataType.TIME_PERIOD, new TimePeriodValidator())
            .build();

    /**
     * If at least one of 'List' restrictions is defined, then additional checks are done.
     *
     * @param context a validation context
     * @param mayConflictWithTypes a set of restriction types that should be checked if they conflict with one of 'List' restriction
     * @return the 'List' restriction type that is defined ('Set' takes precedence over 'Multiset'). An error is added to
     * error collection if both 'List' restrictions are defined. If none of 'List' restriction is applied, then null is returned.
     */
    private static CRMFieldRestrictionType validateListRestrictionConflicts(
            ValidationContext context,
            Set<CRMFieldRestrictionType> mayConflictWithTypes
    ) {
        // getRestrictionsFor returns null, not an empty list, for an absent type, which is why the
        // checks below compare against null.
        final List<CRMFieldRestrictionValue> setRestrictions = context.getRestrictionsFor(CRMFieldRestrictionType.SET);
        final List<CRMFieldRestrictionValue> multisetRestrictions = context.getRestrictionsFor(CRMFieldRestrictionType.MULTISET);

        // Both kinds present is a blocker; Set is still chosen below, and its conflicts with other
        // restrictions use the same error class, so they are still added.
        if (setRestrictions != null && multisetRestrictions != null) {
            context.addError(new ListRestrictionConflictsWithAnotherRestriction(CRMFieldRestrictionType.SET, CRMFieldRestrictionType.MULTISET));
        }

        // Set wins over Multiset when both are given.
        final CRMFieldRestrictionType listRestriction =
            setRestrictions != null ?
                CRMFieldRestrictionType.SET :
                (multisetRestrictions != null ? CRMFieldRestrictionType.MULTISET : null);

        if (listRestriction != null) {
            // Each listed type present in the context adds one error, in enum order because the
            // sets come from EnumSet; hasRestriction also sees repeated types, so a Min given
            // twice still counts as a conflict.
            mayConflictWithTypes.stream()
                .filter(context::hasRestriction)
                .forEach(conflictedWithType -> context.addError(new ListRestrictionConflictsWithAnotherRestriction(
                    listRestriction,
                    conflictedWithType
                )));
        }

        return listRestriction;
    }

    /**
     * Translates an exception thrown by a validator created by {@link ValidatorFactory} into a default value error.
     *
     * @param e an exception to translate
     * @param value the validated value
     * @param restrictionType a concerned input restriction
     * @return translated error if it is known, null otherwise
     */
    @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
    private static DefaultValueError translate(
            ValidateException e,
            String value,
            CRMFieldRestrictionType restrictionType
    ) {
        // Tests the exception against known validator exception classes one after another and
        // builds the matching error with the rejected value and the limit the exception carries.
        // The first matching branch wins, and an unknown class yields null.
        final DefaultValueError result;
        if (e instanceof DateAfterException) {
            result = new DateDefaultValueGreaterThanMaxRestriction(value, ((DateAfterException) e).getDate());
        } else if (e instanceof DateBeforeException) {
            result = new DateDefaultValueLessThanMinRestriction(value, ((DateBeforeException) e).getDate());
        } else if (e instanceof DateTimeAfterException) {
            result = new DateTimeDefaultValueGreaterThanMaxRestriction(value, ((DateTimeAfterException) e).getDate());
        } else if (e instanceof DateTimeBeforeException) {
            result = new DateTimeDefaultValueLessThanMinRestriction(value, ((DateTimeBeforeException) e).getDate());
        } else if (e instanceof TimePeriodMaxException) {
            result = new TimePeriodDefaultValueGreaterThanMaxRestriction(value, ((TimePeriodMaxException) e).getMax());
        } else if (e instanceof TimePeriodMinException) {
            result = new TimePeriodDefaultValueLessThanMinRestriction(value, ((TimePeriodMinException) e).getMin());
        } else if (e instanceof TimePeriodTooBigException) {
            result = new TimePeriodDefaultValueGreaterThanMaxPossible(value, ((TimePeriodTooBigException) e).getMaxValue());
        } else if (e instanceof TimePeriodIncorrectFormatException) {
            result = new TimePeriodDefaultValueNotAMillisecondNumber(value);
        } else if (e instanceof EmailFormatException) {
            result = new EmailAddressDefaultValueHasInvalidFormat(value);
        } else if (e instanceof EmptyValueException) {
            result = new RequiredDefaultValueEmpty();
        } else if (e instanceof InvalidTimeException) {
            result = new TemporalRestrictionValueIsNotValid(value, "HH:mm:ss.SSS");
        } else if (e instanceof InvalidDateException) {
            result = new TemporalRestrictionValueIsNotValid(value, "yyyy-MM-dd");
        } else if (e instanceof InvalidDateTimeException) {
            result = new TemporalRestrictionValueIsNotValid(value, "yyyy-MM-dd HH:mm:ss.SSS");
        } else if (e instanceof InvalidNumberException) {
            result = new NumericDefaultValueIsNotANumber(value);
        } else if (e instanceof InvalidTimePeriodException) {
            result = new TemporalRestrictionValueIsNotValid(value, "HH:mm:ss.SSS");
        } else if (e instanceof LongValueException) {
            // The same 250 limit that StringValidator.validateMax enforces on a Max length.
            result = new StringDefaultValueLongerThanDbLimit(value, 250);
        } else if (e instanceof NumberMaxException) {
            result = new NumberDefaultValueGreaterThanMax(value, ((NumberMaxException) e).getMax());
        } else if (e instanceof NumberMinException) {
            result = new NumberDefaultValueLessThanMin(value, ((NumberMinException) e).getMin());
        } else if (e instanceof NumberDigitsBeforeException) {
            result = new NumericDefaultValueHasTooManyDigitsBeforeDecimal(value, ((NumberDigitsBeforeException) e).getDigitsBefore());
        } else if (e instanceof NumberDigitsAfterException) {
            result = new NumericDefaultValueHasTooManyDigitsAfterDecimal(value, ((NumberDigitsAfterException) e).getDigitsAfter());
        } else if (e instanceof PhoneFormatException) {
            // The number format carried by the exception chooses between the international and the
            // national error.
            if (((PhoneFormatException) e).getNf().isE164()) {
                result = new InvalidPhoneNumberInternationalFormat(value);
            } else {
                result = new InvalidPhoneNumberNationalFormat(
                    value,
                    10,
                    "011",
                    20
                );
            }
        } else if (e instanceof RegexpException) {
            result = new DefaultValueDoesNotMatchPattern(value, ((RegexpException) e).getRegexp());
        } else if (e instanceof SingleSelectionException) {
            // The exception's values string is split on semicolons to list the selected items,
            // e.g. a;b becomes [a, b].
            result = new ManyDefaultValuesSelectedForSet(value, Splitter.on(";").splitToList(((SingleSelectionException) e).getValues()));
        } else if (e instanceof StringMaxException) {
            result = new StringDefaultValueLengthGreaterThanMax(value, ((StringMaxException) e).getMax());
        } else if (e instanceof StringMinException) {
            result = new StringDefaultValueLengthLessThanMin(value, ((StringMinException) e).getMin());
        } else if (e instanceof TimeAfterException) {
            result = new TimeDefaultValueAfterMax(value, ((TimeAfterException) e).getTime());
        } else if (e instanceof TimeBeforeException) {
            result = new TimeDefaultValueBeforeMin(value, ((TimeBeforeException) e).getTime());
        } else if (e instanceof URLFormatException) {
            result = new BadUrlDefaultValue(value);
        } else if (e instanceof InvalidBooleanException) {
            result = new InvalidBooleanDefaultValue(value);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * A helper for common validation of temporal format of Date & Timed data types.
     *
     * @param validFormats list of supported formats per datatype
     */
    private static void validateTemporalFormat(
            CRMFieldRestrictionType temporalRestrictionType,
            Set<String> validFormats,
            ValidationContext context
    ) {
        // Null both when the format is absent and when it is given more than once, since repeated
        // types never enter the single-value map. In the repeated case the
        // DuplicateRestrictionType blocker is already set, so the TemporalFormatIsNotSet added
        // below stops validation.
        final CRMFieldRestrictionValue temporalFormatValue = context.getSingleRestrictionFor(temporalRestrictionType);
        if (temporalFormatValue == null) {
            // Temporal format is undefined
            context.addError(new TemporalFormatIsNotSet(temporalRestrictionType));
        } else {
            final String temporalFormat = temporalFormatValue.getValue();
            if (StringUtils.isBlank(temporalFormat)) {
                // Temporal format is empty (null or blank string)
                context.addError(new TemporalFormatIsNotSet(temporalRestrictionType));
            } else {
                // Matching is an exact, case-sensitive lookup in the allowed set.
                if (!validFormats.contains(temporalFormat)) {
                    // Temporal format is not supported
                    context.addError(new TemporalFormatIsNotValid(temporalRestrictionType, temporalFormat));
                }
            }
        }
    }

    //----------------------- Numeric validator ------------------------------------------------------------------------
    /**
     * Validates restrictions of Number / Percent data types: Min and Max must be non-negative numbers, Precision must be
     * within 1 - 16, Scale within 0 - 15 and their sum must not exceed 16.
     */
    private static class NumericValidator implements Validator {

        @Override
        public Set<CRMFieldRestrictionType> getRestrictionsConflictedWithList() {
            // Min and Max are reported when given together with a list; Regexp is not, and numeric
            // validators never check Regexp.
            return EnumSet.of(CRMFieldRestrictionType.MIN, CRMFieldRestrictionType.MAX);
        }

        @Override
        public void validateMin(
                @NonNull String value,
                CRMFieldRestrictionType type,
                ValidationContext context
        ) {
            // Parsed as a double, so values such as 1.5 or 1e3 are accepted; a parse failure adds
            // NumericRestrictionIsNotANumber and yields null, which skips the sign check.
            final Double min = tryParseDouble(value, type, context);

            if (min != null && min < 0) {
                // NegativeNumbericValue is a blocker, so after a negative Min any later error of
                // another class, such as a bad Max, stops validation.
                context.addError(new NegativeNumbericValue(value, type));
            }
        }

        @Override
        public void validateMax(
                @NonNull String value,
                CRMFieldRestrictionType type,
                ValidationContext context
        ) {
            final Double max = tryParseDouble(value, type, context);

            if (max != null && max < 0) {
                context.addError(new NegativeNumbericValue(value, type));
            }
        }

        @Override
        public void validateMinLessThanMax(
                @NonNull String minValue,
                @NonNull String maxValue,
                ValidationContext context
        ) {
            final Double min = tryParseDouble(minValue, CRMFieldRestrictionType.MIN, context);
            final Double max = tryParseDouble(maxValue, CRMFieldRestrictionType.MAX, context);

            // Example: Min 10 and Max 2.5 give MinValueGreaterThanMax, while equal values are
            // accepted.
            if (min != null && max != null && min > max) {
                context.addError(new MinValueGreaterThanMax(minValue, maxValue));
            }
        }

        @Override
        public void validateListValues(
                @NonNull CRMFieldRestrictionType listRestriction,
                @NonNull List<SetItem> listItems,
                ValidationContext context
        ) {
            // Items are checked only when Precision and Scale are both present and parse as
            // integers; the consumer then runs once with both values.
            tryParsePrecisionAndScale(context, (precision, scale) -> {
                final NumberValidator validator = new NumberValidator(
                    precision,
                    scale
                );
                // Each item value is parsed with Double.valueOf and passed to NumberValidator. A
                // value that does not parse is reported as not a number. A rejection by
                // NumberValidator is translated through the context as for default values, so
                // those errors use the default-value error classes.
                listItems.forEach(listItem -> {
                    final String value = listItem.getValue();
                    try {
                        // Double.valueOf accepts exponent forms, so an item 1e2 reaches
                        // NumberValidator as 100.0.
                        validator.validate(Double.valueOf(value));
                    } catch (NumberFormatException e) {
                        context.addError(new NumericListItemIsNotANumber(value, listRestriction));
                    } catch (ValidateException e) {
                        context.addError(e, value, listRestriction);
                    }
                });
            });
        }

        /**
         * Looks up Precision and then Scale as required restrictions: absent or blank adds
         * RestrictionValueCannotBeEmpty, and a non-integer adds NumericRestrictionIsNotANumber. It
         * is called from both validateListValues and validateCustomAttributes, so with a list
         * present these lookups, and any errors they add, happen twice.
         */
        private static void tryParsePrecisionAndScale(ValidationContext context, BiConsumer<Integer, Integer> precisionScaleConsumer) {
            final Integer precision = context.getIfPresent(
                CRMFieldRestrictionType.PRECISION,
                RestrictionRequirement.REQUIRED,
                ValueRequirement.NOT_EMPTY
            ).map(value -> tryParseInt(value, CRMFieldRestrictionType.PRECISION, context)).orElse(null);

            final Integer scale = context.getIfPresent(
                CRMFieldRestrictionType.SCALE,
                RestrictionRequirement.REQUIRED,
                ValueRequirement.NOT_EMPTY
            ).map(value -> tryParseInt(value, CRMFieldRestrictionType.SCALE, context)).orElse(null);

            // If either value is missing or fails to parse, the consumer is skipped; no further
            // error is added beyond those already reported.
            if (precision != null && scale != null) {
                precisionScaleConsumer.accept(precision, scale);
            }
        }

        @Override
        public void validateCustomAttributes(ValidationContext context) {
            // Checks each value against its own range, and checks the sum only when both passed.
            // Example: Precision 12 and Scale 5 pass alone but sum to 17 > 16, while Precision 10
            // and Scale 6 sum to 16 and pass. With Precision -1 and Scale 20, the
            // NegativeNumbericValue blocker is set first, so the ScaleNotInValidRange that follows
            // stops validation.
            tryParsePrecisionAndScale(context, (precision, scale) -> {
                boolean precisionOk = false;
                if (precision < 0) {
                    context.addError(new NegativeNumbericValue(String.valueOf(precision), CRMFieldRestrictionType.PRECISION));
                } else if (precision < 1 || precision > 16) {
                    // Zero lands here: Precision 0 gives PrecisionNotInValidRange(0, 1, 16).
                    context.addError(new PrecisionNotInValidRange(precision, 1, 16));
                } else {
                    precisionOk = true;
                }

                boolean scaleOk = false;
                if (scale < 0) {
                    context.addError(new NegativeNumbericValue(String.valueOf(scale), CRMFieldRestrictionType.SCALE));
                } else if (scale > 15) {
                    // Scale 0 is allowed; 16 and above are out of range.
                    context.addError(new ScaleNotInValidRange(scale, 0, 15));
                } else {
                    scaleOk = true;
                }

                final boolean canValidateTotal = precisionOk && scaleOk;
                if (canValidateTotal) {
                    if (scale + precision > 16) {
                        context.addError(new PrecisionAndScaleGreaterThanMax(precision, scale, 16));
                    }
                }
            });
        }
    }

    private static Integer tryParseInt(
            String value,
            CRMFieldRestrictionType restrictionType,
            ValidationContext context
    ) {
        return tryParseNumeric(value, Integer::parseInt, restrictionType, context);
    }

    private static Double tryParseDouble(
            String value,
            CRMFieldRestrictionType restrictionType,
            ValidationContext context
    ) {
        return tryParseNumeric(value, Double::parseDouble, restrictionType, context);
    }

    private static Long tryParseLong(
            String value,
            CRMFieldRestrictionType restrictionType,
            ValidationContext context
    ) {
        return tryParseNumeric(value, Long::parseLong, restrictionType, context);
    }

    /**
     * Shared parse helper: a NumberFormatException from the parser becomes
     * NumericRestrictionIsNotANumber for the given restriction type and null is returned, so
     * callers skip their range checks. Example: integer parsing rejects both 1.5 and 3000000000,
     * the latter because it exceeds the int range.
     */
    private static <T extends Number> T tryParseNumeric(
            String value,
            Function<String, T> parser,
            CRMFieldRestrictionType restrictionType,
            ValidationContext context
    ) {
        try {
            return parser.apply(value);
        } catch (NumberFormatException e) {
            context.addError(new NumericRestrictionIsNotANumber(value, restrictionType));
            return null;
        }
    }

    //----------------------- Currency validator -----------------------------------------------------------------------
    private static class CurrencyValidator implements Validator {

        /**
         * Currency reuses the numeric rules by delegation, so Min, Max, Precision, Scale and list
         * items behave exactly as for Number.
         */
        private final Validator numericValidator = new NumericValidator();

        @Override
        public void validateCustomAttributes(ValidationContext context) {
            numericValidator.validateCustomAttributes(context);

            // The currency type is required: absent or blank adds RestrictionValueCannotBeEmpty. A
            // present value must parse as an integer and equal the id of a CurrencyType constant.
            // If it does not match, the error lists all allowed ids.
            context.getIfPresent(
                CRMFieldRestrictionType.CURRENCY_TYPE,
                RestrictionRequirement.REQUIRED,
                ValueRequirement.NOT_EMPTY,
                (value, restrictionType) -> {
                    final Integer currencyId = tryParseInt(value, CRMFieldRestrictionType.CURRENCY_TYPE, context);
                    if (currencyId != null) {
                        // The allowed ids are rebuilt from CurrencyType.values() on every call.
                        final Set<Integer> allowedCurrencyIds = Arrays.stream(CurrencyType.values())
                                .map(CurrencyType::getId)
                                .collect(Collectors.toSet());
                        if (!allowedCurrencyIds.contains(currencyId)) {
                            context.addError(new CurrencyTypeNotFoundById(currencyId, allowedCurrencyIds));
                        }
                    }
                }
            );
        }

        @Override
        public Set<CRMFieldRestrictionType> getRestrictionsConflictedWithList() {
            return numericValidator.getRestrictionsConflictedWithList();
        }

        @Override
        public void validateMin(String value, CRMFieldRestrictionType type, ValidationContext context) {
            numericValidator.validateMin(value, type, context);
        }

        @Override
        public void validateMax(String value, CRMFieldRestrictionType type, ValidationContext context) {
            numericValidator.validateMax(value, type, context);
        }

        @Override
        public void validateMinLessThanMax(String minValue, String maxValue, ValidationContext context) {
            numericValidator.validateMinLessThanMax(minValue, maxValue, context);
        }

        @Override
        public void validateRegexp(String value, CRMFieldRestrictionType type, ValidationContext context) {
            // NumericValidator keeps the no-op default for Regexp, so a Currency Regexp is
            // accepted without checks.
            numericValidator.validateRegexp(value, type, context);
        }

        @Override
        public void validateDefaultValue(String value, CRMFieldRestrictionType restrictionType, ValidationContext context) {
            // The default implementation reads the data type from the context, so the util
            // validator is built for Currency and not for Number.
            numericValidator.validateDefaultValue(value, restrictionType, context);
        }

        @Override
        public void validateListValues(CRMFieldRestrictionType listRestriction, List<SetItem> listItems, ValidationContext context) {
            numericValidator.validateListValues(listRestriction, listItems, context);
        }
    }

    //----------------------- String validator -------------------------------------------------------------------------
    /**
     * Validates restrictions of String / Email / Phone / Url data types: Min and Max are lengths and Regexp must be
     * a valid pattern.
     */
    private static class StringValidator implements Validator {

        @Override
        public Set<CRMFieldRestrictionType> getRestrictionsConflictedWithList() {
            // Min, Max and Regexp are each reported when given together with a list.
            return EnumSet.of(CRMFieldRestrictionType.MIN, CRMFieldRestrictionType.MAX, CRMFieldRestrictionType.REGEXP);
        }

        @Override
        public void validateMin(
                @NonNull String value,
                CRMFieldRestrictionType type,
                ValidationContext context
        ) {
            // Min is a length; any non-negative integer, including 0, is accepted.
            final Integer min = tryParseInt(value, type, context);
            if (min != null && min < 0) {
                context.addError(new NegativeNumbericValue(value, type));
            }
        }

        @Override
        public void validateMax(
                @NonNull String value,
                CRMFieldRestrictionType type,
                ValidationContext context
        ) {
            // Max is a length that must lie in 1..250. Example: 0 gives MaxLengthCannotBeZero, 300
            // gives StringMaxLengthRestrictionGreaterThanDbLimit(300, 250), and 250 passes.
            final Integer max = tryParseInt(value, type, context);
            if (max != null) {
                if (max < 0) {
                    context.addError(new NegativeNumbericValue(value, type));
                } else if (max == 0) {
                    context.addError(new MaxLengthCannotBeZero());
                } else if (max > 250) {
                    context.addError(new StringMaxLengthRestrictionGreaterThanDbLimit(max, 250));
                }
            }
        }

        @Override
        public void validateMinLessThanMax(
                @NonNull String minValue,
                @NonNull String maxValue,
                ValidationContext context
        ) {
            final Integer min = tryParseInt(minValue, CRMFieldRestrictionType.MIN, context);
            final Integer max = tryParseInt(maxValue, CRMFieldRestrictionType.MAX, context);

            // Min equal to Max is allowed, e.g. Min 5 with Max 5.
            if (min != null && max != null && min > max) {
                context.addError(new MinValueGreaterThanMax(minValue, maxValue));
            }
        }

        @Override
        public void validateRegexp(
                @NonNull String value,
                CRMFieldRestrictionType type,
                ValidationContext context
        ) {
            try {
                // Only compiles the pattern with java.util.regex to check its syntax; the pattern
                // is not applied to any value here.
                Pattern.compile(value);
            } catch (PatternSyntaxException e) {
                context.addError(new RegexpValueIsInvalid(value));
            }
        }

        @Override
        public void validateCustomAttributes(ValidationContext context) {
            // nothing to do
        }
    }

    //----------------------- Date validator ---------------------------------------------------------------------------
    private static class DateValidator implements Validator {

        /**
         * Allowed values of DATE_FORMAT; DateTimeValidator reuses this set for its date part.
         */
        private static final Set<String> VALID_DATE_DISPLAY_FORMATS = ImmutableSet.copyOf(CRMFieldRestrictionType.DATE_FORMATS);
        /**
         * Only its pattern string is used, as the java.time pattern for Min, Max and their
         * comparison.
         */
        private final DateFormat dateFormat = FormatterFactory.getDefaultDateFormat();

        @Override
        public Set<CRMFieldRestrictionType> getRestrictionsConflictedWithList() {
            // A Date field may carry Min, Max or Regexp alongside a list without a conflict error.
            return NO_CONFLICTED_RESTRICTIONS;
        }

        @Override
        public void validateMin(
                @NonNull String value,
                CRMFieldRestrictionType type,
                ValidationContext context
        ) {
            tryParseDate(value, dateFormat, CRMFieldRestrictionType.MIN, context);
        }

        @Override
        public void validateMax(
                @NonNull String value,
                CRMFieldRestrictionType type,
                ValidationContext context
        ) {
            tryParseDate(value, dateFormat, CRMFieldRestrictionType.MIN, context);
        }

        @Override
        public void validateMinLessThanMax(
                @NonNull String minValue,
                @NonNull String maxValue,
                ValidationContext context
        ) {
            validateMinMaxDates(minValue, maxValue, dateFormat, context);
        }

        @Override
        public void validateCustomAttributes(ValidationContext context) {
            // DATE_FORMAT must be present, non-blank and one of the allowed formats.
            validateTemporalFormat(CRMFieldRestrictionType.DATE_FORMAT, VALID_DATE_DISPLAY_FORMATS, context);
        }

        private static void validateMinMaxDates(
                @NonNull String minValue,
                @NonNull String maxValue,
                DateFormat format,
                ValidationContext context
        ) {
            final LocalDate minDate = tryParseDate(minValue, format, CRMFieldRestrictionType.MIN, context);
            final LocalDate maxDate = tryParseDate(maxValue, format, CRMFieldRestrictionType.MAX, context);

            // Equal dates pass; only a Min strictly after Max is reported.
            if (minDate != null && maxDate != null && minDate.isAfter(maxDate)) {
                context.addError(new MinValueGreaterThanMax(minValue, maxValue));
            }
        }

        private static LocalDate tryParseDate(
                String value,
                DateFormat format,
                CRMFieldRestrictionType restrictionType,
                ValidationContext context
        ) {
            // Casts the default format to SimpleDateFormat and reuses its pattern with java.time;
            // a value that does not parse adds TemporalRestrictionValueIsNotValid quoting that
            // pattern and yields null.
            final String pattern = CastUtils.<SimpleDateFormat>cast(format).toPattern();
            try {
                return LocalDate.parse(value, DateTimeFormatter.ofPattern(pattern));
            } catch (DateTimeParseException e) {
                context.addError(new TemporalRestrictionValueIsNotValid(value, pattern));
                return null;
            }
        }
    }

    //----------------------- DateTime validator -----------------------------------------------------------------------
    private static class DateTimeValidator implements Validator {

        private final DateFormat dateTimeFormat = FormatterFactory.getDefaultDateTimeFormat();

        @Override
        public Set<CRMFieldRestrictionType> getRestrictionsConflictedWithList() {
            return NO_CONFLICTED_RESTRICTIONS;
        }

        @Override
        public void validateMin(
                @NonNull String value,
                CRMFieldRestrictionType type,
                ValidationContext context
        ) {
            tryParseDateTime(value, dateTimeFormat, CRMFieldRestrictionType.MIN, context);
        }

        @Override
        public void validateMax(
                @NonNull String value,
                CRMFieldRestrictionType type,
                ValidationContext context
        ) {
            tryParseDateTime(value, dateTimeFormat, CRMFieldRestrictionType.MAX, context);
        }

        @Override
        public void validateMinLessThanMax(
                @NonNull String minValue,
                @NonNull String maxValue,
                ValidationContext context
        ) {
            final LocalDateTime minDateTime = tryParseDateTime(minValue, dateTimeFormat, CRMFieldRestrictionType.MIN, context);
            final LocalDateTime maxDateTime = tryParseDateTime(maxValue, dateTimeFormat, CRMFieldRestrictionType.MAX, context);

            if (minDateTime != null && maxDateTime != null && minDateTime.isAfter(maxDateTime)) {
                context.addError(new MinValueGreaterThanMax(minValue, maxValue));
            }
        }

        @Override
        public void validateCustomAttributes(ValidationContext context) {
            // A date-time field needs both a date and a time display format; each is checked on
            // its own, so both may be reported.
            validateTemporalFormat(CRMFieldRestrictionType.DATE_FORMAT, DateValidator.VALID_DATE_DISPLAY_FORMATS, context);
            validateTemporalFormat(CRMFieldRestrictionType.TIME_FORMAT, TimeValidator.VALID_TIME_DISPLAY_FORMATS, context);
        }

        private static LocalDateTime tryParseDateTime(
                String value,
                DateFormat format,
                CRMFieldRestrictionType restrictionType,
                ValidationContext context
        ) {
            final String pattern = CastUtils.<SimpleDateFormat>cast(format).toPattern();
            try {
                // Parses with the default date-time pattern; a failure is reported with that
                // pattern and yields null, which skips the ordering check.
                return LocalDateTime.parse(value, DateTimeFormatter.ofPattern(pattern));
            } catch (DateTimeParseException e) {
                context.addError(new TemporalRestrictionValueIsNotValid(value, pattern));
                return null;
            }
        }
    }

    //----------------------- Time validator ---------------------------------------------------------------------------
    private static class TimeValidator implements Validator {

        private final DateFormat timeFormat = FormatterFactory.getDefaultTimeFormat();
        /**
         * Allowed values of TIME_FORMAT; DateTimeValidator reuses this set for its time part.
         */
        private static final Set<String> VALID_TIME_DISPLAY_FORMATS = ImmutableSet.copyOf(CRMFieldRestrictionType.TIME_FORMATS);

        @Override
        public Set<CRMFieldRestrictionType> getRestrictionsConflictedWithList() {
            return NO_CONFLICTED_RESTRICTIONS;
        }

        @Override
        public void validateMin(
                @NonNull String value,
                CRMFieldRestrictionType type,
                ValidationContext context
        ) {
            tryParseTime(value, timeFormat, CRMFieldRestrictionType.MIN, context);
        }

        @Override
        public void validateMax(
                @NonNull String value,
                CRMFieldRestrictionType type,
                ValidationContext context
        ) {
            tryParseTime(value, timeFormat, CRMFieldRestrictionType.MAX, context);
        }

        @Override
        public void validateMinLessThanMax(
                @NonNull String minValue,
                @NonNull String maxValue,
                ValidationContext context
        ) {
            validateMinMaxTimes(minValue, maxValue, timeFormat, context);
        }

        private static void validateMinMaxTimes(
                @NonNull String minValue,
                @NonNull String maxValue,
                DateFormat format,
                ValidationContext context
        ) {
            final LocalTime minTime = tryParseTime(minValue, format, CRMFieldRestrictionType.MIN, context);
            final LocalTime maxTime = tryParseTime(maxValue, format, CRMFieldRestrictionType.MAX, context);

            // Equal times pass; only a Min strictly after Max is reported.
            if (minTime != null && maxTime != null && minTime.isAfter(maxTime)) {
                context.addError(new MinValueGreaterThanMax(minValue, maxValue));
            }
        }

        private static LocalTime tryParseTime(
                String value,
                DateFormat format,
                CRMFieldRestrictionType temporalType,
                ValidationContext context
        ) {
            // Same approach as the date parser, with LocalTime: the SimpleDateFormat pattern
            // drives java.time parsing, and a failure yields null after adding an error.
            final SimpleDateFormat simpleDateFormat = CastUtils.cast(format);
            final String pattern = simpleDateFormat.toPattern();
            try {
                return LocalTime.parse(value, DateTimeFormatter.ofPattern(pattern));
            } catch (DateTimeParseException e) {
                context.addError(new TemporalRestrictionValueIsNotValid(value, pattern));
                return null;
            }
        }

        @Override
        public void validateCustomAttributes(ValidationContext context) {
            validateTemporalFormat(CRMFieldRestrictionType.TIME_FORMAT, VALID_TIME_DISPLAY_FORMATS, context);
        }
    }

    //----------------------- Time period validator ---------------------------------------------------------------------------
    private static class TimePeriodValidator implements Validator {

        /**
         * Allowed values of TIME_PERIOD_FORMAT, checked in validateCustomAttributes.
         */
        private static final Set<String> VALID_TIME_PERIOD_DISPLAY_FORMATS = ImmutableSet.copyOf(CRMFieldRestrictionType.TIME_PERIOD_FORMATS);

        @Override
        public void validateMin(@NonNull String value, CRMFieldRestrictionType type, ValidationContext context) {
            // Time period bounds are whole numbers parsed as long: decimals fail to parse, and
            // negatives add the NegativeNumbericValue blocker.
            final Long min = tryParseLong(value, type, context);
            checkPositiveTimePeriod(min, type, context);
        }

        @Override
        public void validateMax(@NonNull String value, CRMFieldRestrictionType type, ValidationContext context) {
            final Long max = tryParseLong(value, type, context);
            checkPositiveTimePeriod(max, type, context);
        }

        /**
         * A null timePeriod means parsing already failed and was reported, so nothing more is
         * added. The error quotes the parsed number, so -05 is reported as -5.
         */
        private static void checkPositiveTimePeriod(
                Long timePeriod,
                CRMFieldRestrictionType type,
                ValidationContext context
        ) {
            if (timePeriod != null && timePeriod < 0) {
                context.addError(new NegativeNumbericValue(String.valueOf(timePeriod), type));
            }
        }

        @Override
        public void validateMinLessThanMax(String minValue, String maxValue, ValidationContext context) {
            final Long min = tryParseLong(minValue, CRMFieldRestrictionType.MIN, context);
            final Long max = tryParseLong(maxValue, CRMFieldRestrictionType.MAX, context);

            // Example: Min 60000 with Max 1000 gives MinValueGreaterThanMax; equal values pass.
            if (min != null && max != null && min > max) {
                context.addError(new MinValueGreaterThanMax(minValue, maxValue));
            }
        }

        @Override
        public Set<CRMFieldRestrictionType> getRestrictionsConflictedWithList() {
            // No list conflicts, so Min and Max are validated even when a list is present.
            return NO_CONFLICTED_RESTRICTIONS;
        }

        @Override
        public void validateCustomAttributes(ValidationContext context) {
            // TIME_PERIOD_FORMAT must be present, non-blank and one of the allowed formats.
            validateTemporalFormat(CRMFieldRestrictionType.TIME_PERIOD_FORMAT, VALID_TIME_PERIOD_DISPLAY_FORMATS, context);
        }
    }

    //----------------------- Boolean validator ------------------------------------------------------------------------
    private static class BooleanValidator implements Validator {

        @Override
        public Set<CRMFieldRestrictionType> getRestrictionsConflictedWithList() {
            // Boolean keeps every no-op default, so apart from the generic type and duplicate
            // checks only the default value check applies.
            return NO_CONFLICTED_RESTRICTIONS;
        }

        @Override
        public void validateCustomAttributes(ValidationContext context) {
            // nothing to do
        }
    }

    //----------------------- Restriction validation context -----------------------------------------------------------
    /**
     * Exception is used in order to stop validation if a specific critical error occurred that makes it impossible
     * to do another checks.
     */
    private static class BlockerError extends Exception {

        /**
         * Used only as a stop signal: no message or cause is attached, and validate discards the
         * exception.
         */
        private static final long serialVersionUID = 130794327015860297L;
    }

    /**
     * A wrapper around actual errors and restrictions for validation. When an error is added to context, the
     * latter checks if it is a blocker error: the one that makes it impossible to do any other checks.
     * <p/>
     * Applicable restrictions for the input data type are filtered out and others are converted to
     * {@link CrmFieldRestrictionError.NotApplicableRestrictionType} error.
     * <b>Note:</b> that a non-applicable restriction is removed from further processing.
     * <p/>
     * It provides an api to obtain errors of additional info that are required for further validation.
     * <p/>
     * This class is not thread-safe because it is supposed to be used in concrete validator instance which is created
     * for each {@link CrmFieldRestrictionsDomainValidator#validate(CRMFieldDataType, Collection, CRMFieldRestrictionValue...)}
     * call.
     */
    private static class ValidationContext {

        /**
         * Contains blocker errors. When one of restrictions has something non-acceptable (a restriction is repeated,
         * 2 or more 'List' restrictions are present at the same time, etc.), then further validation is not possible
         * and it makes a few sense to validate anything. Therefore providing meaningless errors to user should be avoided.
         */
        private static final Set<String> BLOCKER_ERROR_NAMES = ImmutableSet.<String>builder()
            .add(DuplicateRestrictionType.class.getName())
            .add(ListRestrictionConflictsWithAnotherRestriction.class.getName())
            .add(DuplicateListItemValue.class.getName())
            .add(InvalidListIds.class.getName())
            .add(EmptyListValues.class.getName())
            .add(NegativeNumbericValue.class.getName())
            .build();

        /**
         * Class of the first blocker error added, null until then; once set it never changes, and
         * only errors of this exact class can still be added.
         */
        private Class<? extends CrmFieldRestrictionError> lastBlockerErrorType;

        /**
         * Errors keyed by class in order of first appearance; each class holds a linked set, so an
         * error equal to one already stored is not kept twice.
         */
        private final Map<Class<? extends CrmFieldRestrictionError>, Set<CrmFieldRestrictionError>> errors = Maps.newLinkedHashMap();
        /**
         * Restrictions whose type is valid for the data type, in input order and including
         * repeated ones; this is what ValidatorFactory receives.
         */
        private final Collection<CRMFieldRestrictionValue> applicableRestrictions;
        private final CRMFieldDataType dataType;
        /** Restrictions that may be only one per type, e.g. length restriction, but not 'list' */
        private final Map<CRMFieldRestrictionType, CRMFieldRestrictionValue> singleValueRestrictionsByType;

        /**
         * Every applicable type with all its values, repeated and list types included;
         * hasRestriction and getRestrictionsFor read this map.
         */
        private final Map<CRMFieldRestrictionType, List<CRMFieldRestrictionValue>> allRestrictionsByType;

        /**
         * Kept in a hash set, so the order of the NotApplicableRestrictionType errors built from
         * it is not fixed.
         */
        private final Set<CRMFieldRestrictionType> invalidTypes;
        /**
         * Non-list types given more than once; they are absent from the single-value map.
         */
        private final Set<CRMFieldRestrictionType> duplicateTypes;
        private final Provider<PhoneUtils.NumberFormat> numberFormat;

        /** Items of the 'List' restriction */
        private List<SetItem> allowedPredefinedValues;

        /**
         * Splits the input in one pass and derives the lookup maps. Example: a String field
         * receives MIN=1, MIN=2, MAX=5 and one restriction of a type not valid for strings.
         * allRestrictionsByType becomes {MIN: [1, 2], MAX: [5]}. singleValueRestrictionsByType
         * becomes {MAX: 5}. duplicateTypes becomes {MIN}, and invalidTypes holds the other type.
         */
        private static ValidationContext create(
                final CRMFieldDataType dataType,
                final Collection<CRMFieldRestrictionValue> restrictions,
                final Provider<PhoneUtils.NumberFormat> numberFormat
        ) {
            final Collection<CRMFieldRestrictionValue> applicableRestrictions = Lists.newArrayList();
            // The data type's own list of valid restriction types decides applicability; a
            // non-applicable restriction is dropped here, so no later step sees its value.
            final EnumSet<CRMFieldRestrictionType> applicableTypes = EnumSet.copyOf(dataType.getValidRestrictions());
            final Set<CRMFieldRestrictionType> invalidTypes = Sets.newHashSet();

            // Restrictions that are not applicable for the data type are separated from the applicable ones.
            // Further validation of values is done in separate methods below

            restrictions.forEach(r -> {
                if (applicableTypes.contains(r.getRestrictionType())) {
                    applicableRestrictions.add(r);
                } else {
                    // Non-applicable restriction type is reported as an error during validation
                    invalidTypes.add(r.getRestrictionType());
                }
            });

            // A restriction type may be passed more than once; such types (except 'List' ones) are reported as duplicates.
            final Map<CRMFieldRestrictionType, List<CRMFieldRestrictionValue>> allRestrictionsByType = applicableRestrictions.stream()
                .collect(Collectors.groupingBy(CRMFieldRestrictionValue::getRestrictionType));

            // Set and Multiset are left out of both partitions because they repeat once per item,
            // so they never count as duplicates or as single values.
            final Map<Boolean, List<Map.Entry<CRMFieldRestrictionType, List<CRMFieldRestrictionValue>>>> partitionBySingleValue
                = allRestrictionsByType.entrySet().stream()
                .filter(entry -> entry.getKey() != CRMFieldRestrictionType.SET)
                .filter(entry -> entry.getKey() != CRMFieldRestrictionType.MULTISET)
                .collect(Collectors.partitioningBy(entry -> entry.getValue().size() == 1));

            final List<Map.Entry<CRMFieldRestrictionType, List<CRMFieldRestrictionValue>>> singleValueRestrictions
                = partitionBySingleValue.get(true);

            final Set<CRMFieldRestrictionType> duplicateRestrictionTypes = partitionBySingleValue.get(false).stream()
                .map(Map.Entry::getKey)
                .collect(Collectors.toSet());

            // Each entry here has exactly one value, so get(0) is that value and toMap never meets
            // a key twice.
            final Map<CRMFieldRestrictionType, CRMFieldRestrictionValue> singleValueRestrictionsByType = singleValueRestrictions.stream()
                .collect(Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().get(0)));

            return new ValidationContext(
                applicableRestrictions,
                dataType,
                singleValueRestrictionsByType,
                allRestrictionsByType,
                invalidTypes,
                duplicateRestrictionTypes,
                numberFormat
            );
        }

        Collection<CRMFieldRestrictionValue> getRestrictions() {
            return Collections.unmodifiableCollection(applicableRestrictions);
        }

        /**
         * @param error an error to add to collected list
         * @throws BlockerError in case a blocker error was added before and this error is of another type
         */
        @SneakyThrows
        void addError(CrmFieldRestrictionError error) {
            // The blocker check runs first, so an error that triggers the stop is neither stamped
            // with the data type nor stored.
            final Class<? extends CrmFieldRestrictionError> errorType = checkBlockerError(error);
            error.setDataType(dataType);
            errors.compute(errorType, (ignored, existingErrors) -> {
                if (existingErrors == null) {
                    existingErrors = Sets.newLinkedHashSet();
                }
                existingErrors.add(error);
                return existingErrors;
            });
        }

        /**
         * Throws when a blocker class is already recorded and this error's class differs;
         * otherwise records the class if it is a blocker and none is recorded yet. Example:
         * NegativeNumbericValue for Min is recorded, a second NegativeNumbericValue for Max is
         * still accepted, and a following MinValueGreaterThanMax throws.
         */
        private Class<? extends CrmFieldRestrictionError> checkBlockerError(CrmFieldRestrictionError error) throws BlockerError {
            final Class<? extends CrmFieldRestrictionError> errorType = error.getClass();
            if (lastBlockerErrorType != null && !lastBlockerErrorType.equals(errorType)) {
                throw new BlockerError();
            }
            // Matching is by exact class name, so only the listed classes count as blockers; a
            // subclass has its own name and does not.
            if (BLOCKER_ERROR_NAMES.contains(errorType.getName()) && lastBlockerErrorType == null) {
                lastBlockerErrorType = errorType;
            }
            return errorType;
        }

        /**
         * @return added errors, grouped by error class and lined in ascending adding order.
         */
        Collection<CrmFieldRestrictionError> getCollectedErrors() {
            // Flattens the groups in map order into one linked set: errors added as A1, B1, A2 (A
            // and B being two classes) come back as A1, A2, B1.
            return errors.values().stream()
                .flatMap(Set::stream)
                .collect(Collectors.toCollection(Sets::newLinkedHashSet));
        }

        /**
         * Null when the type is absent, repeated, or a list type.
         */
        CRMFieldRestrictionValue getSingleRestrictionFor(CRMFieldRestrictionType restrictionType) {
            return singleValueRestrictionsByType.get(restrictionType);
        }

        /**
         * Null, not an empty list, for a type that is absent.
         */
        List<CRMFieldRestrictionValue> getRestrictionsFor(CRMFieldRestrictionType restrictionType) {
            return allRestrictionsByType.get(restrictionType);
        }

        /**
         * True for repeated types as well, since it reads the map of all values.
         */
        boolean hasRestriction(CRMFieldRestrictionType restrictionType) {
            return allRestrictionsByType.containsKey(restrictionType);
        }

        /**
         * Null when the type is absent or repeated, or when its value is null.
         */
        String getSingleValueFor(CRMFieldRestrictionType restrictionType) {
            return Optional.ofNullable(singleValueRestrictionsByType.get(restrictionType))
                .map(CRMFieldRestrictionValue::getValue)
                .orElse(null)
            ;
        }

        @SuppressWarnings("ConstantConditions")
        void addError(
                ValidateException validationError,
                String value,
                CRMFieldRestrictionType restrictionType
        ) {
            final DefaultValueError defaultValueError;
            if (validationError instanceof NotFromSetException) {
                // Quotes the stored item values; allowedPredefinedValues is set only when the
                // field has a list restriction.
                defaultValueError = new ListItemDefaultValueNotFromPredefinedSet(
                    value,
                    NullSafe.stream(allowedPredefinedValues)
                        .map(SetItem::getValue)
                        .collect(Collectors.toList())
                );
            } else {
                defaultValueError = translate(validationError, value, restrictionType);
            }

            // Null means translate knows no error for this exception, so nothing is reported.
            if (defaultValueError != null) {
                addError(defaultValueError);
            }

        }

        PhoneUtils.NumberFormat getNumberFormat() {
            // The provider is asked on each call, so every call may receive a different format
            // instance.
            return numberFormat.get();
        }

        /**
         * Looks up a single-valued restriction and returns its value. A present but blank value
         * under NOT_EMPTY adds RestrictionValueCannotBeEmpty and returns empty without calling the
         * consumer. An absent one adds that error only when REQUIRED, and a repeated type counts
         * as absent. Errors the consumer adds do not change the returned value.
         */
        Optional<String> getIfPresent(
                CRMFieldRestrictionType restrictionType,
                RestrictionRequirement restrictionRequirement,
                ValueRequirement valueRequirement,
                ValueConsumer valueConsumer
        ) {
            String value = null;
            final CRMFieldRestrictionValue restrictionValue = getSingleRestrictionFor(restrictionType);
            if (restrictionValue != null) {
                value = restrictionValue.getValue();
                // Under CAN_BE_EMPTY a blank value is passed to the consumer and returned as is.
                if ((valueRequirement == ValueRequirement.NOT_EMPTY) && StringUtils.isBlank(value)) {
                    addError(new RestrictionValueCannotBeEmpty(restrictionType));
                    value = null;
                } else {
                    valueConsumer.onValue(value, restrictionType);
                }
            } else {
                if (restrictionRequirement == RestrictionRequirement.REQUIRED) {
                    addError(new RestrictionValueCannotBeEmpty(restrictionType));
                }
            }

            return Optional.ofNullable(value);
        }

        Optional<String> getIfPresent(
                CRMFieldRestrictionType restrictionType,
                RestrictionRequirement restrictionRequirement,
                ValueRequirement valueRequirement
        ) {
            // Same lookup and emptiness checks with a consumer that does nothing, for callers that
            // only need the value.
            return getIfPresent(restrictionType, restrictionRequirement, valueRequirement, (ignored1, ignored2) -> {});
        }

        private interface ValueConsumer {
            void onValue(String value, CRMFieldRestrictionType restrictionType);
        }

        private ValidationContext(
                Collection<CRMFieldRestrictionValue> applicableRestrictions,
                CRMFieldDataType dataType,
                Map<CRMFieldRestrictionType, CRMFieldRestrictionValue> singleValueRestrictionsByType,
                Map<CRMFieldRestrictionType, List<CRMFieldRestrictionValue>> allRestrictionsByType,
                Set<CRMFieldRestrictionType> invalidTypes,
                Set<CRMFieldRestrictionType> duplicateTypes,
                Provider<PhoneUtils.NumberFormat> numberFormat
        ) {
            this.applicableRestrictions = applicableRestrictions;
            this.dataType = dataType;
            this.singleValueRestrictionsByType = singleValueRestrictionsByType;
            this.allRestrictionsByType = allRestrictionsByType;
            this.invalidTypes = invalidTypes;
            this.duplicateTypes = duplicateTypes;
            this.numberFormat = numberFormat;
        }

        public CRMFieldDataType getDataType() {
            return dataType;
        }

        public Set<CRMFieldRestrictionType> getInvalidTypes() {
            return invalidTypes;
        }

        public Set<CRMFieldRestrictionType> getDuplicateTypes() {
            return duplicateTypes;
        }

        /**
         * Set by doValidate after the list checks; before that, and for fields with no list, it
         * stays null.
         */
        public void setAllowedPredefinedValues(List<SetItem> allowedPredefinedValues) {
            this.allowedPredefinedValues = allowedPredefinedValues;
        }
    }

    private enum RestrictionRequirement {
        /**
         * REQUIRED makes an absent restriction an error; OPTIONAL lets it be absent silently.
         */
        REQUIRED, OPTIONAL
    }

    private enum ValueRequirement {
        /**
         * NOT_EMPTY reports a blank value and hides it from the caller; CAN_BE_EMPTY passes it
         * through.
         */
        NOT_EMPTY, CAN_BE_EMPTY
    }

    /**
     * Immutable options for the validator, built through SettingsBuilder; supportsDefaultValues is
     * true unless set otherwise.
     */
    public static final class Settings {

        @NonNull
        private final boolean supportsDefaultValues;

        @NonNull
        private final Provider<PhoneUtils.NumberFormat> numberFormatProvider;

        /**
         * Fallback that build() uses when the flag was never set.
         */
        private static boolean defaultSupportsDefaultValues() {
            return true;
        }

        Settings(
            @NonNull final boolean supportsDefaultValues,
            @NonNull final Provider<PhoneUtils.NumberFormat> numberFormatProvider
        ) {
            // A null provider is rejected here, so build() without a numberFormatProvider call
            // fails with NullPointerException.
            if (numberFormatProvider == null) {
                throw new NullPointerException("numberFormatProvider is marked @NonNull but is null");
            }
            this.supportsDefaultValues = supportsDefaultValues;
            this.numberFormatProvider = numberFormatProvider;
        }

        public static SettingsBuilder builder() {
            return new SettingsBuilder();
        }

        /**
         * Starts a builder preset with both current values, so calling build() on it unchanged
         * yields an equal Settings.
         */
        public SettingsBuilder toBuilder() {
            return new SettingsBuilder()
                    .supportsDefaultValues(this.supportsDefaultValues)
                    .numberFormatProvider(this.numberFormatProvider);
        }

        @NonNull
        public boolean isSupportsDefaultValues() {
            return this.supportsDefaultValues;
        }

        @NonNull
        public Provider<PhoneUtils.NumberFormat> getNumberFormatProvider() {
            return this.numberFormatProvider;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            // Equal when both flags match and the providers are equal by the provider's own
            // equals.
            if (!(o instanceof Settings)) return false;
            final Settings other = (Settings) o;
            if (this.isSupportsDefaultValues() != other.isSupportsDefaultValues()) return false;
            final Object this$numberFormatProvider = this.getNumberFormatProvider();
            final Object other$numberFormatProvider = other.getNumberFormatProvider();
            if (this$numberFormatProvider == null ? other$numberFormatProvider != null : !this$numberFormatProvider.equals(other$numberFormatProvider))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            // Worked example: with supportsDefaultValues true and a provider hash h, the result is
            // (1 * 59 + 79) * 59 + h = 8142 + h.
            result = result * PRIME + (this.isSupportsDefaultValues() ? 79 : 97);
            final Object $numberFormatProvider = this.getNumberFormatProvider();
            result = result * PRIME + ($numberFormatProvider == null ? 43 : $numberFormatProvider.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "CrmFieldRestrictionsDomainValidator.Settings(supportsDefaultValues=" + this.isSupportsDefaultValues() + ", numberFormatProvider=" + this.getNumberFormatProvider() + ")";
        }

        @SuppressWarnings("all")
        public static class SettingsBuilder {

            /**
             * Records whether the flag was set explicitly, so an explicit false is kept while an
             * unset flag falls back to true.
             */
            private boolean supportsDefaultValues$set;
            private boolean supportsDefaultValues;
            private Provider<PhoneUtils.NumberFormat> numberFormatProvider;

            SettingsBuilder() {
            }

            public SettingsBuilder supportsDefaultValues(@NonNull final boolean supportsDefaultValues) {
                this.supportsDefaultValues = supportsDefaultValues;
                this.supportsDefaultValues$set = true;
                return this;
            }

            public SettingsBuilder numberFormatProvider(@NonNull final Provider<PhoneUtils.NumberFormat> numberFormatProvider) {
                if (numberFormatProvider == null) {
                    throw new NullPointerException("numberFormatProvider is marked @NonNull but is null");
                }
                this.numberFormatProvider = numberFormatProvider;
                return this;
            }

            /**
             * Example: builder().numberFormatProvider(p).build() gives supportsDefaultValues true,
             * and adding supportsDefaultValues(false) gives false.
             */
            public Settings build() {
                boolean supportsDefaultValues = this.supportsDefaultValues;
                if (!this.supportsDefaultValues$set) {
                    supportsDefaultValues = Settings.defaultSupportsDefaultValues();
                }
                return new Settings(supportsDefaultValues, this.numberFormatProvider);
            }

            @Override
            public String toString() {
                return "CrmFieldRestrictionsDomainValidator.Settings.SettingsBuilder(supportsDefaultValues=" + this.supportsDefaultValues + ", numberFormatProvider=" + this.numberFormatProvider + ")";
            }
        }
    }

    /**
     * Type-specific checks that doValidate runs after the list step and before Min; every
     * Validator implementation supplies its own, even when it does nothing.
     */
    public interface CustomAttributesValidator {

        /**
         * The method accepts only the restrictions that are valid for the input datatype.
         * It validates restrictions specific to the data type, e.g. precision and scale or temporal formats.
         */
        void validateCustomAttributes(ValidationContext context);
    }
}
