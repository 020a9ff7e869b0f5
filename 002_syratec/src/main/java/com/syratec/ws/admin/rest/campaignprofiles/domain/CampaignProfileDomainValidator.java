/*
 * Checks a campaign dial profile before it is created or updated and records every problem as a
 * violation on the context's result builder instead of failing on the first one. `doValidate`
 * first gathers the ids of CRM fields, ANI groups and dispositions that the profile refers to. It
 * then resolves each kind of id through its injected lookup in one call, and checks the profile's
 * parts against those lookups. On update, the CRM filter criteria, disposition layout and
 * disposition count criteria are parsed and checked only when their stored strings changed; name,
 * ANI and CTI checks run on every call. Public helpers turn specific domain exceptions into
 * validation errors and check a bare profile name for creation.
 */
package com.syratec.ws.admin.rest.campaignprofiles.domain;

import com.syratec.cc.crm.CrmCriteriaImpl;
import com.syratec.cc.interfaces.ANIGroupDoesntExistException;
import com.syratec.cc.interfaces.ANIMappingDoesntExistException;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.CrmCriteria;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.CrmFilter;
import com.syratec.cc.interfaces.CrmSortCondition;
import com.syratec.cc.interfaces.DialProfileAniSettingsForOutboundValue;
import com.syratec.cc.interfaces.DialProfileAniSettingsForTransfConfValue;
import com.syratec.cc.interfaces.DialProfileFieldViewMode;
import com.syratec.cc.interfaces.DialProfileFullValue;
import com.syratec.cc.interfaces.DispositionCriteria;
import com.syratec.cc.interfaces.FieldSetType;
import com.syratec.cc.interfaces.InvalidANIException;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.QueryConstant;
import com.syratec.cc.interfaces.QueryCrmFieldAlias;
import com.syratec.cc.interfaces.QueryDbAlias;
import com.syratec.cc.interfaces.QueryDbFieldAlias;
import com.syratec.cc.interfaces.QueryDbFunctionAlias;
import com.syratec.cc.interfaces.QueryDispositionId;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMFieldType;
import com.syratec.inf.interfaces.DisabledCRMFieldValueUsedException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.util.CastUtils;
import com.syratec.util.CompareOperator;
import com.syratec.ws.admin.rest.anigroups.domain.AniGroupVccEntityCrud;
import com.syratec.ws.admin.rest.api.dispositions.domain.DispositionVccEntityCrud;
import com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToNameFunc;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToValueFunc;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.VccNameValidator;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.common.collect.Streams;
import com.google.common.graph.Traverser;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.xml.bind.JAXBException;

import lombok.SneakyThrows;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

public class CampaignProfileDomainValidator {
	/**
	 * Upper bound on filter conditions; exceeding it records one violation and skips every other
	 * filter check, sort conditions included.
	 */
	private static final int MAX_CRM_CRITERIA_CONDITIONS_COUNT = 20;
	/**
	 * Upper bound on sort conditions; like the condition limit, exceeding it stops the remaining
	 * filter and sort checks.
	 */
	private static final int MAX_CRM_SORT_CONDITIONS_COUNT = 3;
	private final VccNameValidator vccNameValidator;
	/**
	 * Resolves a batch of CRM field ids to field info; an empty result for an id is reported as a
	 * field that does not exist.
	 */
	private final VccEntityManyIdsToValueFunc<Long, CRMFieldInfoLight> crmIdsToValueFunc;
	/**
	 * Only the presence of a name is used, as an existence check for ANI groups.
	 */
	private final VccEntityManyIdsToNameFunc<Long> aniGroupIdsToNameFunc;
	/**
	 * As with ANI groups, a present name means the disposition exists; the name itself is also put
	 * into duplicate and system-disposition messages.
	 */
	private final VccEntityManyIdsToNameFunc<Long> dispositionIdsToNameFunc;
	/**
	 * Read once per validation run, and that format is used for all three default ANI checks.
	 */
	private final Provider<PhoneUtils.NumberFormat> numberFormat;

	/**
	 * Injection entry point that delegates to the package-private constructor, so both paths share
	 * one field setup.
	 */
	@Inject
	public CampaignProfileDomainValidator(VccNameValidator vccNameValidator,
										  ContactFieldVccEntityCrud contactFieldVccEntityCrud,
										  AniGroupVccEntityCrud aniGroupVccEntityCrud,
										  DispositionVccEntityCrud dispositionVccEntityCrud,
										  Provider<PhoneUtils.NumberFormat> numberFormat) {
		// Raw casts adapt the crud services to the function interfaces taken by the constructor below
		this(vccNameValidator, (VccEntityManyIdsToValueFunc) contactFieldVccEntityCrud,
				(VccEntityManyIdsToNameFunc) aniGroupVccEntityCrud,
				(VccEntityManyIdsToNameFunc) dispositionVccEntityCrud, numberFormat);
	}

