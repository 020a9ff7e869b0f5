package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model;

import com.syratec.cc.datatype.common.formatter.FormatterFactory;
import com.syratec.cc.datatype.common.formatter.FormatterUtils;
import com.syratec.cc.datatype.common.formatter.SetItem;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.FieldSetType;
import com.syratec.cc.interfaces.QueryConstant;
import com.syratec.cc.interfaces.QueryConstantVisitor;
import com.syratec.cc.interfaces.QueryDispositionId;
import com.syratec.cc.interfaces.QueryLastNumberIndex;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.cc.interfaces.QueryTimePeriod;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RComparisonOperator;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RDateTimeUntilNow;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RFilterRhsType;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RHasVariableRhs;
import com.syratec.ws.admin.rest.api.export.recordings.variables.model.RHasFilterVariableDetails;
import com.syratec.ws.admin.rest.api.export.recordings.variables.model.RPredefinedValueSelection;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CrmCriteriaCommonValidator;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.contactfields.model.ContactFieldMapper;
import com.syratec.ws.admin.rest.contactfields.model.RContactFieldDataType;
import com.syratec.ws.admin.rest.resources.crud.domain.RestfulVccContext;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.common.collect.Streams;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

/**
 * Shared conversions of filter condition right-hand-side values (scalar, predefined set, or period)
 * between their domain and REST representations.
 */
public class RFilterCriteriaMapperUtils {
    /**
     * Holds static helpers only; the private constructor blocks instantiation.
     */
    private RFilterCriteriaMapperUtils() {}

    /**
     * Inputs for converting a call variable's rhs. The data type and restrictions drive the
     * conversion, name and id fill error messages, and the two properties name where in the
     * request a predefined-set or scalar error is reported. Lombok rejects a null for each field
     * when the object is built.
     */
    @Value
    @Builder
    public static class DomainVarDescriptor {
        @NonNull
        CRMFieldDataType dataType;

        @NonNull
        Collection<CRMFieldRestrictionValue> restrictions;

        @NonNull
        String name;

        @NonNull
        Long id;

        @NonNull
        IRestProperty predefinedSetProp;

        @NonNull
        IRestProperty scalarProp;
    }

    /**
     * Converts a REST rhs for a call variable by dispatching on its rhs type. A missing rhs type
     * gives an empty scalar of the variable's type that keeps its restrictions. Validation
     * problems are added to validationResult and a placeholder constant is returned, so one pass
     * can gather several errors.
     */
    public static QueryConstant toDomainVariableRhs(
        RHasVariableRhs restVariableRhs,
        DomainVarDescriptor domainVariable,
        RestfulVccContext.RestValidationResult validationResult
    ) {
        Collection<CRMFieldRestrictionValue> domainRestrictions = domainVariable.getRestrictions();
        CRMFieldDataType domainCavType = domainVariable.getDataType();
        return Optional.ofNullable(restVariableRhs.getRhsType())
            .map(restRhsType -> restRhsType.accept(new RFilterRhsType.Visitor<QueryConstant>() {

                @Override
                public QueryConstant visitDurationAgo() {
                    // The REST period unit is mapped to its domain unit and the count is carried
                    // unchanged, so a count of 3 becomes a QueryTimePeriod of length 3.
                    RDateTimeUntilNow restDurationAgo = restVariableRhs.getDateTimeUntilNow();
                    return new QueryTimePeriod(restDurationAgo.getType().toDomain(), restDurationAgo.getNumber());
                }

                @Override
                public QueryConstant visitPredefinedSet() {
                    // The set type is derived from the variable's restrictions. NOT_SET means the
                    // variable has no predefined values, so a predefined-set rhs is rejected and
                    // an empty scalar of the variable type stands in.
                    FieldSetType domainFieldSetType = FieldSetType.getFieldSetType(domainRestrictions);
                    IRestProperty predefinedSetRhsProp = domainVariable.getPredefinedSetProp();
                    if (domainFieldSetType == FieldSetType.NOT_SET) {
                        validationResult.addValidationError(RValidationErrorCode.FILTER_PREDEFINED_VALUES_NOT_ALLOWED_FOR_THE_SELECTED_VARIABLE_3
                            .property(predefinedSetRhsProp)
                            .paramValuesInOrder(RObjectKind.CALL_VARIABLE, domainVariable.getName(), domainVariable.getId()));
                        return new QueryScalar(domainCavType);
                    }
                    // SET and MULTUSET variables go on to match each REST value against the
                    // variable's predefined items.
                    return toDomainPredefinedSetRhs(restVariableRhs.getPredefinedSet(), domainFieldSetType, domainCavType,
                        domainRestrictions, predefinedSetRhsProp, validationResult);
                }

                @Override
                public QueryConstant visitScalar() {
                    // The variable's restrictions go along with the scalar so that numeric
                    // formatters can apply them and the domain scalar keeps them.
                    IRestProperty scalarRhsProp = domainVariable.getScalarProp();
                    return toDomainScalarRhs(restVariableRhs.getScalar(), domainCavType,
                        domainRestrictions, scalarRhsProp, validationResult);
                }
            }))
            .orElseGet(() -> new QueryScalar(domainCavType, "", domainRestrictions));
    }

