/*
 * Converts upload rules between the REST model (RUploadRule) and the domain model
 * (ExtFileExportRule), in both directions. In the REST-to-domain direction, merge returns a
 * ModelMerger that patches the name, the enabled bit and the filter onto an existing domain rule.
 * Each REST condition is turned into a CrmCriteriaCondition through visitors, and conversion
 * problems go into the request's RestValidationResult. In the domain-to-REST direction, toRest
 * builds the REST rule with its conditions, pattern references and last run state. Both directions
 * read CAVs in one batch per filter: the CAV ids are collected first and the reader is applied to
 * them once.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.QueryCavFieldAlias;
import com.syratec.cc.interfaces.QueryConstant;
import com.syratec.cc.interfaces.QueryDbAlias;
import com.syratec.cc.interfaces.QueryRecordingFieldAlias;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.cc.ui.admin.config.export.advancedrecordings.UploadRuleFilter;
import com.syratec.expression.ConditionGrouping;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.FileExportRuleRunValue;
import com.syratec.inf.interfaces.FileExportRuleValue;
import com.syratec.util.CastUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.domain.ExtFileExportRule;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.RFilterCriteriaMapperUtils.DomainMetaVarDescriptor;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.RFilterCriteriaMapperUtils.DomainVarDescriptor;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RCavCondition;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RComparisonOperator;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RRecordingVariableType;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RUploadRuleFilterCondition;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RUploadRuleFilterConditionProperty;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.validation.UploadRuleApiErrorTranslator;
import com.syratec.ws.admin.rest.api.export.recordings.variables.model.RPredefinedValueSelection;
import com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc;
import com.syratec.ws.admin.rest.common.api.mapper.EntityManyIdsToValueFunc;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToValueFunc;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMerger;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud.MapperDeps;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud.MergerDeps;
import com.syratec.ws.admin.rest.resources.crud.domain.RestfulVccContext.RestValidationResult;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Streams;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.NonNull;

/**
 * Holds only static members, and every mapper it returns is a lambda that carries no state of its
 * own between calls.
 */
public class RUploadRuleMapper {

    /**
     * Private so the class cannot be instantiated; all use goes through the static factory
     * methods.
     */
    private RUploadRuleMapper() {
    }

    /**
     * Lowest bit of the domain rule's flags, which holds the REST "enabled" property; this class
     * reads and writes no other bit.
     */
    private static final int ENABLED_FLAG = 0b1;

    /**
     * Builds a new rule that starts disabled (flags 0) and has an empty condition list grouped
     * with ALL. The grouping, conditions and expression are read back from an UploadRuleFilter, so
     * the default matches whatever setFilterParams stores for those inputs.
     */
    public static ExtFileExportRule prepareDefaultItem() {
        FileExportRuleValue defaultItem = new FileExportRuleValue();
        defaultItem.setFlags(0);

        UploadRuleFilter defaultFilter = new UploadRuleFilter();
        defaultFilter.setFilterParams(ImmutableList.of(), ConditionGrouping.ALL, "");

        return ExtFileExportRule.builder()
            .domainValue(defaultItem)
            .groupingType(defaultFilter.getGroupingType())
            .conditions(defaultFilter.getConditions())
            .customGroupingExpression(defaultFilter.getFilterExpression())
            .build();
    }

// <editor-fold desc="Rest to domain">

    public static ModelMerger<RUploadRule, ExtFileExportRule> merge(MergerDeps deps, VccEntityManyIdsToValueFunc<Long, CAVFullValue> cavReaderFunc) {
        // Always merges in PATCH mode. The session and context are bound to the CAV reader for
        // each call, and the validation result comes from the same context, so errors from every
        // condition pile up in one place before anything is thrown.
        return (restItem, domainItem) -> {
            RestValidationResult validationResult = deps.getVccContext().getRestValidationResult();
            ExtFileExportRule domainMergedRule = mergeFor(MergeMode.PATCH, restItem, domainItem,
                cavReaderFunc.partialApplyForValueFunc(deps.getAdminSession(), deps.getVccContext()),
                validationResult
            );
            // Thrown only after the whole merge has run, so one response can report all invalid
            // conditions; the domain item has already been changed by then.
            validationResult.throwIfErrorsDetected();
            return domainMergedRule;
        };
    }