	/**
	 * Takes the lookup functions directly so that tests can stub them without the crud services.
	 */
	@VisibleForTesting
	CampaignProfileDomainValidator(VccNameValidator vccNameValidator,
								   VccEntityManyIdsToValueFunc<Long, CRMFieldInfoLight> crmIdsToValueFunc,
								   VccEntityManyIdsToNameFunc<Long> aniGroupIdsToNameFunc,
								   VccEntityManyIdsToNameFunc<Long> dispositionIdsToNameFunc,
								   Provider<PhoneUtils.NumberFormat> numberFormat) {
		this.vccNameValidator = vccNameValidator;
		this.crmIdsToValueFunc = crmIdsToValueFunc;
		this.aniGroupIdsToNameFunc = aniGroupIdsToNameFunc;
		this.dispositionIdsToNameFunc = dispositionIdsToNameFunc;
		this.numberFormat = numberFormat;
	}

	/**
	 * There is no earlier version to compare against, so all three optional sections are parsed
	 * and validated.
	 */
	public DomainValidationResult validateForCreate(DialProfileFullValue candidate,
													CCExtendedAdminSession adminSession,
													VccContext context) {
		return doValidate(candidate, true, true, true, adminSession, context);
	}

	/**
	 * Each optional section is re-validated only when its raw string differs by `Objects.equals`,
	 * so null to null counts as unchanged. For example, an update that renames the profile alone
	 * skips parsing of filter, layout and count criteria, and problems already stored in them are
	 * not reported again.
	 */
	public DomainValidationResult validateForUpdate(DialProfileFullValue original,
													DialProfileFullValue updated,
													CCExtendedAdminSession adminSession,
													VccContext context) {
		return doValidate(updated,
				!Objects.equals(original.getCRMCriteria(), updated.getCRMCriteria()),
				!Objects.equals(original.getDispositionsUILayout(), updated.getDispositionsUILayout()),
				!Objects.equals(original.getDispositionCriteria(), updated.getDispositionCriteria()),
				adminSession,
				context);
	}

	/**
	 * All ids are gathered before any lookup so that each entity kind is fetched with a single
	 * batch call. Checks that need the lookups come after, and a parsed section left null means it
	 * is skipped.
	 */
	private DomainValidationResult doValidate(DialProfileFullValue candidate,
											  boolean validateCrmCriteria,
											  boolean validateDispositionLayout,
											  boolean validateDispositionCriteria,
											  CCExtendedAdminSession adminSession,
											  VccContext context) {
		// Violations accumulate on a builder owned by the context; it is built only at the end, so
		// the caller gets all violations together.
		DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();

		validateName(candidate, adminSession, validationResult);

		Set<Long> crmIds = collectCrmIdsFromAniSettings(candidate);
		Set<Long> aniGroupIds = collectAniGroupIds(candidate);
		// One set is shared by filter criteria, layout and count criteria, so every disposition
		// referenced anywhere is resolved in one lookup.
		Set<Long> dispositionIds = Sets.newHashSet();

		// Stays null when the filter criteria are not being validated, which later skips
		// `validateFilterCriteria`.
		CrmCriteriaImpl crmCriteria = null;
		if (validateCrmCriteria) {
			crmCriteria = getCrmCriteriaFromXml(candidate.getCRMCriteria());
			collectCrmIdsFromCrmCriteria(crmCriteria, crmIds);
			collectDispositionIdsFromCrmCriteria(crmCriteria, dispositionIds);
		}

		DomainDispositionTreeNodeGroup domainDispositionLayout = null;
		if (validateDispositionLayout) {
			domainDispositionLayout = DispositionTreeUtils.getRootFromJson(candidate.getDispositionsUILayout());
			collectDispositionIdsFromLayout(domainDispositionLayout, dispositionIds);
		}

		DispositionCriteria domainDispositionCriteria = null;
		if (validateDispositionCriteria) {
			domainDispositionCriteria = getDomainDispositionCriteria(candidate.getDispositionCriteria(), context);
			collectIdsFromDispositionCriteria(domainDispositionCriteria, dispositionIds);
		}

		EntityIdToValueFunc<Long, CRMFieldInfoLight> idToCrmField =
				crmIdsToValueFunc.getIdToValueFuncForMany(crmIds, adminSession, context);
		EntityIdToValueFunc<Long, String> idToAniGroupName =
				aniGroupIdsToNameFunc.getIdToNameFuncForMany(aniGroupIds, adminSession, context);
		EntityIdToValueFunc<Long, String> idToDispositionName =
				dispositionIdsToNameFunc.getIdToNameFuncForMany(dispositionIds, adminSession, context);

		if (domainDispositionLayout != null) {
			validateDispositionLayout(domainDispositionLayout, idToDispositionName, validationResult);
		}

		if (domainDispositionCriteria != null) {
			validateDispositionCriteriaConfig(domainDispositionCriteria, idToDispositionName, validationResult);
		}

		if (crmCriteria != null) {
			validateFilterCriteria(crmCriteria, idToCrmField, validationResult);
		}

		validateAniConfig(candidate, idToCrmField, idToAniGroupName, numberFormat.get(), validationResult);
		validateCtiConfig(candidate, validationResult);

		return validationResult.build();
	}

