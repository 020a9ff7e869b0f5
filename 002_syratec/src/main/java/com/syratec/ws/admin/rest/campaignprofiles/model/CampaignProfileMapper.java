/*
 * Converts campaign dial profiles between the stored domain form (DialProfileFullValue) and the
 * REST model (RCampaignProfile), in both directions. Reading decodes the profile's embedded CRM
 * criteria XML, disposition criteria and disposition layout JSON, resolves the ids they hold to
 * CRM fields, disposition names and ANI group names, and builds URI references for them. Writing
 * applies a PATCH-mode merge straight onto the domain object, converting rest ids back to long
 * keys and encoding the criteria and layout again. Errors found while merging are gathered in a
 * shared RestValidationResult and thrown only once the whole merge has run. Function names stored
 * in the criteria must match the names used by the read-side lookup tables so that conditions
 * survive a round trip.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model;

import com.syratec.cc.crm.CrmCriteriaImpl;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.CrmSortCondition;
import com.syratec.cc.interfaces.DialProfileAniSettingsForOutboundValue;
import com.syratec.cc.interfaces.DialProfileAniSettingsForTransfConfValue;
import com.syratec.cc.interfaces.DialProfileFullValue;
import com.syratec.cc.interfaces.DispositionCriteria;
import com.syratec.cc.interfaces.QueryAlias;
import com.syratec.cc.interfaces.QueryConstant;
import com.syratec.cc.interfaces.QueryCrmFieldAlias;
import com.syratec.cc.interfaces.QueryCrmNumberFieldAlias;
import com.syratec.cc.interfaces.QueryDbAlias;
import com.syratec.cc.interfaces.QueryDbFunctionAlias;
import com.syratec.cc.interfaces.QueryDispositionId;
import com.syratec.cc.interfaces.QueryLastNumberIndex;
import com.syratec.cc.interfaces.QueryMasterFieldAlias;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.expression.ConditionGrouping;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.junit.connect.Tested;
import com.syratec.util.CastUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.RConditionGroupingType;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.RFilterCriteriaMapperUtils;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RComparisonOperator;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.REqNeqOperator;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RScalarComparisonOperator;
import com.syratec.ws.admin.rest.api.export.recordings.variables.model.RPredefinedValueSelection;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileDomainValidator;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CampaignProfileVccEntityCrud;
import com.syratec.ws.admin.rest.campaignprofiles.domain.DispositionTreeUtils;
import com.syratec.ws.admin.rest.campaignprofiles.domain.DomainDispositionAbstractTreeNode;
import com.syratec.ws.admin.rest.campaignprofiles.domain.DomainDispositionTreeNodeGroup;
import com.syratec.ws.admin.rest.campaignprofiles.domain.DomainDispositionTreeNodeLeaf;
import com.syratec.ws.admin.rest.campaignprofiles.model.condition.RCampaignProfileCrmFilter;
import com.syratec.ws.admin.rest.campaignprofiles.model.condition.RCrmFieldFilterCondition;
import com.syratec.ws.admin.rest.campaignprofiles.model.condition.RCrmMetaVariableType;
import com.syratec.ws.admin.rest.campaignprofiles.model.condition.RCrmVariableCondition;
import com.syratec.ws.admin.rest.campaignprofiles.model.condition.RLastAttemptedPhoneNumberFunc;
import com.syratec.ws.admin.rest.campaignprofiles.model.condition.RLastDispositionFunc;
import com.syratec.ws.admin.rest.campaignprofiles.model.condition.RSortByCrmFieldCondition;
import com.syratec.ws.admin.rest.campaignprofiles.model.condition.RTimeZoneGmtOffsetFunc;
import com.syratec.ws.admin.rest.campaignprofiles.model.dispositiongroup.RProfileDispositionGroupRoot;
import com.syratec.ws.admin.rest.campaignprofiles.model.dispositiongroup.RProfileDispositionTreeAbstractNode;
import com.syratec.ws.admin.rest.campaignprofiles.model.dispositiongroup.RProfileDispositionTreeGroupNode;
import com.syratec.ws.admin.rest.campaignprofiles.model.dispositiongroup.RProfileDispositionTreeLeafNode;
import com.syratec.ws.admin.rest.campaignprofiles.model.validation.CampaignProfileToApiErrorTranslator;
import com.syratec.ws.admin.rest.campaignprofiles.model.validation.RCampaignProfileProperty;
import com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc;
import com.syratec.ws.admin.rest.common.api.mapper.EntityManyIdsToValueFunc;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToNameFunc;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToValueFunc;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.common.api.util.Coalesce;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResult;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestfulVccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Streams;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBException;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import lombok.Value;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.Validate;

/**
 * Provides mapping and merging of {@link DialProfileFullValue}.
 */
@Tested
@SuppressWarnings("unchecked")
public class CampaignProfileMapper {

    /**
     * Function names as stored in QueryDbFunctionAlias, mapped to the function condition types the
     * REST filter exposes. toRestFunctionCondition checks this table before
     * DOMAIN_FUNC_NAME_TO_META_VAR, and the to-domain visitors write these same literal names
     * back, so a name changed on one side only would turn the condition into UNKNOWN on the next
     * read.
     */
    private static final Map<String, RCrmFieldFilterCondition.RType> DOMAIN_FUNC_NAME_TO_REST_TYPE = ImmutableMap.<String, RCrmFieldFilterCondition.RType>builder()
            .put("getLastAttemptedNumberIndex", RCrmFieldFilterCondition.RType.LAST_ATTEMPTED_NUMBER_INDEX_FUNC)
            .put("getLastDisposition", RCrmFieldFilterCondition.RType.LAST_DISPOSITION_FUNC)
            .put("getTimeZoneGmtOffset", RCrmFieldFilterCondition.RType.TIME_ZONE_OFFSET_FUNC)
            .build();

    private static final Map<String, RCrmMetaVariableType> DOMAIN_FUNC_NAME_TO_META_VAR = ImmutableMap.<String, RCrmMetaVariableType>builder()
            .put("getLastDispositionTime", RCrmMetaVariableType.LAST_DISPOSITION_TIME)
            .put("getNumberOfDialAttempts", RCrmMetaVariableType.NUMBER_OF_DIAL_ATTEMPTS)
            .build();

    /**
     * Maps each name in CRMRecordValue.NUMBER_FIELDS to its zero-based position, e.g. a list [a,
     * b, c] gives a→0, b→1, c→2, and inverse() gives 1→b. Reads use the forward map to turn a
     * phone field name into an index; merges use the inverse to turn an index back into a field
     * name. ImmutableBiMap.copyOf rejects duplicate keys, so a repeated name in NUMBER_FIELDS
     * would make class initialisation fail.
     */
    private static final BiMap<String, Integer> SYSTEM_PHONE_NUMBER_TO_INDEX = Streams.mapWithIndex(
            Arrays.stream(CRMRecordValue.NUMBER_FIELDS),
            (name, index) -> Maps.immutableEntry(name, (int) index))
            .collect(Collectors.collectingAndThen(Collectors.toList(), ImmutableBiMap::copyOf));

    /**
     * Only static members are used, so construction is blocked.
     */
    private CampaignProfileMapper() {}

    /**
     * Builds the ModelMapper used by the CRUD layer: the three lookup functions and the mapper
     * dependencies are captured once, and the returned lambda converts each domain profile by
     * calling the two-argument toRest.
     */
    public static ModelMapper<RCampaignProfile, DialProfileFullValue> toRest(
            RestToVccEntityCrud.MapperDeps mapperDeps,
            VccEntityManyIdsToValueFunc<Long, CRMFieldInfoLight> idToCrmFields,
            VccEntityManyIdsToNameFunc<Long> dispositionIdsToNames,
            VccEntityManyIdsToNameFunc<Long> aniGroupIdsToNames
    ) {
        // ToRestDependencies is built with lombok @NonNull fields, so passing null for any of
        // these arguments fails here rather than while mapping a profile.
        CampaignProfileMapper.ToRestDependencies dependencies = ToRestDependencies.builder()
                .idToCrmFields(idToCrmFields)
                .dispositionIdsToNames(dispositionIdsToNames)
                .aniGroupIdsToNames(aniGroupIdsToNames)
                .mapperDeps(mapperDeps)
                .build();
        // The lambda re-enters toRest for every item, so the forAllIds lookups inside it are
        // created again for each profile converted.
        return domainItem -> toRest(domainItem, dependencies);
    }