    /**
     * Changes domainItem in place and returns the same instance. The merge mode decides, for each
     * REST property, whether its value is applied. The filter is merged last; its nested
     * properties go through the same mode check.
     */
    private static ExtFileExportRule mergeFor(MergeMode mergeMode,
                                              RUploadRule restItem,
                                              ExtFileExportRule domainItem,
                                              EntityManyIdsToValueFunc<Long, CAVFullValue> cavReaderFunc,
                                              RestValidationResult validationResult) {
        mergeMode.getFrom(restItem::getName).set(domainItem::setName);
        // Writes only the ENABLED_FLAG bit, taking the current flags as the base instead of
        // overwriting the whole flags value.
        mergeMode.getFrom(restItem::getEnabled)
            .set(restEnabled -> domainItem.setFlags(FlagsUtil.set(domainItem.getFlags(), ENABLED_FLAG, restEnabled)));
        mergeMode.getFrom(restItem::getFilter)
            .set(restFilter -> mergeFilter(mergeMode, restFilter, domainItem, cavReaderFunc, validationResult));
        return domainItem;
    }

    /**
     * Applies the grouping type, the conditions and the custom expression, then recomputes the
     * grouping expression from the resulting domain state. The recompute happens even when the
     * request left conditions or grouping untouched, because the expression must follow the merged
     * condition list.
     */
    private static void mergeFilter(MergeMode mergeMode,
                                    RUploadRuleFilter restFilter,
                                    ExtFileExportRule domainItem,
                                    EntityManyIdsToValueFunc<Long, CAVFullValue> cavReaderFunc,
                                    @NonNull RestValidationResult validationResult) {

        mergeMode.getFrom(restFilter::getConditionGroupingType)
            .set(restGroupingType -> domainItem.setGroupingType(restGroupingType.toDomain()));
        mergeMode.getFrom(restFilter::getConditions)
            .set(restConditions -> {
                List<CrmCriteriaCondition> domainConditions = toDomainConditions(restConditions, cavReaderFunc, validationResult);
                domainItem.setConditions(domainConditions);
            });
        mergeMode.getFrom(restFilter::getCustomExpression)
            .set(restCustomGrouping -> domainItem.setCustomGroupingExpression(restCustomGrouping));

        // For non-CUSTOM groupings the expression joins the 1-based condition numbers with AND / OR
        ConditionGrouping domainGroupingType = domainItem.getGroupingType();
        // Example: three conditions with ALL give "1 AND 2 AND 3", and any other non-CUSTOM
        // grouping gives "1 OR 2 OR 3". A custom expression sent together with a non-CUSTOM
        // grouping is overwritten here. With CUSTOM, the stored expression is kept as merged.
        if (domainGroupingType != ConditionGrouping.CUSTOM) {
            String calculatedGroupingExpression = Streams.mapWithIndex(domainItem.getConditions().stream(), (condition, index) -> index + 1)
                .map(String::valueOf)
                .collect(Collectors.joining(domainGroupingType == ConditionGrouping.ALL ? " AND " : " OR "));

            domainItem.setCustomGroupingExpression(calculatedGroupingExpression);
        }
    }