	/**
	 * Only right-hand values that are disposition-id constants contribute. Other constants, such
	 * as plain text or numbers, are ignored here and checked per condition later.
	 */
	private static void collectDispositionIdsFromCrmCriteria(CrmFilter crmCriteria, Set<Long> dispositionIds) {
		dispositionIds.addAll(NullSafe.stream(crmCriteria.getConditions())
				.map(condition -> condition.rightValue)
				.filter(rhs -> QueryDispositionId.class.isInstance(rhs))
				.map(QueryDispositionId.class::cast)
				.map(QueryDispositionId::getId)
				.collect(Collectors.toList()));
	}

	/**
	 * Walks the layout depth first: a group child recurses through this method and a leaf adds its
	 * id. Repeated ids collapse in the set, so duplicates are found separately by
	 * `validateDispositionLayout`.
	 */
	private static void collectDispositionIdsFromLayout(DomainDispositionTreeNodeGroup nodeGroup,
														Set<Long> dispositionIds) {
		final DomainDispositionAbstractTreeNode.Visitor<Void> visitor = new DomainDispositionAbstractTreeNode.Visitor<Void>() {
			@Override
			public Void visitNodeGroup(DomainDispositionTreeNodeGroup group) {
				collectDispositionIdsFromLayout(group, dispositionIds);
				return null;
			}

			@Override
			public Void visitDispositionLeaf(DomainDispositionTreeNodeLeaf leaf) {
				dispositionIds.add(leaf.getId());
				return null;
			}
		};

		NullSafe.stream(nodeGroup.getChildren()).forEach(child -> child.accept(visitor));
	}

	/**
	 * Entries whose disposition list is null add nothing; `validateDispositionCriteriaConfig`
	 * reports that case as an empty list.
	 */
	private static void collectIdsFromDispositionCriteria(DispositionCriteria domainDispositionCriteria,
														  Set<Long> dispositionIds) {
		NullSafe.stream(domainDispositionCriteria.getEntries())
				.filter(entry -> entry.dispositions != null)
				.forEach(entry -> dispositionIds.addAll(entry.dispositions));
	}

	/**
	 * Gathers CRM field ids from the left side of each condition and from each sort condition. A
	 * plain CRM field alias gives its one id, a function alias gives every field it uses, and null
	 * ids are dropped before adding. A null criteria adds nothing.
	 */
	private static void collectCrmIdsFromCrmCriteria(CrmCriteria crmCriteria, Set<Long> crmIds) {
		final Stream<Long> lhsCrmFields;
		final Stream<Long> sortByCrmFields;

		if (crmCriteria != null) {
			lhsCrmFields = NullSafe.stream(crmCriteria.getConditions())
					.flatMap(condition -> {
						QueryDbAlias lhs = condition.leftValue;
						if (QueryCrmFieldAlias.class.isInstance(lhs)) {
							QueryCrmFieldAlias crmFieldAlias = CastUtils.cast(lhs);
							return Stream.of(crmFieldAlias.getFieldId());
						} else if (QueryDbFunctionAlias.class.isInstance(lhs)) {
							QueryDbFunctionAlias functionAlias = CastUtils.cast(lhs);
							return functionAlias.getUsedCrmFields().stream()
									.map(QueryDbFieldAlias::getFieldId);
						}
						// Any other left-hand alias, such as a master field, adds no id; master
						// fields are checked against `MASTER_CRM_FIELD_ID_TO_TYPE` instead.
						return Stream.<Long>of();
					});

			sortByCrmFields = NullSafe.stream(crmCriteria.getSortConditions())
					.map(condition -> condition.sortValue.getFieldId());
		} else {
			lhsCrmFields = Stream.of();
			sortByCrmFields = Stream.of();
		}

		crmIds.addAll(
				Stream.concat(lhsCrmFields, sortByCrmFields)
						.filter(Objects::nonNull)
						.collect(Collectors.toList()));
	}

	/**
	 * Reads the ANI contact field of the outbound settings and of the transfer/conference
	 * settings. Both settings objects are dereferenced, so the profile must carry both, and unset
	 * fields are dropped.
	 */
	private static Set<Long> collectCrmIdsFromAniSettings(DialProfileFullValue domainProfile) {
		return Stream.of(
			domainProfile.getAnisForOutbound().getContactFieldForANI(),
			domainProfile.getAnisForTransConf().getContactFieldForANI())
				.filter(Objects::nonNull)
				.collect(Collectors.toSet());
	}

