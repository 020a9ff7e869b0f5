/*
 * Validates CRM filter criteria: it checks a grouping expression against the number of conditions,
 * walks the conditions with a caller-supplied callback, and checks each right-hand value against
 * the left field's data type and restrictions. Most problems are appended as error objects to a
 * collection the caller owns rather than thrown, so one pass can report many errors. validateRhs
 * first chooses the permitted operators from getCompareOperatorsForType, then a visitor dispatches
 * on the constant's kind. Scalars go either to numeric and temporal format checks or to
 * predefined-set checks, which parse order ids, match them to restriction items and then report
 * duplicates, extra selections and disabled items.
 */
package com.syratec.ws.admin.rest.campaignprofiles.domain;

import com.syratec.cc.datatype.common.DataTypeUtils;
import com.syratec.cc.datatype.common.formatter.SetItem;
import com.syratec.cc.datatype.common.validator.ValidatorFactory;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.CrmFilter;
import com.syratec.cc.interfaces.FieldSetType;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.QueryCavFieldAlias;
import com.syratec.cc.interfaces.QueryConstant;
import com.syratec.cc.interfaces.QueryConstantVisitor;
import com.syratec.cc.interfaces.QueryCrmFieldAlias;
import com.syratec.cc.interfaces.QueryDbAlias;
import com.syratec.cc.interfaces.QueryDbFieldAlias;
import com.syratec.cc.interfaces.QueryDispositionId;
import com.syratec.cc.interfaces.QueryLastNumberIndex;
import com.syratec.cc.interfaces.QueryMasterFieldAlias;
import com.syratec.cc.interfaces.QueryRecordingFieldAlias;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.cc.interfaces.QueryTimePeriod;
import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.expression.ConditionGrouping;
import com.syratec.expression.ConditionParser;
import com.syratec.expression.ExpressionException;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.util.CompareOperator;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.primitives.Longs;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

/**
 * Stateless holder of static validation helpers; every method writes its findings into the error
 * collection passed in.
 */
public class CrmCriteriaCommonValidator {

    /**
     * Private so the class is never instantiated.
     */
    private CrmCriteriaCommonValidator() {}

    /**
     * Runs ConditionParser.checkExpression on the grouping type, custom expression and condition
     * count; on ExpressionException it adds a single error carrying those three values, and the
     * exception itself is not kept.
     */
    public static void validateConditionGrouping(@NonNull CrmFilter candidate,
                                                 @NonNull Collection<CrmFilterCriteriaCommonError> commonErrors) {
        ConditionGrouping groupingType = candidate.getGroupingType();
        String customGroupingExpression = candidate.getFilterExpression();
        int numberOfConditions = candidate.getConditions().size();

        try {
            ConditionParser.checkExpression(groupingType, customGroupingExpression, numberOfConditions);
        } catch (ExpressionException e) {
            commonErrors.add(new CrmFilterCriteriaCommonError.InvalidConditionGroupingExpressionException(
                    customGroupingExpression, groupingType, numberOfConditions));
        }
    }

    /**
     * The index handed to the callback is the condition's position in the list, which the errors
     * use to point back at it; a condition with a null part throws IllegalArgumentException and
     * stops the loop.
     */
    public static void forEachCondition(@NonNull CrmFilter candidate,
                                        @NonNull ConditionValidator conditionValidator) {
        List<CrmCriteriaCondition> conditions = candidate.getConditions();

        for (int i = 0; i < conditions.size(); i++) {
            final CrmCriteriaCondition condition = conditions.get(i);
            validateConditionAt(i, condition, conditionValidator);
        }
    }

    /**
     * Set and multiset fields allow only equality and null tests, because their values are picked
     * from a fixed list.
     */
    private static final Set<CompareOperator> SET_OPERATORS = Collections.unmodifiableSet(EnumSet.of(
            CompareOperator.EQUALS,
            CompareOperator.NOT_EQUAL_TO,
            CompareOperator.IS_NULL,
            CompareOperator.IS_NOT_NULL));

    /**
     * Boolean fields accept EQUALS alone.
     */
    private static final Set<CompareOperator> BOOLEAN_OPERATORS = Collections.unmodifiableSet(EnumSet.of(CompareOperator.EQUALS));
    /**
     * Ordered types get equality and range comparisons but no null tests.
     */
    private static final Set<CompareOperator> SCALAR_OPERATORS = Collections.unmodifiableSet(EnumSet.of(
            CompareOperator.EQUALS,
            CompareOperator.NOT_EQUAL_TO,
            CompareOperator.LESS_THAN,
            CompareOperator.GREATER_THAN,
            CompareOperator.LESS_OR_EQUAL_THAN,
            CompareOperator.GREATER_OR_EQUAL_THAN));