    /**
     * Decodes the stored criteria XML, disposition criteria and layout JSON, prepares id-to-name
     * and id-to-field lookups, then fills every REST property in one builder chain. Unknown enum
     * values (dial order, ASAP order) become null rather than failing.
     */
    public static RCampaignProfile toRest(DialProfileFullValue domainProfile, CampaignProfileMapper.ToRestDependencies dependencies) {
        // Bits 23, 24 and 25 of this flags word hold the isConsidered state of the three number
        // schedules; the dial order and ASAP list order are also decoded from this same word.
        long flags = domainProfile.getFlags();
        // May yield null, in which case toRestFilter returns a null filter.
        CrmCriteriaImpl domainCrmCriteria = CampaignProfileDomainValidator.getCrmCriteriaFromXml(domainProfile.getCRMCriteria());

        // forAllIds turns each many-ids function into a single-id lookup returning Optional, so
        // every missing field, group or disposition below is handled by orElse or orElseGet.
        EntityIdToValueFunc<Long, CRMFieldInfoLight> idToCrmField = dependencies.getIdToCrmFields().forAllIds();
        EntityIdToValueFunc<Long, String> idToAniGroupName = dependencies.getAniGroupIdsToNamesFunc().forAllIds();
        EntityIdToValueFunc<Long, String> idToDispositionName = dependencies.getDispositionIdsToNamesFunc().forAllIds();

        // Disposition criteria are decoded against the VCC context taken from the dependencies;
        // the result feeds toRestDispositionCounts.
        DispositionCriteria domainDispositionCriteria = CampaignProfileDomainValidator.getDomainDispositionCriteria(domainProfile.getDispositionCriteria(), dependencies.getVccContext());
        // The layout root parsed from JSON; its children become the REST disposition group tree.
        DomainDispositionTreeNodeGroup domainDispositionLayout = DispositionTreeUtils.getRootFromJson(domainProfile.getDispositionsUILayout());

        UriService uriService = dependencies.getUriService();
        // Domain times are milliseconds while the REST model uses seconds; TimeUnit.convert
        // truncates, so 45999 ms is shown as 45 s and a round trip through merge stores 45000 ms.
        // Dial timeout and ASAP attempts are narrowed to int here.
        return RCampaignProfile.builder()
                .id(String.valueOf(domainProfile.getId()))
                .name(domainProfile.getName())
                .description(domainProfile.getDescription())
                .callPriority(domainProfile.getCallPriority())
                .maxCharges(domainProfile.getMaxCharges())
                .dialTimeoutSecs((int)TimeUnit.SECONDS.convert(domainProfile.getMaxDialTime(), TimeUnit.MILLISECONDS))
                .numberOfDialAttempts(domainProfile.getMaxRedials())
                .dialScheduleForNumber1(
                        RDialingScheduleForNumber.builder()
                                .isConsidered(FlagsUtil.isSet(flags, 23))
                                .startDialTimeSecs(TimeUnit.SECONDS.convert(domainProfile.getStartTime1(), TimeUnit.MILLISECONDS))
                                .stopDialTimeSecs(TimeUnit.SECONDS.convert(domainProfile.getStopTime1(), TimeUnit.MILLISECONDS)).build())
                .dialScheduleForNumber2(
                        RDialingScheduleForNumber.builder()
                                .isConsidered(FlagsUtil.isSet(flags, 24))
                                .startDialTimeSecs(TimeUnit.SECONDS.convert(domainProfile.getStartTime2(), TimeUnit.MILLISECONDS))
                                .stopDialTimeSecs(TimeUnit.SECONDS.convert(domainProfile.getStopTime2(), TimeUnit.MILLISECONDS)).build()
                )
                .dialScheduleForNumber3(
                        RDialingScheduleForNumber.builder()
                                .isConsidered(FlagsUtil.isSet(flags, 25))
                                .startDialTimeSecs(TimeUnit.SECONDS.convert(domainProfile.getStartTime3(), TimeUnit.MILLISECONDS))
                                .stopDialTimeSecs(TimeUnit.SECONDS.convert(domainProfile.getStopTime3(), TimeUnit.MILLISECONDS)).build()
                )

                .numberDialOrder(RNumberDialOrder.fromDomainFlags(flags).orElse(null))
                .asapMaxTimeoutSecs(TimeUnit.SECONDS.convert(domainProfile.getMaxAsapTime(), TimeUnit.MILLISECONDS))
                .asapListOrder(RAsapRecordListOrder.fromDomainFlags(flags).orElse(null))
                .asapMaxDialAttempts((int) domainProfile.getAsapMaxDialAttemps())

                .aniForOutboundCalls(toRestAniForOutboundCalls(domainProfile.getAnisForOutbound(), idToAniGroupName, idToCrmField, uriService))
                .aniForTransfersAndConferences(toRestAniForTransferAndConference(domainProfile.getAnisForTransConf(), idToAniGroupName, idToCrmField, uriService))
                .dispositionCounts(toRestDispositionCounts(domainDispositionCriteria, idToDispositionName, uriService))
                .filter(toRestFilter(domainCrmCriteria, idToCrmField, idToDispositionName, uriService))
                .fieldLayout(toRestFieldLayout(domainProfile, uriService))
                .dispositionGroupLayout(toRestDispositionGroupLayout(domainDispositionLayout, idToDispositionName, uriService))
                .build();
    }

    /**
     * Builds the REST filter from the decoded criteria. customExpression is always output as null;
     * the stored expression is exposed through groupingExpression instead.
     */
    private static RCampaignProfileCrmFilter toRestFilter(CrmCriteriaImpl domainItem,
                                                          EntityIdToValueFunc<Long, CRMFieldInfoLight> idToCrmField,
                                                          EntityIdToValueFunc<Long, String> idToDispositionName,
                                                          UriService uriService) {
        // No stored criteria means the profile has no filter, and the REST property is left null.
        if (domainItem == null) {
            return null;
        }

        RCampaignProfileCrmFilter.RCampaignProfileCrmFilterBuilder restItem = RCampaignProfileCrmFilter.builder();
        // A grouping type the REST enum does not know is shown as null rather than rejected.
        RConditionGroupingType restGroupingType = RConditionGroupingType.fromDomain(domainItem.getGroupingType()).orElse(null);
        String domainGroupingExpression = domainItem.getFilterExpression();
        // Conditions and sort fields are converted separately; a null list from the domain becomes
        // an empty list through NullSafe.stream.
        restItem.conditionGroupingType(restGroupingType)
                .customExpression(null)
                .groupingExpression(domainGroupingExpression)
                .conditions(toRestConditions(domainItem.getConditions(), idToCrmField, idToDispositionName, uriService))
                .sortByFields(toRestSortByFields(domainItem.getSortConditions(), idToCrmField, uriService));
        return restItem.build();
    }

    /**
     * Converts each sort condition in order, inverting the domain's descend flag. When the CRM
     * field id no longer resolves, the entry is still kept but without a crmField reference, so
     * the list length always equals the domain list length.
     */
    private static List<RSortByCrmFieldCondition> toRestSortByFields(List<CrmSortCondition> sortConditions,
                                                                     EntityIdToValueFunc<Long, CRMFieldInfoLight> idToCrmField,
                                                                     UriService uriService) {
        return NullSafe.stream(sortConditions)
                .map(domainSortCondition -> {
                    RSortByCrmFieldCondition.RSortByCrmFieldConditionBuilder restSortCondition = RSortByCrmFieldCondition.builder()
                            //the domain stores descend, the rest model exposes ascending
                            .ascending(!domainSortCondition.descend);

                    // The sort value is a field alias; only its field id is used to look up the
                    // CRM field.
                    long crmFieldId = domainSortCondition.sortValue.getFieldId();
                    // Example: field id 12 found → crmField reference to CRM_FIELD 12 with the
                    // field's details; field id 12 missing → condition with only the ascending
                    // flag set.
                    return idToCrmField.apply(crmFieldId)
                            .map(crmField -> restSortCondition.crmField(uriService.getRefTo(ResourceId.CRM_FIELD, crmField)).build())
                            .orElseGet(restSortCondition::build);//unknown field: no crmField reference
                }).collect(Collectors.toList());
    }

    /**
     * One REST condition per domain condition, in the same order; none are dropped, since
     * unrecognised ones become UNKNOWN entries, which keeps condition indexes aligned with the
     * stored list.
     */
    private static List<RCrmFieldFilterCondition> toRestConditions(List<CrmCriteriaCondition> domainConditions,
                                                                   EntityIdToValueFunc<Long, CRMFieldInfoLight> idToCrmField,
                                                                   EntityIdToValueFunc<Long, String> idToDispositionName,
                                                                   UriService uriService) {
        return NullSafe.stream(domainConditions)
                .map(domainCondition -> toRestCondition(domainCondition, idToCrmField, idToDispositionName, uriService))
                .collect(Collectors.toList());
    }