	/**
	 * Same shape as the ANI field collection, for the ANI group of outbound and of
	 * transfer/conference settings.
	 */
	private static Set<Long> collectAniGroupIds(DialProfileFullValue candidate) {
		return Stream.of(
				candidate.getAnisForOutbound().getAniGroup(),
				candidate.getAnisForTransConf().getAniGroup())
				.filter(Objects::nonNull)
				.collect(Collectors.toSet());
	}

	/**
	 * Limits are checked before anything else and each returns early. For example, 21 conditions
	 * give only the condition-limit violation; 20 conditions with 4 sort conditions give only the
	 * sort-limit violation. Missing-field problems are recorded one per condition, while value and
	 * grouping problems are collected into one combined violation.
	 */
	private static void validateFilterCriteria(CrmCriteriaImpl candidate,
											   EntityIdToValueFunc<Long, CRMFieldInfoLight> idToCrmField,
											   DomainValidationResult.DomainValidationResultBuilder validationResult) {
		int criteriaConditionsCount = candidate.getConditions().size();
		if (criteriaConditionsCount > MAX_CRM_CRITERIA_CONDITIONS_COUNT) {
			validationResult.addViolation(new CampaignProfileDomainError.MaxNumberOfCrmCriteriaConditionsReached(criteriaConditionsCount,
					MAX_CRM_CRITERIA_CONDITIONS_COUNT));
			return;
		}

		int sortConditionsCount = candidate.getSortConditions().size();
		if (sortConditionsCount > MAX_CRM_SORT_CONDITIONS_COUNT) {
			validationResult.addViolation(new CampaignProfileDomainError.MaxNumberOfCrmSortConditionsReached(sortConditionsCount,
					MAX_CRM_SORT_CONDITIONS_COUNT));
			return;
		}

		List<CrmFilterCriteriaCommonError> commonErrors = Lists.newArrayList();

		List<CrmCriteriaCondition> conditions = candidate.getConditions();
		// Grouping and per-condition checks run only when conditions exist; sort conditions are
		// still validated below when there are none.
		if (!CollectionUtils.isEmpty(conditions)) {
			CrmCriteriaCommonValidator.validateConditionGrouping(candidate, commonErrors);
			CrmCriteriaCommonValidator.forEachCondition(candidate, (index, lhs, operator, rhs) ->
					validateConditionAt(index, lhs, operator, rhs, idToCrmField, commonErrors, validationResult));
		}

		// All collected value and grouping problems go into a single violation rather than one per
		// problem.
		if (!commonErrors.isEmpty()) {
			validationResult.addViolation(new CampaignProfileDomainError.CommonCrmCriteriaErrors(commonErrors));
		}

		validateSortConditions(candidate.getSortConditions(), idToCrmField, validationResult);
	}

	/**
	 * For each sort index the referenced CRM field must exist and must not be multi-valued,
	 * meaning its field-set type is anything other than `NOT_SET`. Violations carry the index, so
	 * the second sort condition is reported as index 1.
	 */
	private static void validateSortConditions(List<CrmSortCondition> sortConditions,
											   EntityIdToValueFunc<Long, CRMFieldInfoLight> idToCrmField,
											   DomainValidationResult.DomainValidationResultBuilder validationResult) {
		for (int sortConditionIndex = 0; sortConditionIndex < sortConditions.size(); ++sortConditionIndex) {
			QueryDbFieldAlias field = sortConditions.get(sortConditionIndex).sortValue;

			// Sort conditions are expected to reference CRM fields only
			Validate.isTrue(QueryCrmFieldAlias.class.isInstance(field), "QueryCrmFieldAlias.class.isInstance(field)");

			long crmFieldId = field.getFieldId();
			Optional<CRMFieldInfoLight> sortedByCrmFieldOpt = idToCrmField.apply(crmFieldId);
			if (sortedByCrmFieldOpt.isPresent()) {
				CRMFieldInfoLight crmField = sortedByCrmFieldOpt.get();
				FieldSetType fieldSetType = FieldSetType.getFieldSetType(crmField.getRestrictions());
				if (fieldSetType != FieldSetType.NOT_SET) {
					validationResult.addViolation(
							new CampaignProfileDomainError.MultiValueCrmFieldCannotBeUsedInSortConditions(sortConditionIndex, crmField));
				}
			} else {
				validationResult.addViolation(
						new CampaignProfileDomainError.CrmFieldDoesNotExistInSortConditionException(sortConditionIndex, crmFieldId));
			}
		}
	}

	/**
	 * Only these two master field ids are accepted in filter conditions; both are validated as
	 * date-time values with no restrictions.
	 */
	private static final Map<Long, CRMFieldDataType> MASTER_CRM_FIELD_ID_TO_TYPE = ImmutableMap.of(
			-102L, CRMFieldDataType.DATE_TIME,
			-101L, CRMFieldDataType.DATE_TIME);