    /**
     * Built with complementOf, so this holds every CompareOperator except the two null tests,
     * including any constant added to the enum later.
     */
    private static final Set<CompareOperator> ALL_EXCEPT_NULLS_OPERATORS = Collections.unmodifiableSet(EnumSet.complementOf(
            EnumSet.of(
                    CompareOperator.IS_NULL,
                    CompareOperator.IS_NOT_NULL)));

    /**
     * The set check comes before the data type, so a NUMBER field with a SET restriction gets
     * SET_OPERATORS and LESS_THAN is rejected; type must be non-null when the field is not a set,
     * since switching on null throws NullPointerException.
     */
    public static Set<CompareOperator> getCompareOperatorsForType(CRMFieldDataType type, FieldSetType fieldType) {
        if (fieldType == FieldSetType.SET || fieldType == FieldSetType.MULTUSET) {
            return SET_OPERATORS;
        }

        switch (type) {
            case BOOLEAN:
                return BOOLEAN_OPERATORS;
            case DATE:
            case DATE_TIME:
            case TIME:
            case TIME_PERIOD:
            case NUMBER:
            case PERCENT:
            case CURRENCY:
                return SCALAR_OPERATORS;
            default:
                return ALL_EXCEPT_NULLS_OPERATORS;
        }
    }

    /**
     * A time-period constant may only be compared with DATE or DATE_TIME fields; TIME and
     * TIME_PERIOD are not in this set.
     */
    private static final Set<CRMFieldDataType> TIME_PERIOD_ALLOWABLE_LHS_TYPES = EnumSet.of(
            CRMFieldDataType.DATE_TIME,
            CRMFieldDataType.DATE);

    /**
     * Types whose scalar values get the number and digit-limit checks.
     */
    private static final Set<CRMFieldDataType> NUMERIC_TYPES = EnumSet.of(
            CRMFieldDataType.CURRENCY,
            CRMFieldDataType.NUMBER,
            CRMFieldDataType.PERCENT);

    /**
     * Types whose scalar values are parsed by the validator from ValidatorFactory; none of these
     * overlaps NUMERIC_TYPES.
     */
    private static final Set<CRMFieldDataType> TEMPORAL_TYPES = EnumSet.of(
            CRMFieldDataType.DATE,
            CRMFieldDataType.DATE_TIME,
            CRMFieldDataType.TIME,
            CRMFieldDataType.TIME_PERIOD);

    /**
     * Callback invoked once per condition with its list index and its three non-null parts.
     */
    public interface ConditionValidator {
        void validateAt(int index, QueryDbAlias lhs, CompareOperator operator, QueryConstant rhs);
    }

    private static void validateConditionAt(int index, @NonNull CrmCriteriaCondition condition,
                                            @NonNull ConditionValidator conditionValidator) {
        final QueryDbAlias lhs = condition.leftValue;
        final CompareOperator operator = condition.operator;
        final QueryConstant rhs = condition.rightValue;

        // Checked before the callback so implementations can use all three parts without null
        // checks.
        Validate.notNull(lhs, "lhs");
        Validate.notNull(operator, "operator");
        Validate.notNull(rhs, "rhs");

        conditionValidator.validateAt(index, lhs, operator, rhs);
    }

    /**
     * Returns the field id only when the alias is a QueryCavFieldAlias, otherwise null; the other
     * tryGet methods below follow the same pattern for their alias types.
     */
    public static Long tryGetCavId(QueryDbAlias queryDbAlias) {
        return tryGetLhs(queryDbAlias, QueryCavFieldAlias.class)
                .map(QueryDbFieldAlias::getFieldId)
                   .orElse(null);
    }

    public static Long tryGetCrmFieldId(QueryDbAlias queryDbAlias) {
        return tryGetLhs(queryDbAlias, QueryCrmFieldAlias.class)
                .map(QueryDbFieldAlias::getFieldId)
                   .orElse(null);
    }