    /**
     * Dispatches on the run-time type of the left-hand alias: CRM field, master field or database
     * function. The right-hand constant is passed on untouched and interpreted by the branch that
     * knows its type.
     */
    private static RCrmFieldFilterCondition toRestCondition(CrmCriteriaCondition domainCondition,
                                                            EntityIdToValueFunc<Long, CRMFieldInfoLight> idToCrmField,
                                                            EntityIdToValueFunc<Long, String> idToDispositionName,
                                                            UriService uriService) {
        QueryDbAlias domainLhs = domainCondition.leftValue;
        QueryConstant domainRhs = domainCondition.rightValue;

        // An operator the REST enum cannot represent gives an empty Optional and so an UNKNOWN
        // condition.
        return RComparisonOperator.fromDomain(domainCondition.operator)
                .map(restOperator -> {
                    // The order of these instanceof checks decides which branch handles an alias
                    // that matches more than one type.
                    if (QueryCrmFieldAlias.class.isInstance(domainLhs)) {
                        QueryCrmFieldAlias domainCrmFieldAlias = CastUtils.cast(domainLhs);
                        return toRestCrmFieldCondition(domainCrmFieldAlias, restOperator, domainRhs, idToCrmField, uriService);
                    } else if (QueryMasterFieldAlias.class.isInstance(domainLhs)) {
                        QueryMasterFieldAlias domainMasterFieldAlias = CastUtils.cast(domainLhs);
                        return toRestMasterCondition(domainMasterFieldAlias, restOperator, domainRhs);
                    } else if (QueryDbFunctionAlias.class.isInstance(domainLhs)) {
                        QueryDbFunctionAlias domainFunctionAlias = CastUtils.cast(domainLhs);
                        return toRestFunctionCondition(domainFunctionAlias, restOperator, domainRhs, idToCrmField, idToDispositionName, uriService);
                    } else {
                        // Returning null from Optional.map yields an empty Optional, so any other
                        // alias type also ends in the UNKNOWN condition below.
                        return null;
                    }
                }).orElseGet(RCrmFieldFilterCondition::unknown);
    }

    /**
     * Chooses between three outcomes by function name: a dedicated function condition built by
     * ToRestFuncConditionVisitor, a meta-variable condition, or UNKNOWN.
     */
    private static RCrmFieldFilterCondition toRestFunctionCondition(QueryDbFunctionAlias domainFunctionAlias,
                                                                    RComparisonOperator restOperator,
                                                                    QueryConstant domainRhs,
                                                                    EntityIdToValueFunc<Long, CRMFieldInfoLight> idToCrmField,
                                                                    EntityIdToValueFunc<Long, String> idToDispositionName,
                                                                    UriService uriService) {
        String domainFunctionName = domainFunctionAlias.getName();
        // Example: "getLastDisposition" is found in the first table and visited;
        // "getNumberOfDialAttempts" misses it, is found in the meta-variable table and mapped to
        // NUMBER_OF_DIAL_ATTEMPTS; any other name gives UNKNOWN.
        return Optional.ofNullable(DOMAIN_FUNC_NAME_TO_REST_TYPE.get(domainFunctionName))
                .map(restFuncType -> restFuncType.accept(
                        new ToRestFuncConditionVisitor(domainRhs, restOperator, domainFunctionAlias, idToCrmField, idToDispositionName, uriService)))
                .orElseGet(() -> Optional.ofNullable(DOMAIN_FUNC_NAME_TO_META_VAR.get(domainFunctionName))
                        .map(restMetaVar -> toRestMetaVariableCondition(restMetaVar, restOperator, domainRhs))
                        .orElseGet(RCrmFieldFilterCondition::unknown));
    }

    /**
     * Converts a master field condition of {@link CrmCriteriaCondition}.
     *
     * @return an unknown condition if the master field has no meta variable
     */
    private static RCrmFieldFilterCondition toRestMasterCondition(QueryMasterFieldAlias domainMasterFieldAlias,
                                                                  RComparisonOperator restOperator,
                                                                  QueryConstant domainRhs) {
        // The master field id is looked up in the meta-variable enum; only ids known there produce
        // a condition.
        return RCrmMetaVariableType.fromDomain(domainMasterFieldAlias.getFieldId())
                .map(restMetaVariable -> toRestMetaVariableCondition(restMetaVariable, restOperator, domainRhs))
                .orElseGet(RCrmFieldFilterCondition::unknown);
    }

    /**
     * Builds a META_VARIABLE condition whose data type comes from the meta variable itself instead
     * of from a CRM field.
     */
    private static RCrmFieldFilterCondition toRestMetaVariableCondition(RCrmMetaVariableType restMetaVariable,
                                                                        RComparisonOperator restOperator,
                                                                        QueryConstant domainRhs) {
        // The builder sets only the left-hand side and operator; view details and right-hand value
        // are filled in afterwards by the utility calls below.
        RCrmVariableCondition restCondition = RCrmVariableCondition.builder()
                .lhsType(RCrmVariableCondition.CrmLhsType.META_VARIABLE)
                .metaVariable(restMetaVariable)
                .operator(restOperator).build();

        // Meta variables carry no value restrictions, so empty collections are passed where a CRM
        // field would supply its restrictions.
        RFilterCriteriaMapperUtils.setFilterVariableRestViewDetails(restCondition, restMetaVariable.getDomainDataType(), ImmutableList.of());
        RFilterCriteriaMapperUtils.setRestRhsValue(restCondition, domainRhs, ImmutableList.of());
        return RCrmFieldFilterCondition.var(restCondition);
    }

    /**
     * Converts a CRM field condition of {@link CrmCriteriaCondition}.
     *
     * @return the condition; a missing CRM field is referenced as [DELETED]
     */
    private static RCrmFieldFilterCondition toRestCrmFieldCondition(QueryCrmFieldAlias domainCrmFieldAlias,
                                                                    RComparisonOperator restOperator,
                                                                    QueryConstant domainRhs,
                                                                    EntityIdToValueFunc<Long, CRMFieldInfoLight> idToCrmField,
                                                                    UriService uriService) {
        // The same condition object is completed by whichever branch below runs, depending on
        // whether the field id still resolves.
        RCrmVariableCondition restCondition = RCrmVariableCondition.builder()
                .lhsType(RCrmVariableCondition.CrmLhsType.CRM_VARIABLE)
                .operator(restOperator)
                .build();

        // When the field resolves, view details and the right-hand value are derived from its data
        // type and restrictions, and the contact variable points to the CRM field resource.
        return idToCrmField.apply(domainCrmFieldAlias.getFieldId())
                .map(domainCrmField -> {
                    RFilterCriteriaMapperUtils.setFilterVariableRestViewDetails(restCondition, domainCrmField.getDataType(), domainCrmField.getRestrictions());
                    restCondition.setContactVariable(uriService.getRefTo(ResourceId.CRM_FIELD, domainCrmField));
                    RFilterCriteriaMapperUtils.setRestRhsValue(restCondition, domainRhs, domainCrmField.getRestrictions());
                    return RCrmFieldFilterCondition.var(restCondition);
                })
                .orElseGet(() -> {
                    // When the field is gone, the reference uses the CAV resource with the raw id
                    // and the name [DELETED], no predefined value selection, and the right-hand
                    // value is read without restrictions.
                    UriReference cavUri = uriService.getRefTo(ResourceId.CAV, domainCrmFieldAlias.getFieldId(), "[DELETED]");
                    restCondition.setContactVariable(cavUri);
                    restCondition.setPredefinedValueSelection(RPredefinedValueSelection.NONE);
                    RFilterCriteriaMapperUtils.setRestRhsValue(restCondition, domainRhs, ImmutableSet.of());
                    return RCrmFieldFilterCondition.var(restCondition);
                });
    }


    @SneakyThrows
    private static String crmCriteriaToXml(CrmCriteriaImpl criteria) {
        if (criteria == null) {
            return null;
        }
        return criteria.marshall();
    }

    /**
     * Wraps the converted children of the stored layout root into a REST root; the root itself has
     * no name in the REST form.
     */
    private static RProfileDispositionGroupRoot toRestDispositionGroupLayout(DomainDispositionTreeNodeGroup domainDispositionLayoutRoot,
                                                                             EntityIdToValueFunc<Long, String> dispositionIdToNameFunc,
                                                                             UriService uriService) {
        List<RProfileDispositionTreeAbstractNode> restDispositionLayoutChildren = toRestDispositionGroupLayout(domainDispositionLayoutRoot.getChildren(), dispositionIdToNameFunc, uriService);
        return RProfileDispositionGroupRoot.children(restDispositionLayoutChildren);
    }