    /**
     * Reads all referenced CAVs in one batch through cavReaderFunc, then converts each condition
     * by visiting its type and, for variables, its left-hand-side type. The zero-based position of
     * each condition is passed on so errors can be attached to that condition's properties.
     */
    private static List<CrmCriteriaCondition> toDomainConditions(Collection<RUploadRuleFilterCondition> restConditions,
                                                                 EntityManyIdsToValueFunc<Long, CAVFullValue> cavReaderFunc,
                                                                 RestValidationResult validationResult) {
        Set<Long> requestedCavIds = collectUsedCavIds(restConditions);
        EntityIdToValueFunc<Long, CAVFullValue> domainCavIdToValueFunc = cavReaderFunc.apply(requestedCavIds);

        // Keeps the request order; the 1-based numbers in the computed grouping expression refer
        // to this order. mapWithIndex yields a long index, which is narrowed to int for the error
        // property paths.
        return Streams.mapWithIndex(restConditions.stream(), (restCondition, conditionIndex) -> restCondition.getType().accept(new RUploadRuleFilterCondition.RType.Visitor<CrmCriteriaCondition>() {
            @Override
            public CrmCriteriaCondition visitVariable() {
                RCavCondition variable = restCondition.getVariableCondition();
                return variable.getLhsType().accept(new RCavCondition.CavLhsType.Visitor<CrmCriteriaCondition>() {
                    @Override
                    public CrmCriteriaCondition visitRecordingVar() {
                        return toRecordingVarDomainCondition(variable, (int) conditionIndex, validationResult);
                    }

                    @Override
                    public CrmCriteriaCondition visitCav() {
                        return toCavDomainCondition(variable, domainCavIdToValueFunc, (int) conditionIndex, validationResult);
                    }
                });
            }

            @Override
            public CrmCriteriaCondition visitUnknown() {
                // An UNKNOWN condition type fails the request right away with an exception instead
                // of being recorded in the validation result.
                throw new UnsupportedOperationException("Unexpected [UNKNOWN] type");
            }
        })).collect(Collectors.toList());
    }

    /**
     * Sets the left side to the CAV alias and converts the operator. The right side depends on
     * whether the CAV lookup found the variable. If it did, the value is checked against the CAV's
     * type and restrictions, with errors recorded under this condition's scalar or predefined-set
     * property. If it did not, a STRING QueryScalar is used and the requested value is not carried
     * over.
     */
    private static CrmCriteriaCondition toCavDomainCondition(RCavCondition restCondition,
                                                             EntityIdToValueFunc<Long, CAVFullValue> domainCavIdReader,
                                                             int conditionIndex,
                                                             RestValidationResult validationResult) {
        // Uses the same key conversion as collectUsedCavIds, so the id matches a key that was
        // included in the batch lookup.
        Long cavId = KeyMapper.longKeyMapper().toVccKey(restCondition.getCallVariable().getId(), RObjectKind.CALL_VARIABLE);
        CrmCriteriaCondition domainCondition = new CrmCriteriaCondition();
        domainCondition.leftValue = new QueryCavFieldAlias(cavId);
        domainCondition.operator = restCondition.getOperator().toDomain();

        return domainCavIdReader.apply(cavId)
            .map(cavFullValue -> {
                domainCondition.rightValue = RFilterCriteriaMapperUtils.toDomainVariableRhs(
                    restCondition,
                    DomainVarDescriptor.builder()
                        .dataType(cavFullValue.getType())
                        .restrictions(cavFullValue.getFieldRestrictions())
                        .id(cavFullValue.getId())
                        .name(cavFullValue.getFullName())
                        .scalarProp(UploadRuleApiErrorTranslator.conditionProp(conditionIndex, RUploadRuleFilterConditionProperty.VAR_SCALAR))
                        .predefinedSetProp(UploadRuleApiErrorTranslator.conditionProp(conditionIndex, RUploadRuleFilterConditionProperty.VAR_PREDEFINED_SET))
                        .build(),

                    validationResult);
                return domainCondition;
            })
            .orElseGet(() -> {
                domainCondition.rightValue = new QueryScalar(CRMFieldDataType.STRING);
                return domainCondition;
            });
    }