    /**
     * Maps the recording alias's name through RecordingPathMatterId.valueOf instead of returning a
     * field id.
     */
    public static RecordingPathMatterId tryGetRecordingVarLhs(QueryDbAlias queryDbAlias) {
        return tryGetLhs(queryDbAlias, QueryRecordingFieldAlias.class)
                .map(queryRecordingFieldAlias -> RecordingPathMatterId.valueOf(queryRecordingFieldAlias.getName()))
                .orElse(null);
    }

    public static Long tryGetCrmMasterField(QueryDbAlias queryDbAlias) {
        return tryGetLhs(queryDbAlias, QueryMasterFieldAlias.class)
                .map(QueryDbFieldAlias::getFieldId)
                   .orElse(null);
    }

    /**
     * isInstance is false for null, so a null alias yields an empty Optional and the public tryGet
     * methods return null.
     */
    private static <T extends QueryDbAlias> Optional<T> tryGetLhs(QueryDbAlias queryDbAlias, Class<T> type) {
        if (type.isInstance(queryDbAlias)) {
            return Optional.of(type.cast(queryDbAlias));
        } else {
            return Optional.empty();
        }
    }

    /**
     * The set type is derived from the left field's restrictions and, with the data type, fixes
     * the permitted operators before the visitor runs; index identifies the condition in each
     * error.
     */
    public static void validateRhs(
            int index,
            final QueryConstant rhs,
            final CRMFieldDataType lhsDataType,
            final Collection<CRMFieldRestrictionValue> lhsRestrictions,
            final CompareOperator operator,
            final List<CrmFilterCriteriaCommonError> commonErrors) {
        FieldSetType lhsFieldSetType = FieldSetType.getFieldSetType(lhsRestrictions);
        final Set<CompareOperator> allowedComparisonOperators = getCompareOperatorsForType(lhsDataType, lhsFieldSetType);
        rhs.accept(new QueryConstantVisitor() {
            @Override
            public void visit(QueryScalar scalar) {
                final String scalarValue = scalar.getValue();
                // Runs for every scalar whatever the set type, and validation continues after a
                // failure, so one condition can produce several errors.
                validateAllowedComparisonOperators(lhsDataType, allowedComparisonOperators);

                // Both checks run for plain fields, but each acts only on its own type set, so at
                // most one of them reports anything.
                if (lhsFieldSetType == FieldSetType.NOT_SET) {
                    validateNumericScalarValue(scalarValue, lhsDataType, lhsRestrictions, index, commonErrors);
                    validateTemporalValue(scalarValue, lhsDataType, index, commonErrors);
                } else if (lhsFieldSetType == FieldSetType.SET) {
                    validatePredefinedValues(scalarValue, CRMFieldRestrictionType.SET, lhsDataType,
                                             lhsRestrictions, index, commonErrors);
                } else if (lhsFieldSetType == FieldSetType.MULTUSET) {
                    validatePredefinedValues(scalarValue, CRMFieldRestrictionType.MULTISET, lhsDataType,
                                             lhsRestrictions, index, commonErrors);
                }
            }

            // Receives the left field's type and records it in the error together with the full
            // permitted set.
            private void validateAllowedComparisonOperators(CRMFieldDataType rhsScalarType,
                                                            Set<CompareOperator> allowedComparisonOperators) {
                if (!allowedComparisonOperators.contains(operator)) {
                    commonErrors.add(new CrmFilterCriteriaCommonError.IncompatibleConditionOperatorException(
                            index,
                            operator,
                            rhsScalarType,
                            allowedComparisonOperators));
                }
            }

            @Override
            public void visit(QueryTimePeriod period) {
                // For a DATE or DATE_TIME field the operator is still checked; any other left type
                // gets a compatibility error and no operator check.
                if (TIME_PERIOD_ALLOWABLE_LHS_TYPES.contains(lhsDataType)) {
                    validateAllowedComparisonOperators(lhsDataType, allowedComparisonOperators);
                } else {
                    commonErrors.add(new CrmFilterCriteriaCommonError.LhsTypeNotCompatibleWithTimePeriodValueException(
                            index, lhsDataType, lhsFieldSetType, TIME_PERIOD_ALLOWABLE_LHS_TYPES));
                }
            }

            // Disposition ids get no checks here, not even the operator check.
            @Override
            public void visit(QueryDispositionId dispositionId) {

            }

            // Last-number indexes are likewise accepted without checks.
            @Override
            public void visit(QueryLastNumberIndex index) {

            }
        });
    }