    /**
     * Depth-first conversion of layout nodes that keeps sibling order; groups recurse into their
     * children and leaves become disposition references.
     */
    private static List<RProfileDispositionTreeAbstractNode> toRestDispositionGroupLayout(Collection<DomainDispositionAbstractTreeNode> domainAbstractNodes, EntityIdToValueFunc<Long, String> dispositionIdToNameFunc, UriService uriService) {
        // A null or empty child list gives an immutable empty list, which also ends the recursion
        // at empty groups.
        if (CollectionUtils.isEmpty(domainAbstractNodes)) {
            return ImmutableList.of();
        }
        // Sized to the input, although skipped leaves can make the result shorter.
        List<RProfileDispositionTreeAbstractNode> result = Lists.newArrayListWithCapacity(domainAbstractNodes.size());
        domainAbstractNodes.stream()
                .map(domainNode -> domainNode.accept(new DomainDispositionAbstractTreeNode.Visitor<RProfileDispositionTreeAbstractNode>() {
                    @Override
                    public RProfileDispositionTreeAbstractNode visitNodeGroup(DomainDispositionTreeNodeGroup group) {
                        return RProfileDispositionTreeAbstractNode.groupNode(
                                RProfileDispositionTreeGroupNode.builder()
                                        .name(group.getName())
                                        .children(toRestDispositionGroupLayout(
                                                group.getChildren(),
                                                dispositionIdToNameFunc,
                                                uriService
                                        )).build()
                        );
                    }

                    @Override
                    public RProfileDispositionTreeAbstractNode visitDispositionLeaf(DomainDispositionTreeNodeLeaf leaf) {
                        // Leaves store only the disposition id; the name and URI come from the
                        // lookup below.
                        Long domainDispositionId = leaf.getId();
                        // The same rest id string is used both as the leaf id and to build the
                        // leaf's self URI.
                        String restDispositionId = KeyMapper.longKeyMapper().toRestId(domainDispositionId);
                        // A disposition that no longer resolves yields an empty Optional and takes
                        // the null path below, which the stream filter then drops.
                        Optional<String> dispositionNameOpt = dispositionIdToNameFunc.apply(domainDispositionId);
                        if (dispositionNameOpt.isPresent()) {
                            String dispositionName = dispositionNameOpt.get();
                            return RProfileDispositionTreeAbstractNode.dispositionLeaf(RProfileDispositionTreeLeafNode.builder()
                                    .id(restDispositionId)
                                    .name(dispositionName)
                                    .selfUri(uriService.getRefTo(ResourceId.DISPOSITION, restDispositionId, dispositionName).getSelfUri())
                                    .build()
                            );
                        }
                        return null; //unknown dispositions are skipped
                    }
                }))
                .filter(Objects::nonNull)
                .forEach(result::add);

        return result;
    }

    /**
     * Only the rest item's name is used; the draft profile with its other values is produced by
     * the CRUD helper, and its result is passed back unchanged.
     */
    public static TxResult<DialProfileFullValue> prepareDefaultItem(NamedObject restItem,
                                                                    CCExtendedAdminSession adminSession,
                                                                    CampaignProfileVccEntityCrud profileVccEntityCrud, VccContext context) {
        return profileVccEntityCrud.createDraftProfileNamed(restItem.getName(), adminSession, context);
    }

    /**
     * Merges always use PATCH mode; the domain object passed in is modified in place and also
     * returned.
     */
    public static DialProfileFullValue merge(RCampaignProfile restItem, DialProfileFullValue domainItem, EntityManyIdsToValueFunc<Long, CRMFieldInfoLight> crmFieldReaderFunc, RestfulVccContext context) {
        return doMergeFor(MergeMode.PATCH, restItem, domainItem, crmFieldReaderFunc, context);
    }

    /**
     * Runs the whole merge first and checks collected validation errors afterwards, so one
     * response can report every invalid condition. If errors exist the exception is thrown after
     * domainProfile has already been partly changed.
     */
    private static DialProfileFullValue doMergeFor(MergeMode mode,
                                                   RCampaignProfile restProfile,
                                                   DialProfileFullValue domainProfile,
                                                   EntityManyIdsToValueFunc<Long, CRMFieldInfoLight> crmFieldReaderFunc,
                                                   RestfulVccContext context) {

        RestfulVccContext.RestValidationResult validationResult = context.getRestValidationResult();
        // Validation problems are added to validationResult by the merge steps instead of being
        // thrown at once.
        DialProfileFullValue merged = MergerVisitor.merge(mode, restProfile, domainProfile, crmFieldReaderFunc, validationResult);
        // Throws when any merge step recorded an error; nothing is returned in that case.
        validationResult.throwIfErrorsDetected();
        return merged;
    }

    /**
     * The view mode decodes to null when unknown; each field view becomes a reference whose URI
     * also carries the profile id.
     */
    private static RCampaignProfileFieldLayout toRestFieldLayout(DialProfileFullValue domainProfile, @NonNull UriService uriService) {
        return RCampaignProfileFieldLayout.builder()
                .crmFieldViewMode(RDialProfileCrmFieldViewMode.fromDomain(domainProfile.getDialProfileFieldViewMode()).orElse(null))
                .ctiForceToViewCavs(domainProfile.getCtiForceToViewCavs())
                .fieldViews(domainProfile.getFieldViews().stream()
                        .map(fieldView -> uriService.getRefTo(ResourceId.CAMPAIGN_PROFILE_FIELD_VIEW, fieldView, domainProfile.getId()))
                        .collect(Collectors.toList())
                )
                .build();
    }

    /**
     * Each criteria entry becomes one count with its disposition references in stored order; a
     * dispositions list that is null is replaced by a new empty list, and a disposition whose name
     * no longer resolves is referenced with a null name.
     */
    private static List<RDispositionCount> toRestDispositionCounts(DispositionCriteria domainDispositionCriteria, EntityIdToValueFunc<Long, String> dispositionIdToNameFunc, UriService uriService) {
        return NullSafe.stream(domainDispositionCriteria.getEntries())
                .map(entry -> RDispositionCount.builder()
                        .count(entry.count)
                        .dispositions(
                                Coalesce.<List<Long>>coalesce(() -> entry.dispositions, Lists::newArrayList)
                                        .stream()
                                        .map(dispositionId -> uriService.getRefTo(ResourceId.DISPOSITION, dispositionId, dispositionIdToNameFunc.apply(dispositionId).orElse(null)))
                                        .collect(Collectors.toList())).build()
                ).collect(Collectors.toList());
    }

    /**
     * The ANI group reference carries the group's name when it resolves and null otherwise; the
     * mapped contact field is looked up by id and passed to the URI service as an Optional
     * unwrapped to a possibly null field.
     */
    private static RAniForTransfersAndConferences toRestAniForTransferAndConference(DialProfileAniSettingsForTransfConfValue domainAni, EntityIdToValueFunc<Long, String> aniGroupIdToName, EntityIdToValueFunc<Long, CRMFieldInfoLight> idToCrmField, UriService uriService) {
        return RAniForTransfersAndConferences.builder()
                .defaultAniForTransfers(domainAni.getDefaultANITransfers())
                .defaultAniForConferences(domainAni.getDefaultANIConferences())
                .aniGroup(uriService.getRefTo(ResourceId.ANI_GROUP, domainAni.getAniGroup(), aniGroupIdToName.apply(domainAni.getAniGroup()).orElse(null)))
                .mappedContactFieldAsAni(uriService.getRefTo(ResourceId.CRM_FIELD, idToCrmField.apply(domainAni.getContactFieldForANI()).orElse(null)))
                .build();
    }

    /**
     * Same lookups as the transfer/conference variant, plus the three flags that control manual
     * calls and agent DID usage, copied as stored.
     */
    private static RAniForOutboundCalls toRestAniForOutboundCalls(DialProfileAniSettingsForOutboundValue domainAni, EntityIdToValueFunc<Long, String> aniGroupIdToName, EntityIdToValueFunc<Long, CRMFieldInfoLight> idToCrmField, UriService uriService) {
        return RAniForOutboundCalls.builder()
                .aniGroup(uriService.getRefTo(ResourceId.ANI_GROUP, domainAni.getAniGroup(), aniGroupIdToName.apply(domainAni.getAniGroup()).orElse(null)))
                .useAniGroupMappingForManualCalls(domainAni.applyAniGroupToManual())
                .mappedContactFieldAsAni(uriService.getRefTo(ResourceId.CRM_FIELD, idToCrmField.apply(domainAni.getContactFieldForANI()).orElse(null)))
                .useContactFieldAniMappingForManualCalls(domainAni.applyMappingToManual())
                .useAgentDidNumberAsAni(domainAni.isUseAgentDIDNumberForOutbANI())
                .defaultAni(domainAni.getDefaultANI())
                .build();
    }

    /**
     * Holds one domain function condition and converts it into the REST function condition chosen
     * by RType.accept. Each visit method casts the right-hand constant to the type that function
     * stores, so the function name table and these casts must agree.
     */
    @RequiredArgsConstructor
    private static class ToRestFuncConditionVisitor implements RCrmFieldFilterCondition.RType.FuncVisitor<RCrmFieldFilterCondition> {
        /**
         * The right-hand constant whose concrete type depends on the function being visited.
         */
        private final QueryConstant domainRhs;
        private final RComparisonOperator restOperator;
        private final QueryDbFunctionAlias domainFunctionAlias;
        private final EntityIdToValueFunc<Long, CRMFieldInfoLight> idToCrmField;
        private final EntityIdToValueFunc<Long, String> idToDispositionName;
        private final UriService uriService;