	/**
	 * A left side that resolves to a CRM field id is checked for existence, and its right side is
	 * then checked against the field's data type and restrictions. Otherwise a master field id
	 * must appear in `MASTER_CRM_FIELD_ID_TO_TYPE`. A left side that is neither gets no check
	 * here.
	 */
	private static void validateConditionAt(int index, QueryDbAlias lhs, CompareOperator operator, QueryConstant rhs,
											EntityIdToValueFunc<Long, CRMFieldInfoLight> idToCrmField,
											List<CrmFilterCriteriaCommonError> commonErrors,
											DomainValidationResult.DomainValidationResultBuilder validationResult) {
		Long crmFieldId = CrmCriteriaCommonValidator.tryGetCrmFieldId(lhs);
		if (crmFieldId != null) {
			// An empty lookup result becomes null, meaning the field id was not found.
			CRMFieldInfoLight crmField = idToCrmField.apply(crmFieldId).orElse(null);
			if (crmField == null) {
				validationResult.addViolation(
						new CampaignProfileDomainError.CrmFieldDoesNotExistInFilterConditionException(index, crmFieldId));
			} else {
				CrmCriteriaCommonValidator.validateRhs(
						index, rhs, crmField.getDataType(), crmField.getRestrictions(), operator, commonErrors);
			}
		} else {
			Long masterField = CrmCriteriaCommonValidator.tryGetCrmMasterField(lhs);

			if (masterField != null) {
				CRMFieldDataType masterFieldDataType = MASTER_CRM_FIELD_ID_TO_TYPE.get(masterField);
				if (masterFieldDataType == null) {
					validationResult.addViolation(
							new CampaignProfileDomainError.UnknownMasterCrmFieldIdException(index, masterField));
				} else {
					CrmCriteriaCommonValidator.validateRhs(index, rhs, masterFieldDataType, ImmutableList.of(), operator, commonErrors);
				}
			}
		}
	}

	@SneakyThrows
	public static CrmCriteriaImpl getCrmCriteriaFromXml(String domainCrmCriteria) {
		if (domainCrmCriteria == null) {
			return new CrmCriteriaImpl();
		} else {
			CrmCriteriaImpl crmCriteria = new CrmCriteriaImpl();
			crmCriteria.unmarshall(domainCrmCriteria);

			return crmCriteria;
		}
	}

	/**
	 * Collects leaf ids in breadth-first order and groups equal ids, so each distinct id is looked
	 * up once. Missing ids are reported only as missing; existing ones are also checked for
	 * repeats and for negative ids. For example, leaves 5, 5 and -1 that all exist give a
	 * duplicate violation for 5 and a system-disposition violation for -1. Group names are checked
	 * the same way for repeats and for length.
	 */
	private static void validateDispositionLayout(DomainDispositionTreeNodeGroup root,
												  EntityIdToValueFunc<Long, String> dispositionIdToNameFunc,
												  DomainValidationResult.DomainValidationResultBuilder validationResult) {
		Map<Long, List<Long>> dispositionIdToDupeIds = Streams.stream(
				DispositionTreeUtils.traverse(root, Traverser::breadthFirst))
				.map(extractDispoId())
				.filter(Objects::nonNull)
				.collect(Collectors.groupingBy(Function.identity()));

		Map<Boolean, Set<Long>> isPresentToDispoId =
				dispositionIdToDupeIds.keySet().stream()
						.collect(Collectors.partitioningBy(dispoId -> dispositionIdToNameFunc.apply(dispoId).isPresent(),
								Collectors.toSet()));

		// `partitioningBy` always fills both the false and true keys, so neither get returns null
		// even when all or no ids exist.
		Set<Long> missingDispoIds = isPresentToDispoId.get(false);
		missingDispoIds.forEach(dispoId ->
				validationResult.addViolation(CampaignProfileDomainError.dispositionDoesNotExistInDispoLayout(dispoId)));

		Set<Long> presentDispoIds = isPresentToDispoId.get(true);
		presentDispoIds.forEach(existingDispoId -> {
			// The name is fetched again only to include it in the messages below.
			String dispoName = dispositionIdToNameFunc.apply(existingDispoId).orElse(null);

			if (dispositionIdToDupeIds.get(existingDispoId).size() > 1) {
				validationResult.addViolation(CampaignProfileDomainError.duplicateDispositionIdInLayout(existingDispoId, dispoName));
			}

			// Negative ids are the system dispositions, which the layout may not contain.
			if (existingDispoId < 0) {
				validationResult.addViolation(CampaignProfileDomainError.systemDispositionsCannotBeUsedInDispositionLayout(
						existingDispoId, dispoName));
			}
		});

		// Only group nodes with a non-null name count; leaves map to null and are filtered out.
		Map<String, List<String>> groupNameToDupeNames = Streams.stream(
				DispositionTreeUtils.traverse(root, Traverser::breadthFirst))
				.map(extractGroupName())
				.filter(Objects::nonNull)
				.collect(Collectors.groupingBy(Function.identity()));

		groupNameToDupeNames.forEach((groupName, dupeNames) -> {
			if (dupeNames.size() > 1) {
				validationResult.addViolation(CampaignProfileDomainError.duplicateDispositionGroupNameInLayout(groupName));
			}
		});

		// Length is counted in Java chars; a name of 251 chars is reported once, even if it is
		// also duplicated.
		groupNameToDupeNames.keySet().stream()
				.filter(groupName -> StringUtils.length(groupName) > 250)
				.forEach(groupName ->
						validationResult.addViolation(CampaignProfileDomainError.dispositionLayoutGroupNameIsTooLong(groupName, 250)));
	}