    /**
     * Recording variables need no lookup: the data type comes from the REST enum itself, and the
     * condition has no field restrictions to check against.
     */
    private static CrmCriteriaCondition toRecordingVarDomainCondition(RCavCondition restCondition, int conditionIndex, RestValidationResult validationResult) {
        CrmCriteriaCondition domainCondition = new CrmCriteriaCondition();
        RRecordingVariableType restRecordingVar = restCondition.getRecordingVariable();

        // Stores the domain enum constant's name. toRestRecordingCondition reverses this with
        // RecordingPathMatterId.valueOf, so the two must stay in step.
        domainCondition.leftValue = new QueryRecordingFieldAlias(restRecordingVar.toDomain().name());
        domainCondition.operator = restCondition.getOperator().toDomain();
        domainCondition.rightValue = RFilterCriteriaMapperUtils.toDomainMetaVariableRhs(
            restCondition,
            DomainMetaVarDescriptor.<RRecordingVariableType>builder()
                .variableType(restRecordingVar)
                .dataType(restRecordingVar.getDomainDataType())
                .scalarProp(UploadRuleApiErrorTranslator.conditionProp(conditionIndex, RUploadRuleFilterConditionProperty.VAR_SCALAR))
                .predefinedSetProp(UploadRuleApiErrorTranslator.conditionProp(conditionIndex, RUploadRuleFilterConditionProperty.VAR_PREDEFINED_SET))
                .build(),
            validationResult
        );

        return domainCondition;
    }

    /**
     * Gathers the CAV id of every condition that has a variable condition with a call variable.
     * Recording-variable conditions and conditions without a call variable are skipped. Collecting
     * into a set means two conditions on the same CAV request that id only once.
     */
    private static Set<Long> collectUsedCavIds(Collection<RUploadRuleFilterCondition> restConditions) {
        return NullSafe.stream(restConditions)
            .filter(restCondition -> restCondition.getVariableCondition() != null)
            .map(restCondition -> restCondition.getVariableCondition().getCallVariable())
            .filter(Objects::nonNull)
            .map(restCavId -> KeyMapper.longKeyMapper().toVccKey(restCavId.getId(), RObjectKind.CALL_VARIABLE))
            .collect(Collectors.toSet());
    }

// </editor-fold desc="Rest to domain">

// <editor-fold desc="Domain to rest">

    public static ModelMapper<RUploadRule, ExtFileExportRule> toRest(MapperDeps mapperDeps, VccEntityManyIdsToValueFunc<Long, CAVFullValue> cavReaderFunc) {
        // Binds the admin session and context to the CAV reader, then delegates to the overload
        // below.
        return toRest(mapperDeps.getUriService(), cavReaderFunc.partialApplyForValueFunc(mapperDeps.getAdminSession(), mapperDeps.getVccContext()));
    }

    /**
     * Takes an already-bound reader so tests can supply CAV values directly.
     */
    @VisibleForTesting
    static ModelMapper<RUploadRule, ExtFileExportRule> toRest(UriService uriService,
                                                              EntityManyIdsToValueFunc<Long, CAVFullValue> cavReaderFunc) {
        // The flags are read once; only the ENABLED_FLAG bit becomes the REST "enabled" property.
        return domainItem -> {
            long flags = domainItem.getFlags();
            return RUploadRule.builder()
                .id(KeyMapper.longKeyMapper().toRestId(domainItem.getId()))
                .name(domainItem.getName())
                .enabled(FlagsUtil.isSet(flags, ENABLED_FLAG))
                .filter(toRestFieldFilter(domainItem, uriService, cavReaderFunc))
                .uploadPatterns(toRestPatterns(domainItem, uriService))
                .lastExecutionState(toRestExecutionState(domainItem.getLastRun()))
                .build();
        };
    }

    /**
     * Returns null when the rule has no last run. A run state or interruption reason that has no
     * REST equivalent is reported as UNKNOWN instead of failing the mapping.
     */
    private static RUploadRuleExecutionState toRestExecutionState(FileExportRuleRunValue domainItem) {
        if (domainItem == null) {
            return null;
        }
        return RUploadRuleExecutionState.builder()
            .taskId(KeyMapper.longKeyMapper().toRestId(domainItem.getId()))
            .status(RUploadRuleExecutionState.RFileExportRuleRunStatus.fromDomain(domainItem.getFileExportRuleRunState()).orElse(RUploadRuleExecutionState.RFileExportRuleRunStatus.UNKNOWN))
            .interruptionReason(RUploadRuleExecutionState.RInterruptionReason.fromDomain(domainItem.getInterruptionReason()).orElse(RUploadRuleExecutionState.RInterruptionReason.UNKNOWN))
            .startDateTime(domainItem.getFrom())
            .endDateTime(domainItem.getTo())
            .toExportRecordingsCount(domainItem.getRecordsToExport())
            .exportedRecordingsCount(domainItem.getExportedRecords())
            .build();
    }