        /**
         * The right-hand side of getLastAttemptedNumberIndex holds a phone number index.
         */
        @Override
        public RCrmFieldFilterCondition visitLastAttemptedNumberIndexFunc() {
            // The cast assumes the stored constant is a QueryLastNumberIndex; the function name
            // alone selects this branch.
            QueryLastNumberIndex lastNumberIndex = CastUtils.cast(domainRhs);
            return RCrmFieldFilterCondition.lastAttemptedPhoneNumber(
                    RLastAttemptedPhoneNumberFunc.builder()
                            .operator(REqNeqOperator.fromDomain(restOperator.toDomain()).orElse(null))
                            .phoneNumberIndex(lastNumberIndex.getIndex())
                            .build()
            );
        }

        /**
         * Converts getTimeZoneGmtOffset, whose first function parameter names the phone number
         * field and whose right-hand scalar holds the offset.
         */
        @Override
        public RCrmFieldFilterCondition visitTimeZoneOffsetFunc() {
            List<QueryAlias> parameters = domainFunctionAlias.getParameters();
            // Without a phone field parameter the condition cannot be expressed, so it is shown as
            // UNKNOWN.
            if (parameters.isEmpty()) {
                return RCrmFieldFilterCondition.unknown(); //no phone number parameter
            } else {
                // Only the first parameter is read; further parameters are ignored.
                QueryCrmNumberFieldAlias phoneNumberParameter = CastUtils.cast(parameters.get(0));
                // Integer.parseInt throws NumberFormatException for a non-integer value such as
                // "5.5".
                QueryScalar gmtOffset = CastUtils.cast(domainRhs);
                return RCrmFieldFilterCondition.timeZoneGmtOffset(RTimeZoneGmtOffsetFunc.builder()
                        .phoneNumberIndex(phoneIdToIndex(phoneNumberParameter.getFieldId(), idToCrmField))
                        .operator(RScalarComparisonOperator.fromDomain(restOperator.toDomain()).orElse(null))
                        .gmtOffset(Integer.parseInt(gmtOffset.getValue()))
                        .build()
                );
            }
        }

        /**
         * Resolves the field id to a CRM field and then its name to a position in
         * CRMRecordValue.NUMBER_FIELDS. Returns null when the field is missing or its name is not
         * in that list; e.g. a field whose name equals the second entry gives 1.
         */
        private static Integer phoneIdToIndex(long crmFieldId, EntityIdToValueFunc<Long, CRMFieldInfoLight> idToCrmField) {
            return idToCrmField.apply(crmFieldId)
                    .map(crmField -> SYSTEM_PHONE_NUMBER_TO_INDEX.get(crmField.getName()))
                    .orElse(null);
        }

        /**
         * The right-hand side of getLastDisposition holds a disposition id, which is shown as a
         * disposition reference with its current name or null.
         */
        @Override
        public RCrmFieldFilterCondition visitLastDispositionFunc() {
            // Assumes the stored constant is a QueryDispositionId.
            QueryDispositionId queryDisposition = CastUtils.cast(domainRhs);
            long dispositionId = queryDisposition.getId();
            return RCrmFieldFilterCondition.lastDisposition(
                    RLastDispositionFunc.builder()
                            .operator(REqNeqOperator.fromDomain(restOperator.toDomain()).orElse(null))
                            .disposition(uriService.getRefTo(ResourceId.DISPOSITION, dispositionId, idToDispositionName.apply(dispositionId).orElse(null)))
                            .build()
            );
        }

        /**
         * Any function type without its own visit method becomes UNKNOWN.
         */
        @Override
        public RCrmFieldFilterCondition byDefault() {
            return RCrmFieldFilterCondition.unknown();
        }
    }


    /* Merging from the rest model into domain objects */

    private static class MergerVisitor {

        /**
         * Copies each REST property into the domain object through mode.getFrom(...).set(...), so
         * the mode decides which values are applied. Several steps read domainItem.getFlags() and
         * write it back, so they run one after another against the current flags rather than the
         * original ones.
         */
        public static DialProfileFullValue merge(MergeMode mode,
                                                 RCampaignProfile restItem,
                                                 DialProfileFullValue domainItem,
                                                 EntityManyIdsToValueFunc<Long, CRMFieldInfoLight> crmFieldReaderFunc,
                                                 @NonNull RestfulVccContext.RestValidationResult validationResult) {
            // Name and description go straight to the domain setters.
            mode.getFrom(restItem::getName).set(domainItem::setName);
            mode.getFrom(restItem::getDescription).set(domainItem::setDescription);

            mode.getFrom(restItem::getCallPriority).set(domainItem::setCallPriority);
            mode.getFrom(restItem::getMaxCharges).set(domainItem::setMaxCharges);
            // Seconds become milliseconds and are then narrowed to int; e.g. 45 s is stored as
            // 45000.
            mode.getFrom(restItem::getDialTimeoutSecs).set(secs -> domainItem.setMaxDialTime((int) TimeUnit.MILLISECONDS.convert(secs, TimeUnit.SECONDS)));
            mode.getFrom(restItem::getNumberOfDialAttempts).set(domainItem::setMaxRedials);

            // Each schedule is merged property by property, so a schedule that sets only
            // isConsidered leaves its start and stop times as they were.
            mode.getFrom(restItem::getDialScheduleForNumber1).set(restNumberSchedule -> {
                // Sets or clears bit 23 in the current flags without touching other bits;
                // schedules 2 and 3 use bits 24 and 25 the same way.
                mode.getFrom(restNumberSchedule::getIsConsidered).set(isConsidered -> domainItem.setFlags(FlagsUtil.setFlags(domainItem.getFlags(), isConsidered, 23)));
                mode.getFrom(restNumberSchedule::getStartDialTimeSecs).set(secs -> domainItem.setStartTime1(TimeUnit.MILLISECONDS.convert(secs, TimeUnit.SECONDS)));
                mode.getFrom(restNumberSchedule::getStopDialTimeSecs).set(secs -> domainItem.setStopTime1(TimeUnit.MILLISECONDS.convert(secs, TimeUnit.SECONDS)));
            });

            mode.getFrom(restItem::getDialScheduleForNumber2).set(restNumberSchedule -> {
                mode.getFrom(restNumberSchedule::getIsConsidered).set(isConsidered -> domainItem.setFlags(FlagsUtil.setFlags(domainItem.getFlags(), isConsidered, 24)));
                mode.getFrom(restNumberSchedule::getStartDialTimeSecs).set(secs -> domainItem.setStartTime2(TimeUnit.MILLISECONDS.convert(secs, TimeUnit.SECONDS)));
                mode.getFrom(restNumberSchedule::getStopDialTimeSecs).set(secs -> domainItem.setStopTime2(TimeUnit.MILLISECONDS.convert(secs, TimeUnit.SECONDS)));
            });

            mode.getFrom(restItem::getDialScheduleForNumber3).set(restNumberSchedule -> {
                mode.getFrom(restNumberSchedule::getIsConsidered).set(isConsidered -> domainItem.setFlags(FlagsUtil.setFlags(domainItem.getFlags(), isConsidered, 25)));
                mode.getFrom(restNumberSchedule::getStartDialTimeSecs).set(secs -> domainItem.setStartTime3(TimeUnit.MILLISECONDS.convert(secs, TimeUnit.SECONDS)));
                mode.getFrom(restNumberSchedule::getStopDialTimeSecs).set(secs -> domainItem.setStopTime3(TimeUnit.MILLISECONDS.convert(secs, TimeUnit.SECONDS)));
            });

            // ASAP timeout seconds are stored as milliseconds, e.g. 120 s becomes 120000.
            mode.getFrom(restItem::getAsapMaxTimeoutSecs).set(secs -> domainItem.setMaxAsapTime(TimeUnit.MILLISECONDS.convert(secs, TimeUnit.SECONDS)));
            // Dial order and ASAP list order each merge their own bits into the flags read just
            // before, so they do not undo the schedule bits set above.
            mode.getFrom(restItem::getNumberDialOrder).set(dialOrder -> domainItem.setFlags(dialOrder.mergeWithDomainFlags(domainItem.getFlags())));
            // byteValue keeps only the low 8 bits, so the count is stored as a byte.
            mode.getFrom(restItem::getAsapMaxDialAttempts).set(attempts -> domainItem.setAsapMaxDialAttemps(attempts.byteValue()));
            mode.getFrom(restItem::getAsapListOrder).set(asapListOrder -> domainItem.setFlags(asapListOrder.mergeWithDomainFlags(domainItem.getFlags())));

            // The ANI settings objects returned by the domain getters are modified in place; no
            // setter is called on the profile for them.
            mode.getFrom(restItem::getAniForOutboundCalls).set(restAniForOutbound -> mergeWithDomain(domainItem.getAnisForOutbound(), restAniForOutbound, mode));
            mode.getFrom(restItem::getAniForTransfersAndConferences).set(restAniForTransferOrConf -> mergeWithDomain(domainItem.getAnisForTransConf(), restAniForTransferOrConf, mode));

            // The filter merge reads the stored criteria XML, applies changes and writes new XML;
            // validation problems are added to validationResult.
            mode.getFrom(restItem::getFilter).set(restFilter -> mergeRestFilterWithDomain(mode, restFilter, domainItem, crmFieldReaderFunc, validationResult));
            // Disposition counts replace the whole stored criteria rather than being merged entry
            // by entry.
            mode.getFrom(restItem::getDispositionCounts).set(restDispositionCounts -> mergeWithDomain(domainItem, restDispositionCounts));

            mode.getFrom(restItem::getFieldLayout).set(restLayout -> mergeWithDomain(domainItem, restLayout, mode));
            // The whole disposition layout is rebuilt from the REST tree and stored as JSON.
            mode.getFrom(restItem::getDispositionGroupLayout).set(restDispositionLayout -> domainItem.setDispositionsUILayout(toDomainDispositionUILayout(restDispositionLayout)));
            return domainItem;
        }