	/**
	 * Maps a leaf to its id and a group to null, so the following null filter keeps only leaves.
	 */
	private static Function<DomainDispositionAbstractTreeNode, Long> extractDispoId() {
		return node -> node.accept(new DomainDispositionAbstractTreeNode.Visitor<Long>() {
			@Override
			public Long visitNodeGroup(DomainDispositionTreeNodeGroup group) {
				return null;
			}

			@Override
			public Long visitDispositionLeaf(DomainDispositionTreeNodeLeaf leaf) {
				return leaf.getId();
			}
		});
	}

	/**
	 * The reverse of `extractDispoId`: groups give their name and leaves give null.
	 */
	private static Function<DomainDispositionAbstractTreeNode, String> extractGroupName() {
		return node -> node.accept(new DomainDispositionAbstractTreeNode.Visitor<String>() {
			@Override
			public String visitNodeGroup(DomainDispositionTreeNodeGroup group) {
				return group.getName();
			}

			@Override
			public String visitDispositionLeaf(DomainDispositionTreeNodeLeaf leaf) {
				return null;
			}
		});
	}

	/**
	 * Null or blank XML yields empty criteria. A `JAXBException` is rethrown as the context's
	 * server error, so malformed XML fails the request instead of becoming a validation violation.
	 */
	public static DispositionCriteria getDomainDispositionCriteria(
			String dispositionCriteriaXml, VccContext context) {
		DispositionCriteria dc = new DispositionCriteria();
		if (!StringUtils.isBlank(dispositionCriteriaXml)) {
			try {
				dc.unmarshall(dispositionCriteriaXml);
			} catch (JAXBException e) {
				throw context.serverError(e, "Failed to create disposition counts from XML criteria");
			}
		}
		return dc;
	}

	/**
	 * The duplicate check ignores a profile with the candidate's own id, so an update that keeps
	 * its name passes. The format check follows and records its own violations.
	 */
	private void validateName(NamedIdObject<Long> candidate, CCExtendedAdminSession adminSession,
							  DomainValidationResult.DomainValidationResultBuilder validationResult) {
		Predicate<String> isDuplicateName = name ->
				VccHelperFunc.checkObjectNameExistsWithDifferentId(
						ObjectType.PROFILE, name, candidate.getId(), adminSession);

		vccNameValidator.validateDuplicateName(isDuplicateName, candidate.getName(), validationResult);
		vccNameValidator.validateName(candidate.getName(), validationResult);
	}

	/**
	 * Missing ids are gathered across all entries into one set, so each is reported once. Repeats
	 * are checked within each entry separately and skip missing ids, so the same disposition in
	 * two different counts is allowed. For example, an entry with count 3 and dispositions 7, 7
	 * and 9, where 9 is missing, gives a missing violation for 9 and a duplicate violation for 7
	 * with count 3.
	 */
	private static void validateDispositionCriteriaConfig(
			DispositionCriteria criteria, EntityIdToValueFunc<Long, String> dispositionIdToNameFunc,
			DomainValidationResult.DomainValidationResultBuilder validationResult) {
		List<DispositionCriteria.Entry> entries = MoreObjects.firstNonNull(criteria.getEntries(), Collections.emptyList());

		Set<Long> missingDispoIds = entries.stream()
				.flatMap(entry -> MoreObjects.firstNonNull(entry.dispositions, Collections.<Long>emptyList()).stream())
				.filter(dispoId -> !dispositionIdToNameFunc.apply(dispoId).isPresent())
				.collect(Collectors.toSet());

		missingDispoIds.forEach(missingDispoId -> validationResult
				.addViolation(CampaignProfileDomainError.dispositionDoesNotExistInCountCriteria(missingDispoId)));

		entries.stream()
				.forEach(entry -> MoreObjects.firstNonNull(entry.dispositions, Collections.<Long>emptyList()).stream()
						.filter(dispoId -> !missingDispoIds.contains(dispoId))
						.collect(Collectors.groupingBy(Function.identity()))
						.entrySet().stream()
						.filter(dispoIdToDupeIdsEntry -> dispoIdToDupeIdsEntry.getValue().size() > 1)
						.forEach(dispoIdToDupeIdsEntry -> {
							Long dispoId = dispoIdToDupeIdsEntry.getKey();
							String dispoName = dispositionIdToNameFunc.apply(dispoId).orElse(null);
							int dispositionCount = entry.count;
							validationResult.addViolation(CampaignProfileDomainError.duplicateDispositionPerSingleCount(
									dispositionCount, dispoId, dispoName));
						}));

		// A zero or negative count in any number of entries produces a single violation.
		boolean hasZeroDispositionCounts = entries.stream()
				.anyMatch(entry -> entry.count <= 0);
		if (hasZeroDispositionCounts) {
			validationResult.addViolation(CampaignProfileDomainError.dispositionCriteriaWithZeroCount());
		}

		// Null and empty disposition lists are treated alike, and all such entries share one
		// violation.
		boolean hasEmptyDispositionListPerCount = entries.stream()
				.anyMatch(entry -> CollectionUtils.isEmpty(entry.dispositions));
		if (hasEmptyDispositionListPerCount) {
			validationResult.addViolation(CampaignProfileDomainError.dispositionCriteriaWithEmptyDispositions());
		}
	}