    /**
     * Each pattern becomes a URI reference to an upload rule pattern resource, built with the
     * owning rule's id.
     */
    private static List<UriReference> toRestPatterns(ExtFileExportRule domainItem, UriService uriService) {
        return NullSafe.stream(domainItem.getPatterns())
            .map(domainPattern -> uriService.getRefTo(ResourceId.UPLOAD_RULE_PATTERN, domainPattern.getId(), null, domainItem.getId()))
            .collect(Collectors.toList());
    }

    /**
     * The grouping type becomes null when it has no REST equivalent. The stored expression,
     * whether computed in mergeFilter or entered by the user, is returned as groupingExpression.
     */
    private static RUploadRuleFilter toRestFieldFilter(ExtFileExportRule domainItem, UriService uriService, EntityManyIdsToValueFunc<Long, CAVFullValue> cavReaderFunc) {
        RUploadRuleFilter.RUploadRuleFilterBuilder restItem = RUploadRuleFilter.builder();

        RConditionGroupingType restGroupingType = RConditionGroupingType.fromDomain(domainItem.getGroupingType()).orElse(null);
        String domainGroupingExpression = domainItem.getCustomGroupingExpression();
        restItem
            .conditionGroupingType(restGroupingType)
            .customExpression(null) // the expression is reported through groupingExpression only
            .groupingExpression(domainGroupingExpression)
            .conditions(toRestConditions(uriService, cavReaderFunc, domainItem.getConditions()));
        return restItem.build();
    }

    private static List<RUploadRuleFilterCondition> toRestConditions(UriService uriService,
                                                                     EntityManyIdsToValueFunc<Long, CAVFullValue> cavReaderFunc,
                                                                     List<CrmCriteriaCondition> conditions) {
        // Only conditions whose left side is a CAV alias contribute ids, so recording-variable
        // conditions trigger no lookup.
        Set<Long> domainCavIdsUsed = NullSafe.stream(conditions)
            .map(domainCondition -> domainCondition.leftValue)
            .filter(QueryCavFieldAlias.class::isInstance)
            .map(QueryCavFieldAlias.class::cast)
            .map(QueryCavFieldAlias::getFieldId)
            .collect(Collectors.toSet());
        EntityIdToValueFunc<Long, CAVFullValue> cavIdToValueForIds = cavReaderFunc.apply(domainCavIdsUsed);

        return NullSafe.stream(conditions)
            .map(domainCondition -> toRestCondition(domainCondition, cavIdToValueForIds, uriService))
            .collect(Collectors.toList());
    }

    /**
     * Picks the conversion from the left side's class. If the operator has no REST equivalent,
     * Optional.map is skipped. If the left side matches neither alias class, the mapper returns
     * null and Optional.map yields an empty result. Both cases fall back to
     * RUploadRuleFilterCondition.unknown.
     */
    private static RUploadRuleFilterCondition toRestCondition(CrmCriteriaCondition domainCondition,
                                                              EntityIdToValueFunc<Long, CAVFullValue> cavReaderFunc,
                                                              UriService uriService) {
        QueryDbAlias domainLhs = domainCondition.leftValue;
        QueryConstant domainRhs = domainCondition.rightValue;

        return RComparisonOperator.fromDomain(domainCondition.operator)
            .map(restOperator -> {
                if (QueryCavFieldAlias.class.isInstance(domainLhs)) {
                    QueryCavFieldAlias domainCavAlias = (QueryCavFieldAlias) CastUtils.cast(domainLhs);
                    return toRestCavCondition(domainCavAlias, restOperator, domainRhs, cavReaderFunc, uriService);
                }
                if (QueryRecordingFieldAlias.class.isInstance(domainLhs)) {
                    QueryRecordingFieldAlias domainRecField = (QueryRecordingFieldAlias) CastUtils.cast(domainLhs);
                    return toRestRecordingCondition(domainRecField, restOperator, domainRhs);
                }
                // any other left-hand side ends up as an unknown condition
                return null;
            })
            .orElseGet(RUploadRuleFilterCondition::unknown);

    }

