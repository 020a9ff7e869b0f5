/*
 * Converts contact-field definitions between the REST model (RContactField with its nested
 * restrictions) and the domain CRMFieldInfoLight in both directions. Going to REST, toRest fills
 * an RContactField builder and lets a field-type visitor add the nested custom or mapped part,
 * whose restrictions come from toRestRestrictions feeding each domain restriction through a
 * stateful visitor. Going to the domain, merge applies display mode, data type and field type in
 * that order, then a Merger visitor handles the type-specific part, calling
 * mergeDomainRestrictions to rewrite a type-keyed map of restriction lists. Validation problems go
 * into a caller-supplied RestValidationResult rather than being thrown immediately, except where
 * visitCustom asks that result to throw.
 */
package com.syratec.ws.admin.rest.contactfields.model;

import com.syratec.cc.datatype.common.formatter.FormatterFactory;
import com.syratec.cc.datatype.common.formatter.SetItem;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.CurrencyType;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMFieldViewType;
import com.syratec.inf.interfaces.CrmMappedContentType;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.RFilterCriteriaMapperUtils;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.contactfields.model.validation.RContactFieldProperty;
import com.syratec.ws.admin.rest.resources.crud.domain.RestfulVccContext;
import com.google.common.base.MoreObjects;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.text.DateFormat;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.NonNull;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Mappers for {@link RContactField}, {@link RCrmFieldRestrictions} that convert them to {@link CRMFieldInfoLight}, {@link CRMFieldRestrictionValue} entities.
 */
@Tested
public class ContactFieldMapper {

    /**
     * Not instantiable; every entry point is static and keeps no state between calls.
     */
    private ContactFieldMapper() {
        // static methods only
    }

    /**
     * Maps a domain data type to its REST enum, returning null instead of an empty Optional when
     * fromDomain finds no REST counterpart.
     */
    public static RContactFieldDataType toRestDataType(CRMFieldDataType domainDataType) {
        return RContactFieldDataType.fromDomain(domainDataType)
                                    .orElse(null);
    }

    /**
     * Builds a complete REST view of a domain field, including its type-specific nested object;
     * see ToRestConverterVisitor.toRest.
     */
    public static RContactField toRest(CRMFieldInfoLight domainEntity) {
        return ToRestConverterVisitor.toRest(domainEntity);
    }

    /**
     * Builds a new domain field from a REST item using only its name and data type; display mode,
     * type and restrictions in the REST item are not read here and are left to a later merge.
     */
    public static CRMFieldInfoLight prepareDefaultItem(RContactField restItem) {
        CRMFieldInfoLight domainCrmField = new CRMFieldInfoLight(restItem.getName());

        // A REST item without a data type is treated as STRING, which has no case in
        // getDefaultRestrictionsFor and so starts with no restrictions.
        final RContactFieldDataType restDataType = MoreObjects.firstNonNull(restItem.getDataType(), RContactFieldDataType.STRING);
        final CRMFieldDataType domainDataType = restDataType.toDomain();

        // New items start unmapped with the SHORT view type; merge may overwrite both later.
        domainCrmField.setMappedContentType(CrmMappedContentType.NONE);
        domainCrmField.setViewType(CRMFieldViewType.SHORT);
        domainCrmField.setDataType(domainDataType);
        // The defaults are chosen from the already converted domain type, so the REST and domain
        // enums must stay in step for the switch to match.
        domainCrmField.setRestrictions(getDefaultRestrictionsFor(domainDataType));

        return domainCrmField;
    }