	/**
	 * Forcing the CAV view for CTI is allowed only in the `DIAL_PROFILE_CONFIG` field view mode;
	 * any other mode with the flag set records a violation.
	 */
	private static void validateCtiConfig(DialProfileFullValue candidate,
										  DomainValidationResult.DomainValidationResultBuilder validationResult) {
		if (candidate.getCtiForceToViewCavs() &&
				candidate.getDialProfileFieldViewMode() != DialProfileFieldViewMode.DIAL_PROFILE_CONFIG) {
			validationResult.addViolation(
					CampaignProfileDomainError.ctiWebServicesCanOnlyBeEnabledInCustomViewMode(candidate.getDialProfileFieldViewMode()));
		}
	}

	/**
	 * Checks the format of the three default ANIs, skipping blank ones. The outbound contact
	 * field, when set, must exist, must not be one of the system number fields and must be of
	 * phone type. When unset, it must not be applied to manual calls. The transfer/conference
	 * field gets only the existence and phone-type checks. ANI groups follow the same pattern: an
	 * outbound group has the manual-call rule when unset and must exist when set, while a
	 * transfer/conference group must only exist.
	 */
	private static void validateAniConfig(DialProfileFullValue candidate,
										  EntityIdToValueFunc<Long, CRMFieldInfoLight> idToCrmField,
										  EntityIdToValueFunc<Long, String> idToAniGroupName,
										  PhoneUtils.NumberFormat numberFormat,
										  DomainValidationResult.DomainValidationResultBuilder validationResult) {
		DialProfileAniSettingsForOutboundValue anisForOutbound = candidate.getAnisForOutbound();
		Long crmFieldOutbound = anisForOutbound.getContactFieldForANI();
		Long aniGroupOutbound = anisForOutbound.getAniGroup();

		DialProfileAniSettingsForTransfConfValue anisForTransConf = candidate.getAnisForTransConf();
		Long crmFieldTransconf = anisForTransConf.getContactFieldForANI();
		Long aniGroupTransconf = anisForTransConf.getAniGroup();

		checkAniFormat(anisForOutbound.getDefaultANI(), InvalidANIException.Type.OUTBOUND,
				numberFormat, validationResult);
		checkAniFormat(anisForTransConf.getDefaultANIConferences(), InvalidANIException.Type.CONF,
				numberFormat, validationResult);
		checkAniFormat(anisForTransConf.getDefaultANITransfers(), InvalidANIException.Type.TRANS,
				numberFormat, validationResult);

		if (crmFieldOutbound == null) {
			if (anisForOutbound.applyMappingToManual()) {
				validationResult.addViolation(CampaignProfileDomainError.aniFieldForOutboundNotSelectedButAppliedToManualCalls());
			}
		} else {
			CRMFieldInfoLight outboundField = idToCrmField.apply(crmFieldOutbound).orElse(null);
			if (outboundField == null) {
				validationResult.addViolation(CampaignProfileDomainError.aniFieldForOutboundDoesNotExist(crmFieldOutbound));
			} else {
				final String fieldRef = outboundField.getName();
				// Only SYSTEM fields with these three names are rejected here; the phone-type
				// check is then skipped, so such a field gets one violation, not two.
				if (outboundField.getFieldType() == CRMFieldType.SYSTEM &&
						(Objects.equals(outboundField.getName(), "number1") ||
								Objects.equals(outboundField.getName(), "number2") ||
								Objects.equals(outboundField.getName(), "number3"))) {
					validationResult.addViolation(
							CampaignProfileDomainError.systemNumberCannotBeSelectedAsAniFieldForOutboundCalls(crmFieldOutbound, fieldRef));
				} else {
					if (outboundField.getDataType() != CRMFieldDataType.PHONE) {
						validationResult.addViolation(CampaignProfileDomainError.nonPhoneCrmFieldUsedForOutboundAni(
								outboundField.getDataType(), crmFieldOutbound, fieldRef));
					}
				}
			}
		}

		if (crmFieldTransconf != null) {
			CRMFieldInfoLight transconfField = idToCrmField.apply(crmFieldTransconf).orElse(null);
			if (transconfField == null) {
				validationResult.addViolation(CampaignProfileDomainError.aniFieldDoesNotExistForTransconf(crmFieldTransconf));
			} else {
				if (transconfField.getDataType() != CRMFieldDataType.PHONE) {
					validationResult.addViolation(CampaignProfileDomainError.nonPhoneCrmFieldUsedForTansconfAni(
							transconfField.getDataType(), crmFieldTransconf, transconfField.getName()));
				}
			}
		}

		if (aniGroupOutbound == null) {
			if (anisForOutbound.applyAniGroupToManual()) {
				validationResult.addViolation(CampaignProfileDomainError.aniGroupForOutboundNotSelectedButAppliedToManualCall());
			}
		} else {
			if (!idToAniGroupName.apply(aniGroupOutbound).isPresent()) {
				validationResult.addViolation(CampaignProfileDomainError.aniGroupForOutboundDoesNotExist(aniGroupOutbound));
			}
		}

		if (aniGroupTransconf != null && !idToAniGroupName.apply(aniGroupTransconf).isPresent()) {
			validationResult.addViolation(CampaignProfileDomainError.aniGroupForTransconfDoesNotExist(aniGroupTransconf));
		}
	}