    /**
     * Inputs for a meta variable's rhs. variableType is the enum constant named in errors, and the
     * two properties locate errors in the request; unlike call variables there are no
     * restrictions.
     */
    @Value
    @Builder
    public static class DomainMetaVarDescriptor<T extends Enum<T>> {
        @NonNull
        T variableType;

        @NonNull
        CRMFieldDataType dataType;

        @NonNull
        IRestProperty predefinedSetProp;

        @NonNull
        IRestProperty scalarProp;
    }

    public static <T extends Enum<T>> QueryConstant toDomainMetaVariableRhs(
        RHasVariableRhs restVariableRhs,
        DomainMetaVarDescriptor<T> domainMetaVariable,
        RestfulVccContext.RestValidationResult validationResult
    ) {
        return Optional.ofNullable(restVariableRhs.getRhsType())
            .map(restRhsType -> restRhsType.accept(new RFilterRhsType.Visitor<QueryConstant>() {

                @Override
                public QueryConstant visitDurationAgo() {
                    RDateTimeUntilNow restDurationAgo = restVariableRhs.getDateTimeUntilNow();
                    return new QueryTimePeriod(restDurationAgo.getType().toDomain(), restDurationAgo.getNumber());
                }

                @Override
                public QueryConstant visitPredefinedSet() {
                    // Meta variables never accept predefined values; the error names the variable
                    // type, and an empty scalar of its data type stands in.
                    IRestProperty property = domainMetaVariable.getPredefinedSetProp();
                    validationResult.addValidationError(
                        RValidationErrorCode.FILTER_PREDEFINED_VALUES_NOT_ALLOWED_FOR_THE_SELECTED_META_VARIABLE_1
                            .property(property)
                            .paramValuesInOrder(domainMetaVariable.getVariableType())
                    );
                    return new QueryScalar(domainMetaVariable.getDataType());
                }

                @Override
                public QueryConstant visitScalar() {
                    CRMFieldDataType domainDataType = domainMetaVariable.getDataType();
                    IRestProperty scalarRhsProp = domainMetaVariable.getScalarProp();
                    return toDomainScalarRhs(restVariableRhs.getScalar(), domainDataType,
                        ImmutableSet.of(), scalarRhsProp, validationResult);
                }
            }))
            .orElseGet(() -> new QueryScalar(domainMetaVariable.getDataType(), "", ImmutableSet.of()));
    }