        /**
         * Decodes the stored criteria, applies grouping type, conditions, custom expression and
         * sort fields in that order, then encodes the result back into the profile. The order
         * matters: the custom expression is checked against the conditions already replaced in
         * this same call.
         */
        private static void mergeRestFilterWithDomain(MergeMode mergeMode,
                                                      RCampaignProfileCrmFilter restFilter,
                                                      DialProfileFullValue domainItem,
                                                      EntityManyIdsToValueFunc<Long, CRMFieldInfoLight> crmFieldReaderFunc,
                                                      @NonNull RestfulVccContext.RestValidationResult validationResult) {
            // Each setFilterParams below passes through the values it is not changing, so every
            // step works on the result of the previous one.
            CrmCriteriaImpl domainCriteria = CampaignProfileDomainValidator.getCrmCriteriaFromXml(domainItem.getCRMCriteria());

            // Only the grouping type changes here; conditions and expression are carried over.
            mergeMode.getFrom(restFilter::getConditionGroupingType)
                    .set(restGroupingType -> domainCriteria.setFilterParams(domainCriteria.getConditions(), restGroupingType.toDomain(), domainCriteria.getFilterExpression()));

            // Conditions with errors are reported through validationResult; the conversion may
            // still return entries so the merge can continue.
            mergeMode.getFrom(restFilter::getConditions).set(restConditions -> {
                List<CrmCriteriaCondition> domainConditions = toDomainConditions(restConditions, crmFieldReaderFunc, validationResult);
                domainCriteria.setFilterParams(domainConditions, domainCriteria.getGroupingType(), domainCriteria.getFilterExpression());
            });

            // A custom expression switches grouping to CUSTOM, overriding any grouping type set
            // just above.
            mergeMode.getFrom(restFilter::getCustomExpression).set(restCustomExpression -> {
                try {
                    domainCriteria.setFilterParams(domainCriteria.getConditions(), ConditionGrouping.CUSTOM, restCustomExpression);//validates the expression
                } catch (IllegalArgumentException e) {
                    // The error carries the rejected expression and the number of conditions it
                    // was checked against, e.g. an expression that refers to a fourth condition
                    // when only three exist.
                    validationResult.addValidationError(RValidationErrorCode.FILTER_INVALID_CUSTOM_GROUPING_EXPRESSION_2
                            .paramValuesInOrder(restCustomExpression, domainCriteria.getConditions().size())
                            .property(RCampaignProfileProperty.FILTER_CUSTOM_GROUPING_EXPRESSION)
                            .rejectedValue(restCustomExpression)
                    );
                }
            });

            // Sort fields replace the stored sort list in full.
            mergeMode.getFrom(restFilter::getSortByFields).set(restSortByFields ->
                    domainCriteria.setSortConditions(toDomainSortConditions(restSortByFields)));

            // The criteria are always encoded again, even when no filter property was applied.
            domainItem.setCRMCriteria(crmCriteriaToXml(domainCriteria));
        }

        /**
         * A null ascending flag counts as ascending, so the stored descend flag is false; e.g.
         * ascending=false gives descend=true.
         */
        private static List<CrmSortCondition> toDomainSortConditions(List<RSortByCrmFieldCondition> restSortByFields) {
            return NullSafe.stream(restSortByFields)
                    .map(restSort -> {
                        boolean ascending = BooleanUtils.toBooleanDefaultIfNull(restSort.getAscending(), true);
                        boolean descending = !ascending;
                        // Each sort entry needs a crmField reference; its rest id is converted to
                        // a CONTACT_FIELD long key.
                        Long domainCrmFieldId = KeyMapper.longKeyMapper().toVccKey(restSort.getCrmField().getId(), RObjectKind.CONTACT_FIELD);
                        return new CrmSortCondition(new QueryCrmFieldAlias(domainCrmFieldId), descending);
                    }).collect(Collectors.toList());
        }

        /**
         * Converts REST conditions in order, giving each visitor its zero-based index so
         * validation errors point at the right condition. A visitor may return null after
         * recording an error, so the list can contain null entries.
         */
        private static List<CrmCriteriaCondition> toDomainConditions(Collection<RCrmFieldFilterCondition> restConditions,
                                                                     EntityManyIdsToValueFunc<Long, CRMFieldInfoLight> crmFieldReaderFunc,
                                                                     RestfulVccContext.RestValidationResult validationResult) {

            // All CRM fields are made available as one lookup, which the time-zone visitor also
            // uses to search by name.
            EntityIdToValueFunc<Long, CRMFieldInfoLight> idToCrmField = crmFieldReaderFunc.forAllIds();

            // mapWithIndex supplies a long index, cast to int where error properties are built.
            return Streams.mapWithIndex(
                    restConditions.stream(),
                    (restCondition, conditionIndex) -> restCondition.getType().accept(new ToDomainCrmCriteriaConditionVisitor(restCondition, idToCrmField, conditionIndex, validationResult))
            ).collect(Collectors.toList());
        }

        /**
         * Converts one REST condition into a domain CrmCriteriaCondition, choosing the left-hand
         * alias and right-hand constant by condition type.
         */
        @RequiredArgsConstructor
        private static class ToDomainCrmCriteriaConditionVisitor implements RCrmFieldFilterCondition.RType.Visitor<CrmCriteriaCondition> {
            private final RCrmFieldFilterCondition restCondition;
            private final EntityIdToValueFunc<Long, CRMFieldInfoLight> idToCrmField;
            private final long conditionIndex;
            private final RestfulVccContext.RestValidationResult validationResult;

            /**
             * Variable conditions split again by left-hand type: a CRM field variable or a meta
             * variable.
             */
            @Override
            public CrmCriteriaCondition visitVariable() {
                RCrmVariableCondition variableCondition = restCondition.getVariableCondition();
                return variableCondition.getLhsType().accept(new RCrmVariableCondition.CrmLhsType.Visitor<CrmCriteriaCondition>() {
                    @Override
                    public CrmCriteriaCondition visitCrmVar() {
                        return toCrmFieldDomainCondition(variableCondition, idToCrmField, (int) conditionIndex, validationResult);
                    }

                    @Override
                    public CrmCriteriaCondition visitMetaVar() {
                        return toMetaVarDomainCondition(variableCondition, (int) conditionIndex, validationResult);
                    }
                });
            }

            /**
             * Writes the getLastAttemptedNumberIndex function with no parameters, the operator
             * converted back to domain form and the phone number index as the right-hand side.
             */
            @Override
            public CrmCriteriaCondition visitLastAttemptedNumberIndexFunc() {
                RLastAttemptedPhoneNumberFunc lassAttemptedNumberFunc = restCondition.getLastAttemptedPhoneNumber();
                Integer numberIndex = lassAttemptedNumberFunc.getPhoneNumberIndex();
                return new CrmCriteriaCondition(
                        new QueryDbFunctionAlias("getLastAttemptedNumberIndex", ImmutableList.of()),
                        lassAttemptedNumberFunc.getOperator().toDomain(),
                        new QueryLastNumberIndex(numberIndex));
            }