    /**
     * Returns a fresh mutable list of starting restrictions for a data type, e.g. CURRENCY yields
     * three entries: SCALE "2", PRECISION "3" and CURRENCY_TYPE holding DOLLAR's id as a string.
     * Types without a case get an empty list, and a null type makes the enum switch throw
     * NullPointerException.
     */
    public static Collection<CRMFieldRestrictionValue> getDefaultRestrictionsFor(CRMFieldDataType dataType) {
        final Collection<CRMFieldRestrictionValue> defaultRestrictions = Lists.newArrayList();

        switch (dataType) {
            case NUMBER:
                // Numbers default to zero decimal places and a precision of 5; values are stored
                // as strings because every restriction value is a string.
                defaultRestrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.SCALE, String.valueOf(0)));
                defaultRestrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.PRECISION, String.valueOf(5)));
                break;
            case PERCENT:
                defaultRestrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.SCALE, String.valueOf(0)));
                defaultRestrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.PRECISION, String.valueOf(3)));
                break;
            case CURRENCY:
                defaultRestrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.SCALE, String.valueOf(2)));
                defaultRestrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.PRECISION, String.valueOf(3)));
                defaultRestrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.CURRENCY_TYPE, String.valueOf(CurrencyType.DOLLAR.getId())));
                break;
            case DATE:
                defaultRestrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.DATE_FORMAT, "yyyy-MM-dd"));
                break;
            case TIME:
                defaultRestrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.TIME_FORMAT, "HH:mm:ss.SSS"));
                break;
            // DATE_TIME gets two separate restrictions, one DATE_FORMAT and one TIME_FORMAT, using
            // the same patterns as the DATE and TIME cases.
            case DATE_TIME:
                defaultRestrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.DATE_FORMAT, "yyyy-MM-dd"));
                defaultRestrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.TIME_FORMAT, "HH:mm:ss.SSS"));
                break;
            case TIME_PERIOD:
                defaultRestrictions.add(createCRMFieldRestriction(CRMFieldRestrictionType.TIME_PERIOD_FORMAT, "hh:mm:ss.SSS"));
                break;
        }

        // The list is mutable, so callers may add to it before storing it on the field.
        return defaultRestrictions;
    }

    /**
     * Applies {@link RContactField} nested data type mappers to the destination object.
     */
    private static class ToRestConverterVisitor implements RContactFieldType.Visitor {

        /**
         * Shared builder that toRest creates and returns; the visitor only adds the nested custom
         * or mapped part to it.
         */
        private final RContactField.RContactFieldBuilder restItem;
        /**
         * Source field read by the visit methods for restrictions or mapped content type.
         */
        private final CRMFieldInfoLight domainItem;

        /**
         * Fills id, name, data type and display mode first, then resolves the REST field type; if
         * the domain field type has no REST counterpart, no type and no nested part are set. The
         * id is turned into a string with String.valueOf.
         */
        public static RContactField toRest(CRMFieldInfoLight domainItem) {
            final RContactField.RContactFieldBuilder result =
                    RContactField.builder()
                                 .id(String.valueOf(domainItem.getId()))
                                 .name(domainItem.getName())
                                 .dataType(toRestDataType(domainItem.getDataType()))
                                 .displayMode(RContactFieldDisplayMode.fromDomain(domainItem.getViewType())
                                                                      .orElse(null));

            // The type is set on the builder and the visitor dispatched in the same callback so
            // the nested part is only added when a type exists.
            RContactFieldType.fromDomain(domainItem.getFieldType())
                             .ifPresent(
                                     restType -> {
                                         result.type(restType);
                                         restType.accept(new ToRestConverterVisitor(result, domainItem));
                                     });

            // Builds after the visitor has run, so the nested custom or mapped object is included
            // in the result.
            return result.build();
        }

        /**
         * Holds the builder and source for one conversion; a new instance is created per call in
         * toRest.
         */
        public ToRestConverterVisitor(RContactField.RContactFieldBuilder restItem, CRMFieldInfoLight domainItem) {
            this.restItem = restItem;
            this.domainItem = domainItem;
        }

        /**
         * System fields carry no nested REST object, so nothing is added to the builder.
         */
        @Override
        public void visitSystem(RContactFieldType fieldType) {
            // noop
        }

        /**
         * Custom fields expose their restrictions, converted with the field's domain data type so
         * min, max and default values are rendered for that type.
         */
        @Override
        public void visitCustom(RContactFieldType fieldType) {
            restItem.customContactField(
                    RCustomContactField.builder()
                                       .restrictions(toRestRestrictions(domainItem.getDataType(), domainItem.getRestrictions()))
                                       .build()
            );
        }

        /**
         * Mapped fields expose only the mapped content type; an unrecognised domain content type
         * becomes null rather than failing.
         */
        @Override
        public void visitMapped(RContactFieldType fieldType) {
            restItem.mappedContactField(
                    RMappedContactField.builder()
                                       .mappedContentType(RMappedContentType.fromDomain(domainItem.getMappedContentType())
                                                                            .orElse(null))
                                       .build()
            );
        }

    }

    /**
     * Merges REST {@link RContactField} properties into the given destination object and returns it.
     * Applies {@link RContactField} nested data type mappers to the destination object.
     */
    public static CRMFieldInfoLight merge(RContactField restItem, CRMFieldInfoLight domainItem, RestfulVccContext.RestValidationResult validationResult) {
        // Public merge always uses PATCH mode; the Merger class takes a mode so the same code
        // could serve other modes.
        return Merger.mergeFor(MergeMode.PATCH, restItem, domainItem, validationResult);
    }

    /**
     * Applies {@link RContactField} nested data type mappers to the destination object.
     */
    private static class Merger implements RContactFieldType.Visitor {

        /**
         * Merge mode passed down to every getFrom call so nested objects follow the same rule as
         * top-level properties.
         */
        private final MergeMode mergeMode;
        private final RContactField restItem;
        private final CRMFieldInfoLight domainItem;
        /**
         * Collects validation errors across the whole merge; visitCustom asks it to throw once
         * restrictions are merged.
         */
        private final RestfulVccContext.RestValidationResult validationResult;

        /**
         * Applies REST values to the given domain item in place and returns that same instance.
         * Display mode and data type are merged before the field type because the type visitor
         * reads the item's data type, e.g. a custom field changing to DATE converts its min and
         * max as dates only if DATE is already set.
         */
        public static CRMFieldInfoLight mergeFor(MergeMode mergeMode,
                                                 RContactField restItem,
                                                 CRMFieldInfoLight domainItem,
                                                 RestfulVccContext.RestValidationResult validationResult) {

            // Whether each setter runs is decided by the merge mode from what the supplier
            // returns.
            mergeMode.getFrom(restItem::getDisplayMode)
                     .set(restDisplayMode -> domainItem.setViewType(restDisplayMode.toDomain()));

            mergeMode.getFrom(restItem::getDataType)
                     .set(restDataType -> domainItem.setDataType(restDataType.toDomain()));

            // The type visitor is only dispatched when the mode accepts a type value, so a request
            // without a type leaves restrictions and mapping untouched.
            mergeMode.getFrom(restItem::getType)
                     .set(
                             restType -> {
                                 // The domain field type is set before the visitor runs so the
                                 // visitor works on an item that already reflects the new type.
                                 domainItem.setFieldType(restType.toDomain());
                                 // A fresh Merger is built here because the visitor interface
                                 // passes only the field type, not the merge context.
                                 restType.accept(new Merger(mergeMode, restItem, domainItem, validationResult));
                             });

            return domainItem;
        }

        public Merger(MergeMode mergeMode,
                      RContactField restItem,
                      CRMFieldInfoLight domainItem,
                      RestfulVccContext.RestValidationResult validationResult) {
            this.mergeMode = mergeMode;
            this.restItem = restItem;
            this.domainItem = domainItem;
            this.validationResult = validationResult;
        }

        /**
         * System fields keep no restrictions, so any existing ones are replaced with an empty
         * mutable list.
         */
        @Override
        public void visitSystem(RContactFieldType fieldType) {
            domainItem.setRestrictions(Lists.newArrayList());
        }

        /**
         * Switching a field to custom clears any mapping, then merges restrictions against the
         * existing ones using the data type set earlier in mergeFor.
         */
        @Override
        public void visitCustom(RContactFieldType fieldType) {
            domainItem.setMappedContentType(CrmMappedContentType.NONE);

            // Two nested getFrom calls: the custom part must be accepted by the mode, then its
            // restrictions; if either is rejected the domain restrictions stay as they are.
            mergeMode.getFrom(restItem::getCustomContactField)
                     .set(
                             restCustomField ->
                                     mergeMode.getFrom(restCustomField::getRestrictions)
                                              .set(
                                                      restRestrictions -> domainItem.setRestrictions(
                                                              mergeDomainRestrictions(
                                                                      mergeMode,
                                                                      restRestrictions,
                                                                      domainItem.getRestrictions(),
                                                                      domainItem.getDataType(),
                                                                      RContactFieldProperty.CUSTOM_CONTACT_FIELD_RESTRICTIONS, // TODO: hardcoded
                                                                      validationResult
                                                              )
                                                      ))
                     );

            // Called after the merge so all restriction errors are gathered first and reported
            // together instead of stopping at the first one.
            validationResult.throwIfErrorsDetected();
        }

        /**
         * Mapped fields take their data type from the mapped content type, so any data type sent
         * in the request is overwritten here, and restrictions are cleared.
         */
        @Override
        public void visitMapped(RContactFieldType fieldType) {
            // Unlike visitCustom, this reads the mapped part directly rather than through getFrom,
            // so a mapped type needs its mapped part and content type in the request.
            final RMappedContactField restMappedField = restItem.getMappedContactField();
            domainItem.setMappedContentType(restMappedField.getMappedContentType().toDomain());
            // Reads back the content type just set, so the data type always matches the new
            // mapping.
            domainItem.setDataType(domainItem.getMappedContentType().getDataType());
            domainItem.setRestrictions(Lists.newArrayList());
        }

    }

    /**
     * Convenience overload that merges in PATCH mode; see the main overload for the rules.
     */
    @Tested
    public static Collection<CRMFieldRestrictionValue> mergeDomainRestrictions(@NonNull RCrmFieldRestrictions restRestrictions,
                                                                               @NonNull Collection<CRMFieldRestrictionValue> domainRestrictions,
                                                                               @NonNull CRMFieldDataType domainDataType,
                                                                               @NonNull IRestProperty restrictionsBaseProp,
                                                                               @NonNull RestfulVccContext.RestValidationResult validationResult) {
        return mergeDomainRestrictions(MergeMode.PATCH, restRestrictions, domainRestrictions, domainDataType, restrictionsBaseProp, validationResult);
    }

    /**
     * Returns a new flat list of restrictions made from the domain ones with REST values applied.
     * Existing restrictions are grouped by type, each REST property accepted by the merge mode
     * replaces the whole list for its type, and untouched types pass through unchanged. Errors are
     * added to validationResult and the corresponding entry gets an empty value instead of
     * stopping the merge.
     */
    @Tested
    public static Collection<CRMFieldRestrictionValue> mergeDomainRestrictions(@NonNull MergeMode mergeMode,
                                                                               @NonNull RCrmFieldRestrictions restRestrictions,
                                                                               @NonNull Collection<CRMFieldRestrictionValue> domainRestrictions,
                                                                               @NonNull CRMFieldDataType domainDataType,
                                                                               @NonNull IRestProperty restrictionsBaseProp,
                                                                               @NonNull RestfulVccContext.RestValidationResult validationResult) {

        // groupingBy gives a map this method then edits with put and remove; its key order is not
        // guaranteed, so the order of the returned list may differ from the input.
        final Map<CRMFieldRestrictionType, List<CRMFieldRestrictionValue>> domainRestrictionsByType =
                domainRestrictions.stream()
                                  .collect(Collectors.groupingBy(CRMFieldRestrictionValue::getRestrictionType));

        // Data types without a REST counterpart are handled as STRING, so their scalar values are
        // copied unchanged.
        final RContactFieldDataType restDataType = RContactFieldDataType.fromDomain(domainDataType)
                                                                        .orElse(RContactFieldDataType.STRING);

        // MIN and MAX go through putToDomainScalar so that date and time bounds arrive as epoch
        // millisecond numbers and are stored in the domain formatted form.
        mergeMode.getFrom((MergeMode.StringSupplier) restRestrictions::getMin)
                 .set(restValue -> putToDomainScalar(domainRestrictionsByType, restValue, restDataType, CRMFieldRestrictionType.MIN, restrictionsBaseProp, RCrmFieldRestrictions.Property.MIN, validationResult));

        mergeMode.getFrom((MergeMode.StringSupplier) restRestrictions::getMax)
                 .set(restValue -> putToDomainScalar(domainRestrictionsByType, restValue, restDataType, CRMFieldRestrictionType.MAX, restrictionsBaseProp, RCrmFieldRestrictions.Property.MAX, validationResult));

        // Predefined list handling has three cases: a new item list rebuilds the list completely,
        // otherwise only a change between single and multiple selection converts the existing
        // items, and otherwise nothing changes.
        mergeMode.getFrom(restRestrictions::getPredefinedList)
                 .set(restList -> {
                     // When the request omits canSelectMultipleValues, the current mode is kept:
                     // multiple if MULTISET restrictions already exist.
                     final boolean canSelectMany = MoreObjects.firstNonNull(restList.getCanSelectMultipleValues(),
                             domainRestrictionsByType.containsKey(CRMFieldRestrictionType.MULTISET));

                     final List<RPredefinedListItem> restItems = restList.getItems();
                     // A non-null item list, even an empty one, replaces the previous list
                     // entirely; an empty list removes all set items.
                     if (restItems != null) {
                         final CRMFieldRestrictionType domainListType = canSelectMany
                                 ? CRMFieldRestrictionType.MULTISET
                                 : CRMFieldRestrictionType.SET;

                         // Each REST item becomes one restriction of the chosen type, indexed by
                         // its position in the request.
                         final List<CRMFieldRestrictionValue> domainListRestrictions = Lists.newArrayList();

                         for (int itemIndex = 0; itemIndex < restItems.size(); itemIndex++) {
                             final RPredefinedListItem restListItem = restItems.get(itemIndex);

                             // Only an explicit false disables an item; a missing enabled flag
                             // counts as enabled.
                             final String domainEnabledPrefix = restListItem.getEnabled() != null && !restListItem.getEnabled()
                                     ? "-"
                                     : "";

                             // The item index is used both as order id and again after the
                             // optional prefix. For example index 2, disabled, value "Red" gives
                             // 2\-2\Red, and enabled gives 2\2\Red. visitSet and visitMultiset
                             // read these strings back with SetItem.createFromDB.
                             final String domainListItem = String.format("%d\\%s%d\\%s",
                                     itemIndex,
                                     domainEnabledPrefix,
                                     itemIndex,
                                     restListItem.getValue()
                             );

                             domainListRestrictions.add(createCRMFieldRestriction(domainListType, domainListItem));
                         }

                         // Both list types are removed before the new one is put, so a field never
                         // keeps SET and MULTISET entries at once after a rebuild.
                         domainRestrictionsByType.remove(CRMFieldRestrictionType.SET);
                         domainRestrictionsByType.remove(CRMFieldRestrictionType.MULTISET);
                         domainRestrictionsByType.put(domainListType, domainListRestrictions);

                     } else if (canSelectMany && domainRestrictionsByType.containsKey(CRMFieldRestrictionType.SET)) {
                         // from PL to MPL
                         final List<CRMFieldRestrictionValue> setItems = domainRestrictionsByType.remove(CRMFieldRestrictionType.SET);

                         // Only the restriction type changes; each stored value string, including
                         // its order id and prefix, is kept as is.
                         domainRestrictionsByType.put(
                                 CRMFieldRestrictionType.MULTISET,
                                 setItems.stream()
                                         .map(r -> createCRMFieldRestriction(CRMFieldRestrictionType.MULTISET, r.getValue()))
                                         .collect(Collectors.toList())
                         );

                     } else if (!canSelectMany && domainRestrictionsByType.containsKey(CRMFieldRestrictionType.MULTISET)) {
                         // from MPL to PL
                         final List<CRMFieldRestrictionValue> setItems = domainRestrictionsByType.remove(CRMFieldRestrictionType.MULTISET);

                         // Same conversion in the other direction, keeping the item strings
                         // unchanged.
                         domainRestrictionsByType.put(
                                 CRMFieldRestrictionType.SET,
                                 setItems.stream()
                                         .map(r -> createCRMFieldRestriction(CRMFieldRestrictionType.SET, r.getValue()))
                                         .collect(Collectors.toList())
                         );
                     }
                 });

        // Regexp is stored as given, with no type conversion or validation here.
        mergeMode.getFrom((MergeMode.StringSupplier) restRestrictions::getRegexp)
                 .set(restValue -> domainRestrictionsByType.put(
                         CRMFieldRestrictionType.REGEXP,
                         ImmutableList.of(createCRMFieldRestriction(CRMFieldRestrictionType.REGEXP, restValue))
                 ));

        // Stored as the text "true" or "false"; visitRequired reads it back with
        // BooleanUtils.toBoolean.
        mergeMode.getFrom((MergeMode.BooleanSupplier) restRestrictions::getRequired)
                 .set(restValue -> domainRestrictionsByType.put(
                         CRMFieldRestrictionType.REQUIRED,
                         ImmutableList.of(createCRMFieldRestriction(CRMFieldRestrictionType.REQUIRED, BooleanUtils.toStringTrueFalse(restValue)))
                 ));

        // Precision and scale are stored as decimal strings, e.g. 5 becomes "5", and parsed back
        // with Integer.valueOf in ToRestRestrictions.
        mergeMode.getFrom((MergeMode.IntegerSupplier) restRestrictions::getPrecision)
                 .set(restValue -> domainRestrictionsByType.put(
                         CRMFieldRestrictionType.PRECISION,
                         ImmutableList.of(createCRMFieldRestriction(CRMFieldRestrictionType.PRECISION, String.valueOf(restValue)))
                 ));

        mergeMode.getFrom((MergeMode.IntegerSupplier) restRestrictions::getScale)
                 .set(restValue -> domainRestrictionsByType.put(
                         CRMFieldRestrictionType.SCALE,
                         ImmutableList.of(createCRMFieldRestriction(CRMFieldRestrictionType.SCALE, String.valueOf(restValue)))
                 ));

        // Currency is stored by the domain currency id as a string, matching what
        // visitCurrencyType parses back.
        mergeMode.getFrom(restRestrictions::getCurrency)
                 .set(restValue -> {
                     final CurrencyType domainCurrencyType = restValue.toDomain();

                     domainRestrictionsByType.put(
                             CRMFieldRestrictionType.CURRENCY_TYPE,
                             ImmutableList.of(
                                     createCRMFieldRestriction(CRMFieldRestrictionType.CURRENCY_TYPE, String.valueOf(domainCurrencyType.getId()))
                             ));
                 });

        // Display formats are stored by the enum's value() string; fromDomain in
        // ToRestRestrictions maps them back and falls back to a default for unknown strings.
        mergeMode.getFrom(restRestrictions::getTimeDisplayFormat)
                 .set(restValue -> domainRestrictionsByType.put(
                         CRMFieldRestrictionType.TIME_FORMAT,
                         ImmutableList.of(createCRMFieldRestriction(CRMFieldRestrictionType.TIME_FORMAT, restValue.value()))
                 ));

        mergeMode.getFrom(restRestrictions::getDateDisplayFormat)
                 .set(restValue -> domainRestrictionsByType.put(
                         CRMFieldRestrictionType.DATE_FORMAT,
                         ImmutableList.of(createCRMFieldRestriction(CRMFieldRestrictionType.DATE_FORMAT, restValue.value()))
                 ));

        mergeMode.getFrom(restRestrictions::getTimePeriodDisplayFormat)
                 .set(restValue -> domainRestrictionsByType.put(
                         CRMFieldRestrictionType.TIME_PERIOD_FORMAT,
                         ImmutableList.of(createCRMFieldRestriction(CRMFieldRestrictionType.TIME_PERIOD_FORMAT, restValue.value()))
                 ));

        // Default values are merged last so that they are checked against the predefined list as
        // it stands after this merge, including a list rebuilt from this same request.
        mergeMode.getFrom(restRestrictions::getDefaultValues)
                 .set(
                         restDefaultValues -> {
                             // Null when the field has neither SET nor MULTISET entries, meaning
                             // defaults are plain scalar values.
                             final List<CRMFieldRestrictionValue> predefinedValues = tryGetPredefinedListValues(domainRestrictionsByType);

                             final String domainDefaultValue;
                             // An empty collection yields null, so no DEFAULT_VALUE is written and
                             // any existing default entry stays in the map.
                             if (restDefaultValues.isEmpty()) {
                                 domainDefaultValue = null;
                             } else if (restDefaultValues.size() == 1) {
                                 // With a predefined list, the item value is translated to the
                                 // matching item's order id; otherwise the raw value goes on to
                                 // scalar conversion.
                                 final String restValue = Iterables.get(restDefaultValues, 0);

                                 if (predefinedValues != null) {
                                     domainDefaultValue = toDomainPredefinedDefaultValue(restValue, restrictionsBaseProp, predefinedValues, validationResult);
                                 } else {
                                     domainDefaultValue = restValue;
                                 }
                             } else {
                                 // Several defaults are only allowed for multiple-selection lists;
                                 // MULTISET being present also means predefinedValues is non-null
                                 // in this branch.
                                 final boolean allowedMultipleValues = domainRestrictionsByType.containsKey(CRMFieldRestrictionType.MULTISET);
                                 if (allowedMultipleValues) {
                                     // Each value becomes an order id, unknown or blank ones
                                     // become null and are dropped, and the rest are joined with a
                                     // backslash; for example values matching order ids 0 and 2
                                     // give 0\2. If none survive the result is null and nothing is
                                     // written.
                                     domainDefaultValue = restDefaultValues.stream()
                                                                           .map(restValue -> toDomainPredefinedDefaultValue(restValue, restrictionsBaseProp, predefinedValues, validationResult))
                                                                           .filter(Objects::nonNull)
                                                                           .collect(Collectors.collectingAndThen(Collectors.joining("\\"), joined -> joined.isEmpty() ? null : joined));
                                 } else {
                                     // Several defaults for a single-selection or non-list field
                                     // are rejected: an error is recorded and the existing default
                                     // is kept.
                                     domainDefaultValue = null;
                                     validationResult.addValidationError(
                                             RValidationErrorCode.CRM_FR_MANY_DEFAULT_VALUES_SELECTED_FOR_PREDEFINED_LIST_WITH_SINGLE_VALUE_SELECTION
                                                     .property(restrictionsBaseProp.append(RCrmFieldRestrictions.Property.DEFAULT_VALUES))
                                     );
                                 }
                             }

                             // The chosen default still passes through scalar conversion, so date
                             // and time defaults are formatted like MIN and MAX.
                             if (domainDefaultValue != null) {
                                 putToDomainScalar(
                                         domainRestrictionsByType,
                                         domainDefaultValue,
                                         restDataType,
                                         CRMFieldRestrictionType.DEFAULT_VALUE,
                                         restrictionsBaseProp,
                                         RCrmFieldRestrictions.Property.DEFAULT_VALUES,
                                         validationResult
                                 );
                             }
                         }
                 );

        // Flattens the edited map back into one list; types removed from the map are dropped from
        // the result.
        return domainRestrictionsByType.values()
                                       .stream()
                                       .flatMap(Collection::stream)
                                       .collect(Collectors.toList());
    }

    /**
     * Returns the items of whichever list type is present, or null when the field has no
     * predefined list.
     */
    private static List<CRMFieldRestrictionValue> tryGetPredefinedListValues(final Map<CRMFieldRestrictionType, List<CRMFieldRestrictionValue>> domainRestrictionsByType) {
        return Optional.ofNullable(getPredefinedListType(domainRestrictionsByType))
                       .map(domainRestrictionsByType::get)
                       .orElse(null);
    }

    /**
     * SET is checked before MULTISET, so if both were present the SET items would be used.
     */
    private static CRMFieldRestrictionType getPredefinedListType(final Map<CRMFieldRestrictionType, List<CRMFieldRestrictionValue>> domainRestrictionsByType) {
        if (domainRestrictionsByType.containsKey(CRMFieldRestrictionType.SET)) {
            return CRMFieldRestrictionType.SET;
        } else if (domainRestrictionsByType.containsKey(CRMFieldRestrictionType.MULTISET)) {
            return CRMFieldRestrictionType.MULTISET;
        }

        return null;
    }

    /**
     * Translates one REST default value into the order id of the predefined item whose value
     * equals it exactly. Blank input returns null with no error; a value matching no item records
     * an error listing the allowed items and returns null.
     */
    private static String toDomainPredefinedDefaultValue(String restValue,
                                                         @NonNull IRestProperty restrictionsBaseProp,
                                                         @NonNull List<CRMFieldRestrictionValue> predefinedValues,
                                                         RestfulVccContext.RestValidationResult validationResult) {
        if (StringUtils.isBlank(restValue)) {
            return null;
        }

        // Each stored item string is parsed into a SetItem so its plain value can be compared and
        // its order id returned.
        final Set<SetItem> allowedDomainValues = predefinedValues.stream()
                                                                 .map(r -> SetItem.createFromDB(r.getValue()))
                                                                 .collect(Collectors.toSet());

        final Optional<SetItem> matchedDomainSetItem = NullSafe.findFirst(
                allowedDomainValues,
                domainValue -> Objects.equals(domainValue.getValue(), restValue)
        );

        // Returns the order id as a decimal string, e.g. a match on item 2\2\Red gives "2".
        if (matchedDomainSetItem.isPresent()) {
            return matchedDomainSetItem.map(SetItem::getOrderId)
                                       .map(String::valueOf)
                                       .orElse(null);
        }

        // The error carries the rejected value and the allowed items so the response can show
        // both.
        validationResult.addValidationError(
                RValidationErrorCode.CRM_FR_NON_EXISTENT_PREDEFINED_VALUE_USED_FOR_DEFAULT_VALUE_2
                        .property(restrictionsBaseProp.append("defaultValues"))
                        .paramValuesInOrder(restValue, allowedDomainValues)
                        .rejectedValue(restValue)
        );

        // Null lets callers drop the value, in the multi-value path through the nonNull filter.
        return null;
    }

    /**
     * Converts one REST scalar for the field's data type and replaces all existing restrictions of
     * the given type with one entry. On a conversion error the entry is still replaced, holding an
     * empty string, and the error is left in validationResult.
     */
    private static void putToDomainScalar(Map<CRMFieldRestrictionType, List<CRMFieldRestrictionValue>> domainRestrictionsByType,
                                          String restValue,
                                          RContactFieldDataType restDataType,
                                          CRMFieldRestrictionType restrictionType,
                                          IRestProperty restrictionsBaseProp,
                                          RCrmFieldRestrictions.Property restrictionProp,
                                          RestfulVccContext.RestValidationResult validationResult) {

        final String domainValue = toDomainScalarValue(restValue, restDataType, restrictionsBaseProp, restrictionProp, validationResult);

        domainRestrictionsByType.put(
                restrictionType,
                ImmutableList.of(createCRMFieldRestriction(restrictionType, domainValue))
        );
    }

    /**
     * Chooses the conversion by data type through a TemporalVisitor: non-temporal types keep the
     * REST string, dates and times are formatted with the default formatters, and time periods
     * stay numeric.
     */
    private static String toDomainScalarValue(String restScalarValue,
                                              RContactFieldDataType restDataType,
                                              IRestProperty restrictionsBaseProp,
                                              RCrmFieldRestrictions.Property restrictionProp,
                                              RestfulVccContext.RestValidationResult validationResult) {

        return restDataType.accept(
                new RContactFieldDataType.TemporalVisitor<String>() {
                    @Override
                    public String byDefault() {
                        // Non-temporal values such as numbers and strings are stored exactly as
                        // sent, with no checks here.
                        return restScalarValue;
                    }

                    @Override
                    public String visitDate() {
                        // Date, time and date-time values must be sent as epoch milliseconds; the
                        // number is then formatted with the matching default formatter.
                        return formatTemporalValue(FormatterFactory.getDefaultDateFormat());
                    }

                    @Override
                    public String visitTime() {
                        return formatTemporalValue(FormatterFactory.getDefaultTimeFormat());
                    }

                    @Override
                    public String visitDateTime() {
                        return formatTemporalValue(FormatterFactory.getDefaultDateTimeFormat());
                    }

                    @Override
                    public String visitTimePeriod() {
                        // Time periods must also be numeric, but are stored as the plain number
                        // string rather than formatted, e.g. "90000" stays "90000".
                        return formatTimePeriod();
                    }

                    // DateFormat.format accepts a Number and reads it as milliseconds since the
                    // epoch, so the parsed Long can be passed directly.
                    private String formatTemporalValue(DateFormat defaultTimeFormat) {
                        return getTimeAsLong(restScalarValue)
                                .map(time -> defaultTimeFormat.format(time))
                                .orElseGet(
                                        () -> {
                                            validationResult.addValidationError(
                                                    RValidationErrorCode.CRM_FR_NON_NUMERIC_DATE_TIME_REPRESENTATION_2
                                                            .property(restrictionsBaseProp.append(restrictionProp))
                                                            .paramValuesInOrder(restDataType, restScalarValue)
                                                            .rejectedValue(restScalarValue)
                                            );

                                            // Empty string is returned so putToDomainScalar still
                                            // writes an entry; the recorded error is what marks
                                            // the request invalid.
                                            return "";
                                        }
                                );
                    }

                    // Only checks that the value parses as a long; negative numbers are accepted.
                    private String formatTimePeriod() {
                        return getTimeAsLong(restScalarValue)
                                .map(String::valueOf)
                                .orElseGet(
                                        () -> {
                                            validationResult.addValidationError(
                                                    RValidationErrorCode.CRM_FR_NON_NUMERIC_DATE_TIME_REPRESENTATION_2
                                                            .property(restrictionsBaseProp.append(restrictionProp))
                                                            .paramValuesInOrder(restDataType, restScalarValue)
                                                            .rejectedValue(restScalarValue)
                                            );

                                            // Same fallback as formatTemporalValue: error
                                            // recorded, empty value stored.
                                            return "";
                                        }
                                );
                    }
                }
        );
    }

    /**
     * Parses a signed decimal long; a null, blank, fractional or out-of-range value makes
     * Long.parseLong throw NumberFormatException, which becomes an empty Optional.
     */
    private static Optional<Long> getTimeAsLong(String value) {
        try {
            return Optional.of(Long.parseLong(value));
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }

    /**
     * Every restriction created in this class goes through here, always with null as the first
     * argument.
     */
    private static CRMFieldRestrictionValue createCRMFieldRestriction(CRMFieldRestrictionType type, String value) {
        return CRMFieldRestrictionValue.unsafeCreate(null, type, value);
    }

    /**
     * Stateful visitor that builds REST restrictions from domain restrictions one at a time. The
     * caller sets domainValue before each accept, and each visit method reads that value; scalar
     * entries overwrite earlier ones of the same type, while set items accumulate in the
     * predefined list builder. getRestRestrictions must be called after all entries are visited.
     */
    private static class ToRestRestrictions implements RRestrictionType.Visitor<Void> {

        /**
         * Decides how MIN, MAX and non-list default values are rendered.
         */
        private final RContactFieldDataType restDataType;

        /**
         * Full grouped view of the field's restrictions, needed by visitDefaultValue to turn
         * stored order ids back into list item values.
         */
        private final Map<CRMFieldRestrictionType, List<CRMFieldRestrictionValue>> domainRestrictionsByType;

        /**
         * Accumulates scalar restrictions across visits; builder setters called twice keep the
         * last value.
         */
        private final RCrmFieldRestrictions.RCrmFieldRestrictionsBuilder restRestrictions = RCrmFieldRestrictions.builder();
        /**
         * Collects set items across visits; attached to the result only when non-empty.
         */
        private final RPredefinedList.RPredefinedListBuilder restPredefinedList = RPredefinedList.builder();
        /**
         * Value of the restriction currently being visited, replaced before each accept.
         */
        private String domainValue;

        public ToRestRestrictions(RContactFieldDataType restDataType,
                                  Map<CRMFieldRestrictionType, List<CRMFieldRestrictionValue>> domainRestrictionsByType) {
            this.restDataType = restDataType;
            this.domainRestrictionsByType = domainRestrictionsByType;
        }

        @Override
        public Void visitMin() {
            // Min and max are rendered back into REST form for the data type by the shared
            // filter-criteria helper.
            restRestrictions.min(RFilterCriteriaMapperUtils.toRestScalarValue(restDataType, domainValue));
            return null;
        }

        @Override
        public Void visitMax() {
            restRestrictions.max(RFilterCriteriaMapperUtils.toRestScalarValue(restDataType, domainValue));
            return null;
        }

        @Override
        public Void visitPrecision() {
            // Integer.valueOf throws NumberFormatException if the stored precision is not a
            // decimal integer.
            restRestrictions.precision(Integer.valueOf(domainValue));
            return null;
        }

        @Override
        public Void visitScale() {
            restRestrictions.scale(Integer.valueOf(domainValue));
            return null;
        }

        @Override
        public Void visitDateFormat() {
            // An unrecognised stored date format falls back to YYYY_MM_DD_HYPHEN instead of
            // failing.
            restRestrictions.dateDisplayFormat(
                    RCrmFieldRestrictions.RDateDisplayFormat.fromDomain(domainValue)
                                      .orElse(RCrmFieldRestrictions.RDateDisplayFormat.YYYY_MM_DD_HYPHEN)
            );
            return null;
        }

        @Override
        public Void visitTimeFormat() {
            restRestrictions.timeDisplayFormat(
                    RCrmFieldRestrictions.RTimeDisplayFormat.fromDomain(domainValue)
                                      .orElse(RCrmFieldRestrictions.RTimeDisplayFormat.HH_MM_SS_SSS)
            );
            return null;
        }

        @Override
        public Void visitTimePeriodFormat() {
            restRestrictions.timePeriodDisplayFormat(
                    RCrmFieldRestrictions.RTimePeriodDisplayFormat.fromDomain(domainValue)
                                            .orElse(RCrmFieldRestrictions.RTimePeriodDisplayFormat.HH_MM_SS_SSS)
            );
            return null;
        }

        @Override
        public Void visitCurrencyType() {
            // The stored value is the currency id, parsed with Integer.parseInt; a currency
            // without a REST counterpart becomes null.
            final CurrencyType domainCurrencyType = CurrencyType.getCurrencyTypeById(Integer.parseInt(domainValue));
            restRestrictions.currency(
                    RCrmFieldRestrictions.RCurrencyType.fromDomain(domainCurrencyType)
                                 .orElse(null)
            );
            return null;
        }

        @Override
        public Void visitRegexp() {
            restRestrictions.regexp(domainValue);
            return null;
        }

        @Override
        public Void visitRequired() {
            // BooleanUtils.toBoolean gives true for "true", "on" or "yes" in any case and false
            // for anything else, including null.
            restRestrictions.required(BooleanUtils.toBoolean(domainValue));
            return null;
        }

        /**
         * Each SET entry adds one REST item in visiting order and marks the list as
         * single-selection.
         */
        @Override
        public Void visitSet() {
            final SetItem domainSetItem = SetItem.createFromDB(domainValue);

            restPredefinedList.canSelectMultipleValues(false)
                              .item(
                                      RPredefinedListItem.builder()
                                                         .enabled(domainSetItem.isEnabled())
                                                         .value(domainSetItem.getValue())
                                                         .build()
                              );

            return null;
        }

        /**
         * Each MULTISET entry adds one item and marks the list as multiple-selection; if both
         * types were present, the last entry visited would decide the flag.
         */
        @Override
        public Void visitMultiset() {
            final SetItem domainSetItem = SetItem.createFromDB(domainValue);

            restPredefinedList.canSelectMultipleValues(true)
                              .item(
                                      RPredefinedListItem.builder()
                                                         .enabled(domainSetItem.isEnabled())
                                                         .value(domainSetItem.getValue())
                                                         .build()
                              );

            return null;
        }

        /**
         * Turns the stored default back into REST values: order ids are looked up in the
         * predefined list, and otherwise the scalar is rendered for the data type. A null stored
         * default gives an empty set.
         */
        @Override
        public Void visitDefaultValue() {
            final Set<String> defaultValues;

            if (domainValue == null) {
                defaultValues = ImmutableSet.of();
            } else {
                List<CRMFieldRestrictionValue> setRestrictions = domainRestrictionsByType.get(CRMFieldRestrictionType.SET);
                List<CRMFieldRestrictionValue> multisetRestrictions = domainRestrictionsByType.get(CRMFieldRestrictionType.MULTISET);

                // MULTISET is checked first, matching the backslash-joined order ids written by
                // mergeDomainRestrictions.
                if (multisetRestrictions != null) {
                    final Map<Long, String> orderIdToListItemValue = getOrderIdToListItemValue(multisetRestrictions);

                    // For example a stored 0\2 is split into 0 and 2, each looked up in the order
                    // id map; the LinkedHashSet keeps the stored order.
                    defaultValues = Splitter.on('\\')
                                            .splitToList(domainValue)
                                            .stream()
                                            .map(Long::parseLong)
                                            .map(orderIdToListItemValue::get)
                                            .collect(Collectors.toCollection(Sets::newLinkedHashSet));
                } else if (setRestrictions != null) {
                    final Map<Long, String> orderIdToListItemValue = getOrderIdToListItemValue(setRestrictions);

                    // A single-selection default holds one order id; Long.parseLong throws
                    // NumberFormatException if it is not numeric.
                    final long orderId = Long.parseLong(domainValue);
                    final String listItemValue = orderIdToListItemValue.get(orderId);

                    // An order id that matches no list item yields an empty set instead of a null
                    // entry.
                    defaultValues = listItemValue != null
                            ? ImmutableSet.of(listItemValue)
                            : ImmutableSet.of();
                } else {
                    // With no predefined list the stored default is rendered like min and max; a
                    // null result gives an empty set.
                    final String scalarValue = RFilterCriteriaMapperUtils.toRestScalarValue(this.restDataType, this.domainValue);

                    defaultValues = scalarValue != null
                            ? ImmutableSet.of(scalarValue)
                            : ImmutableSet.of();
                }
            }

            this.restRestrictions.defaultValues(defaultValues);

            return null;
        }

        /**
         * Maps each list item's order id to its plain value; Collectors.toMap throws
         * IllegalStateException if two items share an order id.
         */
        private static Map<Long, String> getOrderIdToListItemValue(List<CRMFieldRestrictionValue> listRestrictions) {
            return listRestrictions
                    .stream()
                    .map(item -> SetItem.createFromDB(item.getValue()))
                    .collect(Collectors.toMap(setItem -> setItem.getOrderId(), setItem -> setItem.getValue()));
        }

        /**
         * Attaches the predefined list only when it holds something, so fields without set items
         * have no predefinedList in the REST result.
         */
        RCrmFieldRestrictions getRestRestrictions() {
            final RPredefinedList restList = restPredefinedList.build();
            if (!restList.isEmpty()) {
                restRestrictions.predefinedList(restList);
            }
            return restRestrictions.build();
        }

        /**
         * Must be called before each accept, since the visit methods read only this field and not
         * the restriction itself.
         */
        public void setDomainValue(String domainValue) {
            this.domainValue = domainValue;
        }

    }

    /**
     * Converts a field's domain restrictions into one REST restrictions object; a null or empty
     * collection gives an empty object, and restriction types without a REST counterpart are
     * skipped.
     */
    public static RCrmFieldRestrictions toRestRestrictions(CRMFieldDataType domainDataType, Collection<CRMFieldRestrictionValue> domainRestrictions) {
        if (CollectionUtils.isEmpty(domainRestrictions)) {
            return RCrmFieldRestrictions.builder().build();
        }

        // Grouped view handed to the mapper so default values can be resolved against the list
        // items regardless of the order restrictions arrive in.
        final Map<CRMFieldRestrictionType, List<CRMFieldRestrictionValue>> domainRestrictionsByType =
                domainRestrictions.stream()
                                  .collect(Collectors.groupingBy(CRMFieldRestrictionValue::getRestrictionType));

        // Unknown data types are rendered as STRING, matching the fallback used when merging.
        final RContactFieldDataType restDataType = RContactFieldDataType.fromDomain(domainDataType).orElse(RContactFieldDataType.STRING);
        final ToRestRestrictions toRestRestrictionsMapper = new ToRestRestrictions(restDataType, domainRestrictionsByType);

        // Restrictions are visited in the collection's own order, which sets the order of
        // predefined list items and which duplicate scalar wins.
        domainRestrictions.forEach(domainRestriction -> {
            String domainValue = domainRestriction.getValue();
            // The value is set before dispatch because the visitor reads it from its own field.
            toRestRestrictionsMapper.setDomainValue(domainValue);

            RRestrictionType.fromDomain(domainRestriction.getRestrictionType())
                            .ifPresent(restType -> restType.accept(toRestRestrictionsMapper));
        });

        // Builds only after every restriction has been visited, so the predefined list holds all
        // its items.
        return toRestRestrictionsMapper.getRestRestrictions();
    }

}