    /**
     * Converts a REST scalar string to its stored domain form by data type. Blank input becomes
     * "". Number, currency and percent go through the field's formatter. Date, time and date-time
     * inputs must be epoch milliseconds, which are formatted with the default format. Time periods
     * must parse as a long. Any other type keeps the string as given, and a data type with no REST
     * mapping is handled as STRING.
     */
    private static QueryConstant toDomainScalarRhs(
        String restScalarValue,
        CRMFieldDataType domainLhsType,
        Collection<CRMFieldRestrictionValue> domainRestrictions,
        IRestProperty rhsProperty,
        RestfulVccContext.RestValidationResult validationResult
    ) {
        RContactFieldDataType restDataType = RContactFieldDataType.fromDomain(domainLhsType)
            .orElse(RContactFieldDataType.STRING);
        String domainScalarValue;
        if (StringUtils.isBlank(restScalarValue)) {
            domainScalarValue = "";
        } else {
            domainScalarValue = restDataType.accept(new RContactFieldDataType.TemporalVisitor<String>() {

                @Override
                public String byDefault() {
                    return restScalarValue;
                }

                @Override
                public String visitCurrency() {
                    return formatNumericValue(restScalarValue);
                }

                @Override
                public String visitNumber() {
                    return formatNumericValue(restScalarValue);
                }

                @Override
                public String visitPercent() {
                    return formatNumericValue(restScalarValue);
                }

                // If the formatter rejects the value, the raw REST string is kept without
                // reporting an error, so the value passes on unchanged.
                private String formatNumericValue(String restValue) {
                    try {
                        return FormatterUtils.convertFromUIToDB(FormatterFactory.create(domainLhsType, domainRestrictions), restValue);
                    } catch (ValidateException | NumberFormatException e) {
                        return restScalarValue;
                    }
                }

                @Override
                public String visitDate() {
                    return formatTemporalValue(FormatterFactory.getDefaultDateFormat());
                }

                @Override
                public String visitTimePeriod() {
                    // The stored value is re-rendered from the parsed number, so "007" is stored
                    // as "7". A non-numeric value is reported and replaced by "".
                    return getTimeAsLong(restScalarValue)
                        .map(String::valueOf)
                        .orElseGet(() -> {
                            reportNonNumericTemporalRhs();
                            return "";
                        });
                }

                @Override
                public String visitTime() {
                    return formatTemporalValue(FormatterFactory.getDefaultTimeFormat());
                }

                private String formatTemporalValue(DateFormat defaultTimeFormat) {
                    // DateFormat.format accepts a Number as epoch milliseconds, so "0" is rendered
                    // as the epoch instant in the format's time zone. Non-numeric input is
                    // reported and stored as "".
                    return getTimeAsLong(restScalarValue)
                        .map(time -> defaultTimeFormat.format(time))
                        .orElseGet(() -> {
                            reportNonNumericTemporalRhs();
                            return "";
                        });
                }

                @Override
                public String visitDateTime() {
                    return formatTemporalValue(FormatterFactory.getDefaultDateTimeFormat());
                }

                // Long.parseLong rejects decimals, spaces and values outside the long range; all
                // of these count as non-numeric here. A leading plus sign is accepted.
                private Optional<Long> getTimeAsLong(String value) {
                    try {
                        return Optional.of(Long.parseLong(value));
                    } catch (NumberFormatException e) {
                        return Optional.empty();
                    }
                }

                // The error carries the REST data type and the rejected string, and is attached to
                // the scalar property.
                private void reportNonNumericTemporalRhs() {
                    validationResult.addValidationError(RValidationErrorCode.FILTER_NON_NUMERIC_DATE_TIME_REPRESENTATION_2
                        .property(rhsProperty)
                        .paramValuesInOrder(restDataType, restScalarValue)
                        .rejectedValue(restScalarValue)
                    );
                }
            });
        }
        // The restrictions stay on the scalar even when its value is "".
        return new QueryScalar(domainLhsType, domainScalarValue, domainRestrictions);
    }

    /**
     * Routes a predefined-set rhs by the variable's set type. A single-value selection matches
     * against SET-restricted items, and a multiple-value selection against MULTISET-restricted
     * items. If the set type has no REST selection, or the NONE branch returns null, Optional.map
     * yields empty and an empty scalar is returned.
     */
    private static QueryConstant toDomainPredefinedSetRhs(
        List<String> restPredefinedSetValues,
        FieldSetType domainFieldSetType,
        CRMFieldDataType domainDataType,
        Collection<CRMFieldRestrictionValue> domainRestrictions,
        IRestProperty predefinedSetRhsProp,
        RestfulVccContext.RestValidationResult validationResult
    ) {
        return RPredefinedValueSelection.fromDomain(domainFieldSetType)
            .map(restValueSelection -> restValueSelection.accept(new RPredefinedValueSelection.Visitor<QueryConstant>() {

                @Override
                public QueryConstant visitNone() {
                    return null;
                }

                @Override
                public QueryConstant visitSingleValue() {
                    return toDomainPredefinedConstant(CRMFieldRestrictionType.SET, restPredefinedSetValues, domainDataType,
                        domainRestrictions, predefinedSetRhsProp, validationResult);
                }

                @Override
                public QueryConstant visitMultipleValues() {
                    return toDomainPredefinedConstant(CRMFieldRestrictionType.MULTISET, restPredefinedSetValues, domainDataType,
                        domainRestrictions, predefinedSetRhsProp, validationResult);
                }
            }))
            .orElseGet(() -> new QueryScalar(domainDataType, "", domainRestrictions));
    }