	/**
	 * Blank ANIs are skipped as not configured. On failure a new exception is built from the ANI
	 * and its slot type, so the violation names which default ANI was wrong; the caught
	 * exception's own details are not used.
	 */
	private static void checkAniFormat(String ani, InvalidANIException.Type type,
									   PhoneUtils.NumberFormat numberFormat,
									   DomainValidationResult.DomainValidationResultBuilder validationResult) {
		if (StringUtils.isBlank(ani)) {
			return;
		}
		try {
			PhoneUtils.Ani.check(ani, numberFormat);
		} catch (InvalidANIException e) {
			validationResult.addViolation(CampaignProfileDomainError.invalidAni(new InvalidANIException(ani, type)));
		}
	}

	/**
	 * Turns an ANI mapping exception raised outside this validator into the same violation
	 * `validateAniConfig` would record. Any type other than `OUTBOUND` is treated as
	 * transfer/conference, and the field id is taken from the entity.
	 */
	public DomainValidationResult toDomainError(ANIMappingDoesntExistException e,
												DialProfileFullValue entity, VccContext context) {
		final DomainError violation;
		if (e.getType() == ANIMappingDoesntExistException.Type.OUTBOUND) {
			violation = CampaignProfileDomainError.aniFieldForOutboundDoesNotExist(entity.getAnisForOutbound().getContactFieldForANI());
		} else {
			violation = CampaignProfileDomainError.aniFieldDoesNotExistForTransconf(entity.getAnisForTransConf().getContactFieldForANI());
		}
		return context.validationError(violation);
	}

	/**
	 * Passes the exception's map of disabled values straight into the violation; the entity is not
	 * read.
	 */
	public DomainValidationResult toDomainError(
			DisabledCRMFieldValueUsedException e, DialProfileFullValue entity, VccContext context) {

		return context.validationError(CampaignProfileDomainError.filterCriteriaContainsDisabledValues(e.getDisabledValuesMap()));
	}

	/**
	 * Wraps the exception as it is, keeping whatever ANI and type it already carries.
	 */
	public DomainValidationResult toDomainError(
			InvalidANIException e, DialProfileFullValue entity, VccContext context) {

		return context.validationError(CampaignProfileDomainError.invalidAni(e));
	}

	/**
	 * Mirrors the ANI mapping case: any type other than `OUTBOUND` is reported against the
	 * transfer/conference ANI group.
	 */
	public DomainValidationResult toDomainError(
			ANIGroupDoesntExistException e, DialProfileFullValue entity, VccContext context) {

		final DomainError violation;
		if (e.getType() == ANIGroupDoesntExistException.Type.OUTBOUND) {
			violation = CampaignProfileDomainError.aniGroupForOutboundDoesNotExist(entity.getAnisForOutbound().getAniGroup());
		} else {
			violation = CampaignProfileDomainError.aniGroupForTransconfDoesNotExist(entity.getAnisForTransConf().getAniGroup());
		}
		return context.validationError(violation);
	}

	/**
	 * Runs the format check before the duplicate check, the reverse of `validateName`. The
	 * duplicate check matches any existing profile with this name, with no id excluded.
	 */
	public DomainValidationResult validateNameForCreate(String name, CCExtendedAdminSession adminSession,
														VccContext context) {
		DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();

		vccNameValidator.validateName(name, validationResult);
		vccNameValidator.validateDuplicateName(
				nameToValidate -> VccHelperFunc.checkObjectNameExists(ObjectType.PROFILE, nameToValidate, adminSession),
				name, validationResult);

		return validationResult.build();
	}
}