    /**
     * Runs the predefined-value pipeline: parse ids, match them to restriction items, then check
     * duplicates and the selection rules; for example "3\7" selects order ids 3 and 7.
     */
    @VisibleForTesting
    static void validatePredefinedValues(
            String scalarValue,
            CRMFieldRestrictionType restrictionType,
            final CRMFieldDataType scalarType,
            final Collection<CRMFieldRestrictionValue> restrictions,
            int conditionIndex,
            final List<CrmFilterCriteriaCommonError> commonErrors) {
        // Any other restriction type throws IllegalArgumentException, since only set values are
        // stored as order ids.
        Validate.isTrue(
                restrictionType == CRMFieldRestrictionType.SET || restrictionType == CRMFieldRestrictionType.MULTISET,
                "restrictionType == CRMFieldRestrictionType.SET || restrictionType == CRMFieldRestrictionType.MULTISET");

        // A blank value means nothing was selected and is not an error.
        if (StringUtils.isBlank(scalarValue)) {
            return;
        }

        List<Long> selectedOrderIds = parseOrderIds(scalarValue, scalarType, restrictions, conditionIndex, commonErrors);
        // An empty list here means a parse error was already reported, so the later checks are
        // skipped.
        if (CollectionUtils.isEmpty(selectedOrderIds)) {
            return;
        }

        final Map<Long, SelectedSetItem> orderIdToSelectedItems = validateExistingSelectedValues(
                selectedOrderIds,
                restrictionType,
                scalarType,
                restrictions,
                conditionIndex,
                commonErrors);

        // The duplicate check gets the raw list, repeats included, while the map holds one entry
        // per distinct existing id.
        validateUniqueSelectedSetItems(selectedOrderIds, orderIdToSelectedItems, conditionIndex, commonErrors);
        validateSelectedSetItems(orderIdToSelectedItems, restrictionType, conditionIndex, commonErrors);
    }

    /**
     * Pairs a restriction item with its position in the user's list; because the map entry is
     * overwritten on each repeat, the position is that of the id's last occurrence.
     */
    @Value
    @Builder(setterPrefix = "")
    private static class SelectedSetItem {
        @NonNull SetItem setItem;
        @NonNull Integer setItemIndex;

        public boolean isEnabled() {
            return setItem.isEnabled();
        }

        public String getValue() {
            return setItem.getValue();
        }
    }

    private static List<Long> parseOrderIds(
            String scalarValue,
            final CRMFieldDataType scalarType,
            final Collection<CRMFieldRestrictionValue> restrictions,
            int conditionIndex,
            final Collection<CrmFilterCriteriaCommonError> commonErrors) {
        // Values are order ids separated by a single backslash.
        final List<String> orderIdParts = Splitter.on('\\').splitToList(scalarValue);
        if (orderIdParts.isEmpty()) {
            return ImmutableList.of();
        }

        final List<Long> candidateOrderIds = Lists.newArrayListWithCapacity(orderIdParts.size());
        for (String orderIdPart: orderIdParts) {
            // Longs.tryParse returns null for text that is not a decimal long, including an empty
            // segment, so "3\x", "3\\7" and a trailing "3\" all fail; the first failure reports
            // one error for the whole value and drops every id.
            Long orderId = Optional.ofNullable(orderIdPart)
                                   .map(Longs::tryParse)
                                   .orElse(null);

            if (orderId == null) {
                commonErrors.add(new CrmFilterCriteriaCommonError.BadPredefinedValuesFormatException(
                        conditionIndex,
                        scalarValue,
                        scalarType,
                        restrictions));
                return ImmutableList.of();
            } else {
                candidateOrderIds.add(orderId);
            }
        }

        return candidateOrderIds;
    }

    /**
     * Set.add returns false from the second sighting on, so [5,5,5] yields two errors, both
     * carrying index 2, the last occurrence stored in the map.
     */
    private static void validateUniqueSelectedSetItems(
            List<Long> selectedOrderIds,
            Map<Long, SelectedSetItem> orderIdToExistingItem,
            int conditionIndex,
            Collection<CrmFilterCriteriaCommonError> commonErrors) {
        final Set<Long> uniqueOrderIds = Sets.newHashSet();
        selectedOrderIds.forEach(orderId -> {
            final boolean isUnique = uniqueOrderIds.add(orderId);
            // Repeats of an id missing from the restrictions are skipped, because that id was
            // already reported once as nonexistent.
            if (!isUnique && orderIdToExistingItem.containsKey(orderId)) {
                SelectedSetItem existingItem = orderIdToExistingItem.get(orderId);
                commonErrors.add(new CrmFilterCriteriaCommonError.DuplicateOrderIdInPredefinedSetException(
                        conditionIndex,
                        existingItem.getSetItemIndex(),
                        existingItem.getValue()));
            }
        });
    }