    /**
     * Matches REST values to predefined items by value and encodes the matches as their order ids
     * joined with backslashes. Example: items Red (order id 1) and Blue (order id 2) with REST
     * ["Blue", "Green"]. Blue gives "2", while Green is reported at index 1 with allowed values
     * [Red, Blue], so the result is "2". ["Red", "Blue"] gives "1\2", and ["Red", "Red"] gives
     * "1\1". An empty or null list gives "".
     */
    private static QueryConstant toDomainPredefinedConstant(
        CRMFieldRestrictionType domainRestrictionType,
        List<String> restValues,
        CRMFieldDataType domainDataType,
        Collection<CRMFieldRestrictionValue> domainRestrictions,
        IRestProperty rhsProperty,
        RestfulVccContext.RestValidationResult validationResult
    ) {
        // Only the two set restriction types may be passed; any other type makes commons-lang
        // Validate throw IllegalArgumentException.
        Validate.isTrue(
            domainRestrictionType == CRMFieldRestrictionType.SET || domainRestrictionType == CRMFieldRestrictionType.MULTISET,
            "domainRestrictionType == CRMFieldRestrictionType.SET || domainRestrictionType == CRMFieldRestrictionType.MULTISET");
        if (CollectionUtils.isEmpty(restValues)) {
            return new QueryScalar(domainDataType, "", domainRestrictions);
        }

        // Only restrictions of the requested type become candidate items; each restriction value
        // is decoded with SetItem.createFromDB.
        List<SetItem> domainPredefinedValues = NullSafe.stream(domainRestrictions)
            .filter(r -> r.getRestrictionType() == domainRestrictionType)
            .map(r -> SetItem.createFromDB(r.getValue()))
            .collect(Collectors.toList());

        // The set keeps insertion order, so the error message lists allowed values in restriction
        // order.
        Set<String> allowedValues = domainPredefinedValues.stream()
            .map(SetItem::getValue)
            .collect(Collectors.toCollection(Sets::newLinkedHashSet));

        // The stream index locates each unmatched value within the request property. When two
        // items share a value, the first one wins.
        String domainValue = Streams.mapWithIndex(restValues.stream(), (restValue, predefinedValueIndex) -> {
            Optional<SetItem> matchedDomainSetItem = NullSafe.findFirst(domainPredefinedValues,
                domainSetItem -> Objects.equals(domainSetItem.getValue(), restValue));

            if (matchedDomainSetItem.isPresent()) {
                return matchedDomainSetItem.get();
            }

            validationResult.addValidationError(RValidationErrorCode.FILTER_NON_EXISTENT_PREDEFINED_VALUE_IS_USED_2
                .property(rhsProperty.atIndex((int) predefinedValueIndex))
                .paramValuesInOrder(restValue, allowedValues)
                .rejectedValue(restValue));
            // An unmatched value becomes null and is filtered out below, so the remaining order
            // ids still join.
            return null;
        }).filter(Objects::nonNull)
            .map(SetItem::getOrderId)
            .map(String::valueOf)
            // order ids of the matched items, separated by backslashes
            .collect(Collectors.joining("\\"));
        return new QueryScalar(domainDataType, domainValue, domainRestrictions);
    }

    /**
     * Fills the REST description of a filter variable from its domain type and restrictions. It
     * sets the REST data type (STRING when unmapped), the operators allowed for that type and set
     * type, the rhs kinds allowed, the predefined value selection (NONE when unmapped) and the
     * restrictions in REST form.
     */
    public static void setFilterVariableRestViewDetails(
        RHasFilterVariableDetails restVariableDetails,
        CRMFieldDataType domainDataType,
        Collection<CRMFieldRestrictionValue> domainRestrictions
    ) {
        FieldSetType domainPredefinedSetType = FieldSetType.getFieldSetType(domainRestrictions);
        RContactFieldDataType restDataType = RContactFieldDataType.fromDomain(domainDataType)
            .orElse(RContactFieldDataType.STRING);
        RPredefinedValueSelection restPredefinedSetType = RPredefinedValueSelection.fromDomain(domainPredefinedSetType)
            .orElse(RPredefinedValueSelection.NONE);

        restVariableDetails.setDataType(restDataType);
        restVariableDetails.setAllowedOperators(getRestAllowedOperatorsFor(domainDataType, domainPredefinedSetType));
        restVariableDetails.setAllowedRhsTypes(getRestAllowedRhsValueTypes(restDataType, restPredefinedSetType));
        restVariableDetails.setPredefinedValueSelection(restPredefinedSetType);
        restVariableDetails.setValueRestrictions(ContactFieldMapper.toRestRestrictions(domainDataType, domainRestrictions));
    }