            /**
             * Turns a phone number index into the CRM field whose name sits at that position in
             * NUMBER_FIELDS, then writes getTimeZoneGmtOffset with that field as its only
             * parameter.
             */
            @Override
            public CrmCriteriaCondition visitTimeZoneOffsetFunc() {
                RTimeZoneGmtOffsetFunc tzGmtOffsetFunc = restCondition.getTimeZoneGmtOffset();
                Integer phoneNumberIndex = tzGmtOffsetFunc.getPhoneNumberIndex();

                // The inverse map returns null for any index outside 0 to NUMBER_FIELDS.length -
                // 1, and for a null index.
                String systemPhoneNumberName = SYSTEM_PHONE_NUMBER_TO_INDEX.inverse().get(phoneNumberIndex);
                if (systemPhoneNumberName == null) {
                    // Example: with three number fields the error reports the given index and a
                    // maximum of 2.
                    final int maxAllowedIndex = CRMRecordValue.NUMBER_FIELDS.length - 1;
                    validationResult.addValidationError(RValidationErrorCode.FILTER_NON_EXISTENT_PHONE_NUMBER_INDEX_2.property(
                            filterConditionPropertyAt(conditionIndex, CampaignProfileToApiErrorTranslator.RCrmFilterConditionProperty.PHONE_NUMBER_TIME_ZONE_GMT_OFFSET_NUMBER_INDEX)
                    ).paramValuesInOrder(phoneNumberIndex, maxAllowedIndex));
                    return null;
                }
                // The CRM field is matched by name among all known fields; when none matches, a
                // server error is thrown rather than a validation error.
                return NullSafe.findFirst(idToCrmField.getValues(), crmField -> Objects.equals(crmField.getName(), systemPhoneNumberName))
                        .map(domainCrmField -> new CrmCriteriaCondition(
                                new QueryDbFunctionAlias("getTimeZoneGmtOffset",
                                        ImmutableList.of(new QueryCrmNumberFieldAlias(domainCrmField.getId()))),
                                tzGmtOffsetFunc.getOperator().toDomain(),
                                new QueryScalar(CRMFieldDataType.NUMBER, String.valueOf(tzGmtOffsetFunc.getGmtOffset()))))
                        .orElseThrow(() -> validationResult.getContext().serverError("Failed to find system phone number CRM field by name [%s]", systemPhoneNumberName));
            }

            /**
             * Converts the disposition reference id to a long key and writes getLastDisposition
             * with no parameters.
             */
            @Override
            public CrmCriteriaCondition visitLastDispositionFunc() {
                RLastDispositionFunc restLastDispositionFunc = restCondition.getLastDisposition();
                Long domainDispositionId = KeyMapper.longKeyMapper().toVccKey(restLastDispositionFunc.getDisposition().getId(), RObjectKind.DISPOSITION);
                return new CrmCriteriaCondition(
                        new QueryDbFunctionAlias("getLastDisposition", ImmutableList.of()),
                        restLastDispositionFunc.getOperator().toDomain(),
                        new QueryDispositionId(domainDispositionId)
                );
            }

            /**
             * UNKNOWN conditions, which reads produce for unrecognised criteria, cannot be written
             * back; sending one in a merge throws.
             */
            @Override
            public CrmCriteriaCondition visitUnknown() {
                throw new UnsupportedOperationException("Unexpected [UNKNOWN] type");
            }

        }

        /**
         * Builds the error property path for a child property of the condition at the given index.
         */
        private static IRestProperty filterConditionPropertyAt(long conditionIndex, CampaignProfileToApiErrorTranslator.RCrmFilterConditionProperty childProperty) {
            return RCampaignProfileProperty.FILTER_CONDITIONS.atIndex((int) conditionIndex, childProperty);
        }

        /**
         * Builds a CRM field condition. When the field id resolves, the right-hand value is
         * validated and converted against the field's data type and restrictions; when it does
         * not, a STRING scalar is used and no error is recorded here.
         */
        private static CrmCriteriaCondition toCrmFieldDomainCondition(RCrmVariableCondition restCondition,
                                                                      EntityIdToValueFunc<Long, CRMFieldInfoLight> idToCrmField,
                                                                      int conditionIndex,
                                                                      RestfulVccContext.RestValidationResult validationResult) {
            // The contact variable's rest id is converted to a CONTACT_FIELD long key; the
            // left-hand side is set from it whether or not the field still exists.
            Long crmFieldId = KeyMapper.longKeyMapper().toVccKey(restCondition.getContactVariable().getId(), RObjectKind.CONTACT_FIELD);
            CrmCriteriaCondition domainCondition = new CrmCriteriaCondition();

            domainCondition.leftValue = new QueryCrmFieldAlias(crmFieldId);
            domainCondition.operator = restCondition.getOperator().toDomain();

            // Field id, name, data type and restrictions are passed so the right-hand conversion
            // can check predefined values and report errors at this condition's scalar or
            // predefined-set property.
            return idToCrmField.apply(crmFieldId)
                    .map(crmFieldFullValue -> {
                        domainCondition.rightValue = RFilterCriteriaMapperUtils.toDomainVariableRhs(restCondition, RFilterCriteriaMapperUtils.DomainVarDescriptor.builder()
                                        .dataType(crmFieldFullValue.getDataType())
                                        .restrictions(crmFieldFullValue.getRestrictions())
                                        .id(crmFieldFullValue.getId())
                                        .name(crmFieldFullValue.getName())
                                        .scalarProp(filterConditionPropertyAt(conditionIndex, CampaignProfileToApiErrorTranslator.RCrmFilterConditionProperty.VAR_SCALAR))
                                        .predefinedSetProp(filterConditionPropertyAt(conditionIndex, CampaignProfileToApiErrorTranslator.RCrmFilterConditionProperty.VAR_PREDEFINED_SET))
                                        .build(),
                                validationResult);
                        return domainCondition;
                    }).orElseGet(() -> {
                        // The fallback right-hand side carries only a data type.
                        domainCondition.rightValue = new QueryScalar(CRMFieldDataType.STRING);
                        return domainCondition;
                    });
        }

        /**
         * The visitor is prepared with operator and right-hand side already set; the visit method
         * picked by the meta variable then chooses the left-hand side.
         */
        private static CrmCriteriaCondition toMetaVarDomainCondition(RCrmVariableCondition restCondition, int conditionIndex, RestfulVccContext.RestValidationResult validationResult) {
            return restCondition.getMetaVariable().accept(ToDomainMetaVarCondition.create(restCondition, conditionIndex, validationResult));
        }

        @RequiredArgsConstructor(access = AccessLevel.PRIVATE)
        private static class ToDomainMetaVarCondition implements RCrmMetaVariableType.Visitor<CrmCriteriaCondition> {
            private final RCrmMetaVariableType restMetaVariable;
            private final CrmCriteriaCondition domainCondition;

            /**
             * Converts operator and right-hand value before the visitor is created, so validation
             * errors for the value are recorded whichever meta variable is visited.
             */
            public static ToDomainMetaVarCondition create(RCrmVariableCondition restCondition, int conditionIndex, RestfulVccContext.RestValidationResult validationResult) {
                RCrmMetaVariableType restMetaVariable = restCondition.getMetaVariable();
                CrmCriteriaCondition domainCondition = new CrmCriteriaCondition();
                domainCondition.operator = restCondition.getOperator().toDomain();
                // The data type comes from the meta variable, since no CRM field is involved.
                domainCondition.rightValue = RFilterCriteriaMapperUtils.toDomainMetaVariableRhs(restCondition, RFilterCriteriaMapperUtils.DomainMetaVarDescriptor.<RCrmMetaVariableType>builder()
                                .variableType(restMetaVariable)
                                .dataType(restMetaVariable.getDomainDataType())
                                .scalarProp(filterConditionPropertyAt(conditionIndex, CampaignProfileToApiErrorTranslator.RCrmFilterConditionProperty.VAR_SCALAR))
                                .predefinedSetProp(filterConditionPropertyAt(conditionIndex, CampaignProfileToApiErrorTranslator.RCrmFilterConditionProperty.VAR_PREDEFINED_SET))
                        .build(),
                        validationResult);
                return new ToDomainMetaVarCondition(restMetaVariable, domainCondition);
            }

            /**
             * The function name must match the key in DOMAIN_FUNC_NAME_TO_META_VAR for the read
             * side to find it again.
             */
            @Override
            public CrmCriteriaCondition visitLastDispositionTime() {
                domainCondition.leftValue = new QueryDbFunctionAlias("getLastDispositionTime", ImmutableList.of());
                return domainCondition;
            }

            @Override
            public CrmCriteriaCondition visitNumberOfDialAttempts() {
                domainCondition.leftValue = new QueryDbFunctionAlias("getNumberOfDialAttempts", ImmutableList.of());
                return domainCondition;
            }

            /**
             * Created and last-modified times are stored as master fields rather than functions.
             */
            @Override
            public CrmCriteriaCondition visitCreatedDateTime() {
                return getMasterCrmCriteriaCondition();
            }

            @Override
            public CrmCriteriaCondition visitLastModified() {
                return getMasterCrmCriteriaCondition();
            }


            /**
             * Uses the master field id from the meta variable; Validate.notNull throws
             * IllegalArgumentException when the variable has no id.
             */
            private CrmCriteriaCondition getMasterCrmCriteriaCondition() {
                Long domainMasterFieldId = restMetaVariable.toDomain();
                Validate.notNull(domainMasterFieldId, "domainMasterFieldId");
                domainCondition.leftValue = new QueryMasterFieldAlias(domainMasterFieldId);
                return domainCondition;
            }
        }