    private static void validateSelectedSetItems(
            Map<Long, SelectedSetItem> orderIdToSelectedItems,
            CRMFieldRestrictionType restrictionType,
            int conditionIndex,
            Collection<CrmFilterCriteriaCommonError> commonErrors) {
        // Counts distinct existing ids, so "5\5" in SET mode gives a duplicate error but no
        // multiple-selection error; when this error fires the disabled-value check is skipped.
        if (restrictionType == CRMFieldRestrictionType.SET && orderIdToSelectedItems.size() > 1) {
            commonErrors.add(new CrmFilterCriteriaCommonError.MultiplePredefinedValuesSelectedForSingleValueModeException(
                    conditionIndex));
        } else {
            // Keys are item indexes, and each distinct id holds its own last index, so toMap finds
            // no clashing keys here.
            final Map<Integer, String> indexToDisabledValue = orderIdToSelectedItems.values().stream()
                    .filter(entry -> !entry.isEnabled())
                    .collect(Collectors.toMap(SelectedSetItem::getSetItemIndex, SelectedSetItem::getValue));
            if (!indexToDisabledValue.isEmpty()) {
                commonErrors.add(new CrmFilterCriteriaCommonError.FilterConditionContainsDisabledValuesException(
                        conditionIndex,
                        indexToDisabledValue));
            }
        }
    }

    /**
     * Returns the matched items keyed by order id and reports ids that no restriction item of the
     * requested type defines.
     */
    private static Map<Long, SelectedSetItem> validateExistingSelectedValues(
            List<Long> selectedOrderIds,
            CRMFieldRestrictionType restrictionType,
            CRMFieldDataType scalarType,
            Collection<CRMFieldRestrictionValue> restrictions,
            int conditionIndex,
            Collection<CrmFilterCriteriaCommonError> commonErrors) {
        // Ensures each missing id is reported once, at its first occurrence: [9,9] with 9
        // undefined gives one error at index 0.
        final Set<Long> reportedOrderId = Sets.newHashSet();

        // Only restrictions of the requested type are parsed into SetItems; toMap throws
        // IllegalStateException if two of them share an order id.
        final Map<Long, SetItem> domainOrderIdToValue = NullSafe.stream(restrictions)
                                                          .filter(r -> r.getRestrictionType() == restrictionType)
                                                          .map(r -> SetItem.createFromDB(r.getValue()))
                                                          .collect(Collectors.toMap(SetItem::getOrderId, Function.identity()));

        final Map<Long, SelectedSetItem> orderIdToExistingItem = Maps.newHashMap();

        for (int i = 0; i < selectedOrderIds.size(); i++) {
            Long candidateOrderId = selectedOrderIds.get(i);
            if (domainOrderIdToValue.containsKey(candidateOrderId)) {
                SetItem setItem = domainOrderIdToValue.get(candidateOrderId);
                orderIdToExistingItem.put(
                        candidateOrderId,
                        SelectedSetItem.builder().setItemIndex(i).setItem(setItem).build());
            } else {
                final boolean needToReport = reportedOrderId.add(candidateOrderId);
                if (needToReport) {
                    commonErrors.add(new CrmFilterCriteriaCommonError.NonExistentPredefinedValueException(
                            conditionIndex,
                            i,
                            candidateOrderId,
                            scalarType,
                            restrictions));
                }
            }
        }
        return orderIdToExistingItem;
    }

    private static void validateTemporalValue(String scalarValue, CRMFieldDataType scalarType, int index,
                                              final Collection<CrmFilterCriteriaCommonError> commonErrors) {
        if (TEMPORAL_TYPES.contains(scalarType)) {
            try {
                // The validator is built with no restrictions and the default phone format; a
                // failure is recorded with the caught exception attached, and the value is not
                // checked further.
                ValidatorFactory.create(scalarType, Collections.emptyList(), PhoneUtils.DEFAULT_FORMAT)
                                       .validate(scalarValue);
            } catch (ValidateException e) {
                commonErrors.add(new CrmFilterCriteriaCommonError.InvalidTemporalValueFormatException(
                        index,
                        e,
                        scalarType,
                        scalarValue));
            }
        }
    }