    /**
     * Asks the common CRM criteria validator for the domain operators allowed for this type and
     * set type. Each operator is mapped to REST, those with no REST counterpart are dropped, and
     * the linked set keeps the validator's order.
     */
    public static Set<RComparisonOperator> getRestAllowedOperatorsFor(CRMFieldDataType type, FieldSetType fieldType) {
        return CrmCriteriaCommonValidator.getCompareOperatorsForType(type, fieldType).stream()
            .map(op -> RComparisonOperator.fromDomain(op).orElse(null))
            .filter(Objects::nonNull)
            .collect(Collectors.toCollection(Sets::newLinkedHashSet));
    }

    public static Set<RComparisonOperator> getRestAllowedOperatorsForScalar(RContactFieldDataType restType) {
        return getRestAllowedOperatorsForScalar(restType.toDomain());
    }

    /**
     * The scalar variant handles the field as having no predefined set.
     */
    public static Set<RComparisonOperator> getRestAllowedOperatorsForScalar(CRMFieldDataType type) {
        return getRestAllowedOperatorsFor(type, FieldSetType.NOT_SET);
    }

    public static Set<RFilterRhsType> getRestAllowedRhsValueTypesForScalar(RContactFieldDataType restDataType) {
        return getRestAllowedRhsValueTypes(restDataType, RPredefinedValueSelection.NONE);
    }

    /**
     * Picks the rhs kinds a variable accepts. A single or multiple predefined selection allows
     * only PREDEFINED_SET. With no selection, date and date-time fields allow SCALAR or
     * PAST_DATE_UNTIL_NOW, and every other data type allows only SCALAR.
     */
    public static Set<RFilterRhsType> getRestAllowedRhsValueTypes(
        RContactFieldDataType restDataType,
        RPredefinedValueSelection restPredefinedValueSelection
    ) {
        return restPredefinedValueSelection.accept(new RPredefinedValueSelection.Visitor<Set<RFilterRhsType>>() {

            @Override
            public Set<RFilterRhsType> visitNone() {
                return restDataType.accept(new RContactFieldDataType.TemporalVisitor<Set<RFilterRhsType>>() {

                    @Override
                    public Set<RFilterRhsType> byDefault() {
                        return EnumSet.of(RFilterRhsType.SCALAR);
                    }

                    @Override
                    public Set<RFilterRhsType> visitDate() {
                        return EnumSet.of(RFilterRhsType.SCALAR, RFilterRhsType.PAST_DATE_UNTIL_NOW);
                    }

                    @Override
                    public Set<RFilterRhsType> visitTimePeriod() {
                        return EnumSet.of(RFilterRhsType.SCALAR);
                    }

                    @Override
                    public Set<RFilterRhsType> visitTime() {
                        return EnumSet.of(RFilterRhsType.SCALAR);
                    }

                    @Override
                    public Set<RFilterRhsType> visitDateTime() {
                        return EnumSet.of(RFilterRhsType.SCALAR, RFilterRhsType.PAST_DATE_UNTIL_NOW);
                    }
                });
            }

            @Override
            public Set<RFilterRhsType> visitSingleValue() {
                return EnumSet.of(RFilterRhsType.PREDEFINED_SET);
            }

            @Override
            public Set<RFilterRhsType> visitMultipleValues() {
                return EnumSet.of(RFilterRhsType.PREDEFINED_SET);
            }
        });
    }