        /**
         * Builds fresh disposition criteria from the REST counts and stores them as XML. Entries
         * with a null count are dropped; a null dispositions list adds an entry with no
         * dispositions.
         */
        private static void mergeWithDomain(DialProfileFullValue domainProfile, List<RDispositionCount> restDispositionCounts) {
            DispositionCriteria dc = new DispositionCriteria();
            // Entries keep their REST order, and each disposition reference id becomes a
            // DISPOSITION long key.
            restDispositionCounts
                    .stream()
                    .filter(restEntry -> restEntry.getCount() != null)
                    .forEach(restEntry -> dc.addEntry(
                            restEntry.getCount(),
                            NullSafe.stream(restEntry.getDispositions())
                                    .map(UriReference::getId)
                                    .map(id -> KeyMapper.longKeyMapper().toVccKey(id, RObjectKind.DISPOSITION))
                                    .collect(Collectors.toList())
                    ));

            // marshall can throw JAXBException, which is turned into a server error.
            try {
                domainProfile.setDispositionCriteria(dc.marshall());
            } catch (JAXBException e) {
                throw RestAdminException.serverError(e, "Failed to create disposition counts XML criteria");
            }
        }

        /**
         * Copies only the view mode and the CTI flag from the REST layout onto the profile.
         */
        private static void mergeWithDomain(DialProfileFullValue domainProfile, RCampaignProfileFieldLayout restLayout, MergeMode mode) {
            mode.getFrom(restLayout::getCrmFieldViewMode).set(restVisibilityMode -> domainProfile.setDialProfileFieldViewMode(restVisibilityMode.toDomain()));
            mode.getFrom(restLayout::getCtiForceToViewCavs).set(domainProfile::setCtiForceToViewCavs);
        }

        /**
         * A null contact field or ANI group reference stores a null id, clearing the stored value.
         */
        private static void mergeWithDomain(DialProfileAniSettingsForTransfConfValue domainAni, RAniForTransfersAndConferences restAni, MergeMode mode) {
            mode.getFrom(restAni::getMappedContactFieldAsAni).set(contactFieldRef -> {
                Long contactFieldId = null;
                if (contactFieldRef != null) {
                    contactFieldId = KeyMapper.<Long>longKeyMapper().toVccKey(contactFieldRef.getId(), RObjectKind.CONTACT_FIELD);
                }
                domainAni.setContactFieldForANI(contactFieldId);
            });
            mode.getFrom(restAni::getAniGroup).set(aniGroupRef -> {
                Long aniGroupId = null;
                if (aniGroupRef != null) {
                    aniGroupId = KeyMapper.<Long>longKeyMapper().toVccKey(aniGroupRef.getId(), RObjectKind.ANI_GROUP);
                }
                domainAni.setAniGroup(aniGroupId);
            });
            // The default ANI strings for conferences and transfers are copied unchanged.
            mode.getFrom(restAni::getDefaultAniForConferences).set(domainAni::setDefaultANIConferences);
            mode.getFrom(restAni::getDefaultAniForTransfers).set(domainAni::setDefaultANITransfers);
        }

        /**
         * Same reference handling as the transfer variant, plus the flags for manual calls and
         * agent DID numbers.
         */
        private static void mergeWithDomain(DialProfileAniSettingsForOutboundValue domainAni, RAniForOutboundCalls restAni, MergeMode mode) {
            mode.getFrom(restAni::getMappedContactFieldAsAni).set(contactFieldRef -> {
                Long contactFieldId = null;
                if (contactFieldRef != null) {
                    contactFieldId = KeyMapper.<Long>longKeyMapper().toVccKey(contactFieldRef.getId(), RObjectKind.CONTACT_FIELD);
                }
                domainAni.setContactFieldForANI(contactFieldId);
            });
            // Each flag is copied by its own getFrom step, so the mode decides for each flag
            // separately.
            mode.getFrom(restAni::getUseContactFieldAniMappingForManualCalls).set(domainAni::setApplyMappingToManual);
            mode.getFrom(restAni::getAniGroup).set(aniGroupRef -> {
                Long aniGroupId = null;
                if (aniGroupRef != null) {
                    aniGroupId = KeyMapper.<Long>longKeyMapper().toVccKey(aniGroupRef.getId(), RObjectKind.ANI_GROUP);
                }
                domainAni.setAniGroup(aniGroupId);
            });
            mode.getFrom(restAni::getUseAniGroupMappingForManualCalls).set(domainAni::setApplyAniGroupToManual);
            mode.getFrom(restAni::getDefaultAni).set(domainAni::setDefaultANI);
            mode.getFrom(restAni::getUseAgentDidNumberAsAni).set(domainAni::setUseAgentDIDNumberForOutbANI);
        }

        /**
         * Builds a new root and fills it from the REST tree, so the stored layout is replaced in
         * full and nothing from the old JSON is kept.
         */
        private static String toDomainDispositionUILayout(RProfileDispositionGroupRoot restDispositionLayout) {
            DomainDispositionTreeNodeGroup rootNode = DomainDispositionTreeNodeGroup.createRoot();
            fillDomainGroupNodeFrom(restDispositionLayout.getChildren(), rootNode);
            return DispositionTreeUtils.toJson(rootNode);
        }

        /**
         * Depth-first copy of REST layout nodes into the given domain group, keeping sibling
         * order; leaves store only the disposition long key and groups only their name and
         * children.
         */
        private static void fillDomainGroupNodeFrom(Collection<RProfileDispositionTreeAbstractNode> restAbstractNodes, DomainDispositionTreeNodeGroup domainNode) {
            // A null or empty child list ends the recursion for this group.
            if (CollectionUtils.isEmpty(restAbstractNodes)) {
                return;
            }

            for (RProfileDispositionTreeAbstractNode restAbstractNode : restAbstractNodes) {
                DomainDispositionAbstractTreeNode domainChildNode = restAbstractNode.getNodeType().accept(new RProfileDispositionTreeAbstractNode.RNodeType.Visitor<DomainDispositionAbstractTreeNode>() {
                    @Override
                    public DomainDispositionAbstractTreeNode visitDispositionLeaf() {
                        RProfileDispositionTreeLeafNode restDispositionLeaf = restAbstractNode.getDispositionLeaf();
                        Long domainDispositionId = KeyMapper.longKeyMapper().toVccKey(restDispositionLeaf.getId(), RObjectKind.DISPOSITION);
                        return DomainDispositionTreeNodeLeaf.of(domainDispositionId);
                    }

                    @Override
                    public DomainDispositionAbstractTreeNode visitGroupNode() {
                        RProfileDispositionTreeGroupNode restGroupNode = restAbstractNode.getGroupNode();
                        DomainDispositionTreeNodeGroup newDomainGroupNode = DomainDispositionTreeNodeGroup.of(restGroupNode.getName());
                        fillDomainGroupNodeFrom(restGroupNode.getChildren(), newDomainGroupNode);
                        return newDomainGroupNode;
                    }
                });
                // Each child is attached only after its own subtree is complete.
                domainNode.addChild(domainChildNode);
            }
        }
    }

    /**
     * Immutable bundle of lookups for the read side; the raw many-ids functions are hidden and
     * exposed only after being bound to the admin session and VCC context from mapperDeps.
     */
    @Value
    @Builder(toBuilder = true)
    public static class ToRestDependencies {
        @NonNull
        VccEntityManyIdsToValueFunc<Long, CRMFieldInfoLight> idToCrmFields;
        @NonNull
        @Getter(AccessLevel.NONE)
        VccEntityManyIdsToNameFunc<Long> dispositionIdsToNames;
        @NonNull
        @Getter(AccessLevel.NONE)
        VccEntityManyIdsToNameFunc<Long> aniGroupIdsToNames;

        @NonNull RestToVccEntityCrud.MapperDeps mapperDeps;

        /**
         * Binds the CRM field lookup to the session and context of the current request; the two
         * name getters below do the same for dispositions and ANI groups.
         */
        public EntityManyIdsToValueFunc<Long, CRMFieldInfoLight> getIdToCrmFields() {
            return idToCrmFields.partialApplyForValueFunc(mapperDeps.getAdminSession(), mapperDeps.getVccContext());
        }

        public EntityManyIdsToValueFunc<Long, String> getDispositionIdsToNamesFunc() {
            return dispositionIdsToNames.partialApplyForNameFunc(mapperDeps.getAdminSession(), mapperDeps.getVccContext());
        }

        public EntityManyIdsToValueFunc<Long, String> getAniGroupIdsToNamesFunc() {
            return aniGroupIdsToNames.partialApplyForNameFunc(mapperDeps.getAdminSession(), mapperDeps.getVccContext());
        }

        /**
         * Written out explicitly and used by the convenience getters below, which read session,
         * URI service and VCC context from the same deps.
         */
        @NonNull
        public RestToVccEntityCrud.MapperDeps getMapperDeps() {
            return mapperDeps;
        }

        public CCExtendedAdminSession getAdminSession() {
            return getMapperDeps().getAdminSession();
        }

        public UriService getUriService() {
            return getMapperDeps().getUriService();
        }

        public RestfulVccContext getVccContext() {
            return getMapperDeps().getVccContext();
        }
    }

}