    private static void validateNumericScalarValue(String scalarValue,
                                                   CRMFieldDataType scalarType,
                                                   Collection<CRMFieldRestrictionValue> restrictions,
                                                   int index,
                                                   Collection<CrmFilterCriteriaCommonError> commonErrors) {
        if (NUMERIC_TYPES.contains(scalarType)) {
            // A blank numeric value is allowed and skips every digit check.
            if (StringUtils.isBlank(scalarValue)) {
                // blank value: nothing to report
            } else if (validateNumber(scalarValue)) {
                // Digit limits apply only when both PRECISION and SCALE restrictions exist; either
                // one alone means no limit check.
                final String precisionStr = DataTypeUtils.getRestrictionValue(
                        restrictions,
                        CRMFieldRestrictionType.PRECISION);
                final String scaleStr = DataTypeUtils.getRestrictionValue(
                        restrictions,
                        CRMFieldRestrictionType.SCALE);

                if (precisionStr != null && scaleStr != null) {
                    // parseInt throws NumberFormatException if the scale restriction is not an
                    // integer.
                    final int maxAllowedNumOfDigitsAfterDecimal = Integer.parseInt(scaleStr);
                    int actualNumOfDigitsAfterDecimal = getNumOfDigitsAfterDecimal(scalarValue);
                    if (actualNumOfDigitsAfterDecimal > maxAllowedNumOfDigitsAfterDecimal) {
                        commonErrors.add(new CrmFilterCriteriaCommonError.LimitOfDigitsAfterDecimalPointReachedException(
                                index,
                                maxAllowedNumOfDigitsAfterDecimal,
                                scalarType,
                                scalarValue));
                    }

                    // Precision is the total digit count, so with precision 5 and scale 2 at most
                    // 3 digits may come before the point; "123.456" fails the scale check with 3
                    // decimals, while "123.4" passes.
                    final int maxAllowedTotalNumOfDigits = Integer.parseInt(precisionStr);
                    final int maxAllowedNumOfDigitsBeforeDecimal =
                            maxAllowedTotalNumOfDigits - maxAllowedNumOfDigitsAfterDecimal;
                    // a leading minus sign is counted as one extra character
                    int maxAllowedNumOfDigitsBeforeDecimalWithSign = maxAllowedNumOfDigitsBeforeDecimal +
                                                                     ((Double.parseDouble(scalarValue) < 0) ? 1 : 0);

                    int actualNumOfDigitsBeforeDecimal = getNumOfDigitsBeforeDecimal(scalarValue);
                    if (actualNumOfDigitsBeforeDecimal > maxAllowedNumOfDigitsBeforeDecimalWithSign) {
                        commonErrors.add(new CrmFilterCriteriaCommonError.LimitOfDigitsBeforeDecimalPointReachedException(
                                index,
                                maxAllowedNumOfDigitsBeforeDecimal,
                                scalarValue,
                                scalarType));
                    }
                }
            } else {
                commonErrors.add(new CrmFilterCriteriaCommonError.NumericScalarRhsIsNotANumberException(
                        index,
                        scalarType,
                        scalarValue));
            }
        }
    }

    /**
     * Accepts whatever Double.valueOf parses, which includes surrounding whitespace, exponent
     * forms such as "1e3", and "NaN" or "Infinity"; null returns false rather than throwing.
     */
    public static boolean validateNumber(String scalarValue) {
        if (scalarValue == null) {
            return false;
        }
        try {
            Double.valueOf(scalarValue);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Counts characters after the first dot: "12.345" gives 3 and "12" gives 0; numbers that pass
     * validateNumber contain at most one dot.
     */
    private static int getNumOfDigitsAfterDecimal(String value) {
        if (StringUtils.isBlank(value)) {
            return 0;
        }
        List<String> parts = Splitter.on('.').splitToList(value);
        int numDigitsAfterDecimal;
        if (parts.size() < 2) {
            numDigitsAfterDecimal = 0;
        } else {
            numDigitsAfterDecimal = parts.get(1).length();
        }
        return numDigitsAfterDecimal;
    }

    /**
     * Counts every character before the first dot, sign included: "-12.5" gives 3, which is why
     * the caller adds one to the allowance for negative values.
     */
    private static int getNumOfDigitsBeforeDecimal(String value) {
        if (StringUtils.isBlank(value)) {
            return 0;
        }
        List<String> parts = Splitter.on('.').splitToList(value);
        return parts.get(0).length();
    }
}