    /**
     * Builds a CALL_VARIABLE condition with the operator already set, then fills the reference and
     * the right side, depending on whether the CAV still exists in the batch read.
     */
    private static RUploadRuleFilterCondition toRestCavCondition(QueryCavFieldAlias domainCavAlias,
                                                                 RComparisonOperator restOperator,
                                                                 QueryConstant domainRhs,
                                                                 EntityIdToValueFunc<Long, CAVFullValue> cavReaderFunc,
                                                                 UriService uriService) {
        long domainCavId = domainCavAlias.getFieldId();

        RCavCondition restCondition = RCavCondition.builder()
            .lhsType(RCavCondition.CavLhsType.CALL_VARIABLE)
            .operator(restOperator)
            .build();

        // When the CAV is found, its type and restrictions shape the REST view and how the stored
        // right side is read back. The reference carries the CAV's full name and is flagged as not
        // deleted.
        return cavReaderFunc.apply(domainCavId)
            .map(domainCav -> {
                RFilterCriteriaMapperUtils.setFilterVariableRestViewDetails(restCondition, domainCav.getType(), domainCav.getFieldRestrictions());
                restCondition.setCallVariable(uriService.getRefTo(ResourceId.CAV, domainCav.getId(), domainCav.getFullName()));
                restCondition.setCallVariableDeleted(false);
                RFilterCriteriaMapperUtils.setRestRhsValue(restCondition, domainRhs, domainCav.getFieldRestrictions());
                return RUploadRuleFilterCondition.var(restCondition);
            })
            .orElseGet(() -> {
                // The CAV no longer exists: the condition is kept and marked as deleted
                UriReference cavUri = uriService.getRefTo(ResourceId.CAV, domainCavAlias.getFieldId(), "[DELETED]");
                // The deleted flag, the reference with the "[DELETED]" label and NONE for the
                // predefined selection let the client display the condition without CAV metadata.
                restCondition.setCallVariableDeleted(true);
                restCondition.setCallVariable(cavUri);
                restCondition.setPredefinedValueSelection(RPredefinedValueSelection.NONE);
                // With no restrictions available, the stored right side is set without any
                // restriction lookup.
                RFilterCriteriaMapperUtils.setRestRhsValue(restCondition, domainRhs, ImmutableSet.of());
                return RUploadRuleFilterCondition.var(restCondition);
            });
    }

    /**
     * Converts the stored name back to a RecordingPathMatterId. If the name is not a constant of
     * that enum, valueOf throws IllegalArgumentException. A constant that has no REST counterpart
     * maps to an unknown condition.
     */
    private static RUploadRuleFilterCondition toRestRecordingCondition(QueryRecordingFieldAlias domainRecField,
                                                                       RComparisonOperator restOperator,
                                                                       QueryConstant domainRhs) {
        RecordingPathMatterId domainRecordingVarType = RecordingPathMatterId.valueOf(domainRecField.getName());
        return RRecordingVariableType.fromDomain(domainRecordingVarType)
            .map(restRecordingVarType -> {
                RCavCondition restCondition = RCavCondition.builder()
                    .lhsType(RCavCondition.CavLhsType.RECORDING_VARIABLE)
                    .recordingVariable(restRecordingVarType)
                    .operator(restOperator)
                    .build();
                // Recording variables have no field restrictions, so empty lists are passed for
                // both the view details and the right-side value.
                RFilterCriteriaMapperUtils.setFilterVariableRestViewDetails(restCondition, restRecordingVarType.getDomainDataType(), ImmutableList.of());
                RFilterCriteriaMapperUtils.setRestRhsValue(restCondition, domainRhs, ImmutableList.of());
                return RUploadRuleFilterCondition.var(restCondition);
            })
            .orElseGet(RUploadRuleFilterCondition::unknown);
    }

// </editor-fold desc="Domain to rest">

}