    /**
     * Writes a domain rhs onto a REST condition. The set type is derived from the restrictions,
     * the constant is turned into an RStandardRhs, and RhsValueSetter applies it. A null or
     * unconvertible rhs leaves the condition unchanged.
     */
    public static void setRestRhsValue(
        RHasVariableRhs restCondition,
        QueryConstant domainRhs,
        Collection<CRMFieldRestrictionValue> domainRestrictions
    ) {
        FieldSetType fieldSetType = FieldSetType.getFieldSetType(domainRestrictions);
        toRestRhsValue(domainRhs, domainRestrictions, fieldSetType).accept(new RhsValueSetter(restCondition));
    }

    private static RStandardRhs toRestRhsValue(
        QueryConstant domainRhs,
        Collection<CRMFieldRestrictionValue> domainRestrictions,
        FieldSetType domainFieldSetType
    ) {
        if (domainRhs == null) {
            return RStandardRhs.nullObject();
        }
        AtomicReference<RStandardRhs> result = new AtomicReference<>();
        domainRhs.accept(new QueryConstantVisitor() {

            public void visit(QueryScalar domainScalar) {
                RContactFieldDataType restDataType = RContactFieldDataType.fromDomain(domainScalar.getType())
                    .orElse(RContactFieldDataType.STRING);
                String domainScalarValue = domainScalar.getValue();
                RStandardRhs restRhs;
                // With no predefined set, the stored string is turned back into its REST form;
                // formatted dates, for instance, become epoch milliseconds.
                if (domainFieldSetType == FieldSetType.NOT_SET) {
                    String restScalarValue = toRestScalarValue(restDataType, domainScalarValue);
                    restRhs = new RScalarRhs(restScalarValue);
                } else if (domainFieldSetType == FieldSetType.SET) {
                    if (StringUtils.isBlank(domainScalarValue)) {
                        restRhs = new RPredefinedSetRhs(ImmutableList.of());
                    } else {
                        // A SET value is expected to be a single numeric order id. The first SET
                        // item with that id supplies the REST value, and an id with no matching
                        // item gives an empty list.
                        Long domainOrderId = Long.valueOf(domainScalarValue);
                        Set<String> domainSetValue = NullSafe.stream(domainRestrictions)
                            .filter(r -> r.getRestrictionType() == CRMFieldRestrictionType.SET)
                            .map(r -> SetItem.createFromDB(r.getValue()))
                            .filter(domainSetItem -> Objects.equals(domainOrderId, Long.valueOf(domainSetItem.getOrderId())))
                            .map(SetItem::getValue)
                            .findFirst()
                            .map(ImmutableSet::of)
                            .orElse(ImmutableSet.of());

                        restRhs = new RPredefinedSetRhs(Lists.newArrayList(domainSetValue));
                    }
                } else if (domainFieldSetType == FieldSetType.MULTUSET) {
                    if (StringUtils.isBlank(domainScalarValue)) {
                        restRhs = new RPredefinedSetRhs(ImmutableList.of());
                    } else {
                        Set<Long> domainOrderIds = Splitter.on('\\').splitToList(domainScalarValue)
                            .stream()
                            .map(Long::valueOf)
                            .collect(Collectors.toSet());
                        Set<String> domainMultisetValues = NullSafe.stream(domainRestrictions)
                            .filter(r -> r.getRestrictionType() == CRMFieldRestrictionType.MULTISET)
                            .map(r -> SetItem.createFromDB(r.getValue()))
                            .filter(domainSetItem -> domainOrderIds.contains(domainSetItem.getOrderId()))
                            .map(SetItem::getValue)
                            .collect(Collectors.toSet());
                        restRhs = new RPredefinedSetRhs(Lists.newArrayList(domainMultisetValues));
                    }
                } else {
                    // Fallback for any other set type: keep the raw value as a scalar
                    restRhs = new RScalarRhs(domainScalarValue);
                }
                result.set(restRhs);
            }

            public void visit(QueryTimePeriod period) {
                // A period type with no REST mapping leaves the result unset, so the caller gets
                // the null object.
                RDateTimeUntilNow.RPeriodType.fromDomain(period.getType())
                    .ifPresent(restPeriodType -> {
                        int length = period.getLength();
                        result.set(new RDurationRhs(RDateTimeUntilNow.of(length, restPeriodType)));
                    });
            }

            // Disposition ids and last-number indexes have no REST rhs form; they leave the result
            // unset, which yields the null object.
            public void visit(QueryDispositionId dispositionId) {
            }

            public void visit(QueryLastNumberIndex index) {
            }
        });

        return Optional.ofNullable(result.get())
            .orElseGet(RStandardRhs::nullObject);
    }

    public static String toRestScalarValue(
        RContactFieldDataType restDataType,
        String value
    ) {
        return restDataType.accept(new RContactFieldDataType.TemporalVisitor<String>() {

            @Override
            public String byDefault() {
                return value;
            }

            @Override
            public String visitDate() {
                return parseDomainTimeToMillis(value, FormatterFactory.getDefaultDateFormat())
                    .map(String::valueOf)
                    .orElse(value);
            }

            @Override
            public String visitTimePeriod() {
                return value;
            }

            @Override
            public String visitTime() {
                return parseDomainTimeToMillis(value, FormatterFactory.getDefaultTimeFormat())
                    .map(String::valueOf)
                    .orElse(value);
            }

            @Override
            public String visitDateTime() {
                return parseDomainTimeToMillis(value, FormatterFactory.getDefaultDateTimeFormat())
                    .map(String::valueOf)
                    .orElse(value);
            }
        });
    }

    /**
     * Only a ParseException counts as failure, and the caller then keeps the original string.
     * DateFormat.parse reads from the start of the string and can leave trailing text unread.
     */
    private static Optional<Long> parseDomainTimeToMillis(
        String value,
        DateFormat temporalFormat
    ) {
        try {
            return Optional.of(temporalFormat.parse(value).getTime());
        } catch (ParseException e) {
            return Optional.empty();
        }
    }

    /**
     * Copies an RStandardRhs onto a REST condition by setting both the rhs type and the matching
     * value field. The condition's other rhs fields are left as they were.
     */
    public static class RhsValueSetter implements RStandardRhs.Visitor {
        private final RHasVariableRhs restCondition;

        public RhsValueSetter(RHasVariableRhs restCondition) {
            this.restCondition = restCondition;
        }

        @Override
        public void visitNull() {
            // Do nothing
        }

        @Override
        public void visitScalar(RScalarRhs rhs) {
            restCondition.setRhsType(RFilterRhsType.SCALAR);
            restCondition.setScalar(rhs.getScalar());
        }

        @Override
        public void visitPredefinedSet(RPredefinedSetRhs rhs) {
            restCondition.setRhsType(RFilterRhsType.PREDEFINED_SET);
            restCondition.setPredefinedSet(rhs.getValues());
        }

        @Override
        public void visitDuration(RDurationRhs rhs) {
            restCondition.setRhsType(RFilterRhsType.PAST_DATE_UNTIL_NOW);
            restCondition.setDateTimeUntilNow(rhs.getDateTimeUntilNow());
        }
    }

    /**
     * The closed set of REST rhs shapes produced by toRestRhsValue. Each shape calls its own
     * visitor method, so a consumer handles every shape explicitly.
     */
    public interface RStandardRhs {
        /**
         * The null object is a lambda implementing accept that calls visitNull; it stands for "no
         * rhs to set".
         */
        static RStandardRhs nullObject() {
            return Visitor::visitNull;
        }

        void accept(RStandardRhs.Visitor visitor);

        interface Visitor {
            void visitNull();

            void visitScalar(RScalarRhs rhs);

            void visitPredefinedSet(RPredefinedSetRhs rhs);

            void visitDuration(RDurationRhs rhs);
        }
    }

    /**
     * Carries a scalar that is already in REST form, for example epoch milliseconds for temporal
     * fields.
     */
    @Value
    @Builder
    public static class RScalarRhs implements RStandardRhs {
        String scalar;

        @Override
        public void accept(Visitor visitor) {
            visitor.visitScalar(this);
        }
    }

    /**
     * Holds the values of a predefined-set rhs; the list is empty when the stored value is blank
     * or no item matched.
     */
    @Value
    @Builder
    public static class RPredefinedSetRhs implements RStandardRhs {
        List<String> values;

        @Override
        public void accept(Visitor visitor) {
            visitor.visitPredefinedSet(this);
        }
    }

    /**
     * Holds the REST period unit and length of a past-date-until-now rhs.
     */
    @Value
    @Builder
    public static class RDurationRhs implements RStandardRhs {
        RDateTimeUntilNow dateTimeUntilNow;

        @Override
        public void accept(Visitor visitor) {
            visitor.visitDuration(this);
        }
    }
}
