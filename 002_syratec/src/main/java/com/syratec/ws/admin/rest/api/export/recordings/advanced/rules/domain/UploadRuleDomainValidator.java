/*
 * Validates upload (file export) rules before create, update, delete, start and cancel, collecting
 * violations in the DomainValidationResult builder taken from the VccContext. Create checks the
 * name, its uniqueness among the configuration's other rules and the filter conditions. Update
 * reruns the create checks and adds a running-rule check, while delete, start and cancel check run
 * state, patterns and the time range. Condition checks first gather every CAV id used on a
 * left-hand side, so the lookup function is applied once to the whole set. Each condition is then
 * checked against the CAV's type or the type mapped for a recording variable.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.domain;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.CrmFilter;
import com.syratec.cc.interfaces.QueryCavFieldAlias;
import com.syratec.cc.interfaces.QueryConstant;
import com.syratec.cc.interfaces.QueryDbAlias;
import com.syratec.cc.interfaces.QueryDbFieldAlias;
import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.expression.ConditionGrouping;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.FileExportConfigurationValue;
import com.syratec.inf.interfaces.FileExportRuleValue;
import com.syratec.junit.connect.Tested;
import com.syratec.util.CompareOperator;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.domain.UploadDestinationDomainValidator;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CrmCriteriaCommonValidator;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CrmFilterCriteriaCommonError;
import com.syratec.ws.admin.rest.common.api.mapper.EntityManyIdsToValueFunc;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.VccNameValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.commons.collections.CollectionUtils;

@Tested
public class UploadRuleDomainValidator {
    /**
     * Checks name format and name uniqueness for the candidate rule; supplied through the injected
     * constructor.
     */
    private final VccNameValidator nameValidator;

    @Inject
    public UploadRuleDomainValidator(VccNameValidator nameValidator) {
        this.nameValidator = nameValidator;
    }

    /**
     * Runs the name, duplicate-name and filter checks in sequence; a failing check does not stop
     * the later ones, so one result can carry several violations.
     */
    public DomainValidationResult validateForCreate(ExtFileExportRule candidate,
                                                    FileExportConfigurationValue fileExport,
                                                    EntityManyIdsToValueFunc<Long, CAVFullValue> cavIdsToValueFunc,
                                                    VccContext context) {
        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
        nameValidator.validateName(candidate.getName(), validationResult);

        // Rules whose id equals the candidate's are skipped, so a rule being updated does not
        // clash with its own stored name; the match compares against candidate.getName() rather
        // than the lambda's name parameter.
        nameValidator.validateDuplicateName(
            (name) -> {
                return NullSafe.stream(fileExport.getRules())
                    .filter(
                        ftpRuleValue -> !Objects.equals(ftpRuleValue.getId(), candidate.getId())
                    )
                    .anyMatch(
                        existingRule -> Objects.equals(existingRule.getName(), candidate.getName())
                    );
            },
            candidate.getName(),
            validationResult
        );
        validateFilterCriteria(candidate, cavIdsToValueFunc, validationResult);
        return validationResult.build();
    }

    /**
     * A null or empty condition list gives a single empty-conditions violation and skips grouping
     * and per-condition checks; otherwise grouping is checked first, then every condition in turn.
     */
    private void validateFilterCriteria(
        ExtFileExportRule candidate,
        EntityManyIdsToValueFunc<Long, CAVFullValue> cavIdsToValueFunc,
        DomainValidationResult.DomainValidationResultBuilder validationResult
    ) {
        List<CrmFilterCriteriaCommonError> commonErrors = Lists.newArrayList();
        List<CrmCriteriaCondition> conditions = candidate.getConditions();

        if (CollectionUtils.isEmpty(conditions)) {
            validationResult.addViolation(
                new UploadRuleDomainError.EmptyFilterConditionsException()
            );
        } else {
            // Adapts the candidate to CrmFilter so the shared criteria validators can read its
            // conditions, grouping type and custom expression.
            CrmFilter crmFilter = new CrmFilterFrom(candidate);
            CrmCriteriaCommonValidator.validateConditionGrouping(crmFilter, commonErrors);

            // Collect the CAV ids referenced on the left-hand side of the conditions
            Set<Long> usedCavIds = conditions.stream()
                .map(condition -> condition.leftValue)
                .filter(leftValue -> QueryCavFieldAlias.class.isInstance(leftValue))
                .map(QueryCavFieldAlias.class::cast)
                .map(QueryDbFieldAlias::getFieldId)
                .collect(Collectors.toSet());

            // One batch lookup for all referenced CAVs; the returned function maps a single id to
            // its value, or to an empty Optional when the lookup did not find it.
            Function<Long, Optional<CAVFullValue>> cavIdToValue =
                cavIdsToValueFunc.apply(usedCavIds);

            // Each condition is passed with its index, which the violations and common errors use
            // to point at the failing condition.
            CrmCriteriaCommonValidator.forEachCondition(crmFilter,
                (index, lhs, operator, rhs) -> validateConditionAt(
                    index,
                    lhs,
                    operator,
                    rhs,
                    cavIdToValue,
                    commonErrors,
                    validationResult
                )
            );
        }

        // Grouping and right-hand-side errors are reported together as one violation, and only
        // when at least one occurred; the empty-conditions branch never adds to this list.
        if (!commonErrors.isEmpty()) {
            validationResult.addViolation(
                new UploadRuleDomainError.CommonCrmCriteriaErrors(commonErrors)
            );
        }
    }

    /**
     * Recording variables allowed on the left side of a condition, each with the data type its
     * right-hand value is checked against; a variable not listed is rejected as unsupported. For
     * example, Recording_Length maps to TIME_PERIOD, so its value is validated as a time period.
     */
    public final static Map<RecordingPathMatterId, CRMFieldDataType> SUPPORTED_RECORDING_VAR_TO_TYPE = ImmutableMap
        .<RecordingPathMatterId, CRMFieldDataType>builder()
        .put(RecordingPathMatterId.Recording__IVRModule, CRMFieldDataType.STRING)
        .put(RecordingPathMatterId.Call_GUID, CRMFieldDataType.STRING)
        .put(RecordingPathMatterId.Recording_CampaignName, CRMFieldDataType.STRING)
        .put(RecordingPathMatterId.Recording_Created_Date, CRMFieldDataType.DATE)
        .put(RecordingPathMatterId.Recording_Created_Time, CRMFieldDataType.TIME)
        .put(RecordingPathMatterId.Recording_IVRModule, CRMFieldDataType.STRING)
        .put(RecordingPathMatterId.Recording_Length, CRMFieldDataType.TIME_PERIOD)
        .put(RecordingPathMatterId.Recording_Number, CRMFieldDataType.STRING)
        .put(RecordingPathMatterId.Recording_Owner, CRMFieldDataType.STRING)
        .put(RecordingPathMatterId.Recording_AgentName, CRMFieldDataType.STRING)
        .put(RecordingPathMatterId.Recording_SessionId, CRMFieldDataType.STRING)
        .put(RecordingPathMatterId.Recording_SkillName, CRMFieldDataType.STRING)
        .put(RecordingPathMatterId.Call_DispositionName, CRMFieldDataType.STRING)
        .put(RecordingPathMatterId.CRM_FirstName, CRMFieldDataType.STRING)
        .put(RecordingPathMatterId.CRM_LastName, CRMFieldDataType.STRING)
        .put(RecordingPathMatterId.CRM_Number1, CRMFieldDataType.STRING)
        .put(RecordingPathMatterId.CRM_Number2, CRMFieldDataType.STRING)
        .put(RecordingPathMatterId.CRM_Number3, CRMFieldDataType.STRING)
        .build();

    /**
     * A CAV left side is checked against the looked-up CAV, and a recording-variable left side is
     * checked against the supported map; a left side that is neither adds no violation here.
     */
    private void validateConditionAt(
        int index,
        QueryDbAlias lhs,
        CompareOperator operator,
        QueryConstant rhs,
        Function<Long, Optional<CAVFullValue>> cavIdToValue,
        List<CrmFilterCriteriaCommonError> commonErrors,
        DomainValidationResult.DomainValidationResultBuilder validationResult
    ) {
        Long cavId = CrmCriteriaCommonValidator.tryGetCavId(lhs);
        if (cavId != null) {
            // A CAV id absent from the batch lookup gives a does-not-exist violation carrying the
            // condition index and the id.
            CAVFullValue cavFullValue = cavIdToValue.apply(cavId).orElse(null);
            if (cavFullValue == null) {
                validationResult.addViolation(
                    new UploadRuleDomainError.CavDoesNotExistInFilterConditionException(
                        index,
                        cavId
                    )
                );
            } else {
                // The right-hand constant is validated against the CAV's type, its field
                // restrictions and the operator, with errors going to the shared list.
                CrmCriteriaCommonValidator.validateRhs(
                    index,
                    rhs,
                    cavFullValue.getType(),
                    cavFullValue.getFieldRestrictions(),
                    operator,
                    commonErrors
                );
            }
        } else {
            RecordingPathMatterId recordingVar =
                CrmCriteriaCommonValidator.tryGetRecordingVarLhs(lhs);

            if (recordingVar != null) {
                CRMFieldDataType recordingVarDataType = SUPPORTED_RECORDING_VAR_TO_TYPE.get(
                    recordingVar);

                // Example: a recording variable found by tryGetRecordingVarLhs but missing from
                // the map is reported together with the full set of supported variables.
                if (recordingVarDataType == null) {
                    validationResult.addViolation(
                        new UploadRuleDomainError.UnsupportedRecordingVarException(
                            index,
                            recordingVar,
                            SUPPORTED_RECORDING_VAR_TO_TYPE.keySet()
                        )
                    );
                } else {
                    // Recording variables have no field restrictions, so an empty list is passed
                    // and only type and operator are checked.
                    CrmCriteriaCommonValidator.validateRhs(
                        index,
                        rhs,
                        recordingVarDataType,
                        ImmutableList.of(),
                        operator,
                        commonErrors
                    );
                }
            }
        }

    }

    /**
     * Merges the full create-time result for the candidate, then adds the running-rule check; the
     * running state is read from the candidate, not from the original.
     */
    public DomainValidationResult validateForUpdate(
        ExtFileExportRule original,
        ExtFileExportRule candidate,
        FileExportConfigurationValue fileExport,
        EntityManyIdsToValueFunc<Long, CAVFullValue> cavIdsToValueFunc,
        VccContext context
    ) {
        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
        validationResult.addValidationResult(
            validateForCreate(candidate, fileExport, cavIdsToValueFunc, context)
        );
        validateRuleCanBeUpdated(candidate, validationResult);
        return validationResult.build();
    }

    /**
     * Adds a cannot-update violation when the rule's domain value counts as running.
     */
    private static void validateRuleCanBeUpdated(
        ExtFileExportRule rule,
        DomainValidationResult.DomainValidationResultBuilder validationResult
    ) {
        if (UploadDestinationDomainValidator.isRunningRule(rule.getDomainValue())) {
            validationResult.addViolation(
                new UploadRuleDomainError.CannotUpdateRunningRuleException(rule.getDomainValue())
            );
        }
    }

    /**
     * Deletion is refused only when the rule is running; no other condition is checked.
     */
    public DomainValidationResult validateForDelete(
        ExtFileExportRule ruleToDelete,
        FileExportConfigurationValue fileExport,
        VccContext context
    ) {
        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
        if (UploadDestinationDomainValidator.isRunningRule(ruleToDelete.getDomainValue())) {
            validationResult.addViolation(
                new UploadRuleDomainError.CannotRemoveRunningRuleException(
                    ruleToDelete.getDomainValue())
            );
        }
        return validationResult.build();
    }

    /**
     * The three checks are independent, so a single call can report missing patterns, a reversed
     * range and a running rule together.
     */
    public DomainValidationResult validateStartFileExport(
        FileExportRuleValue ruleValue,
        Long startDateTime,
        Long endDateTime,
        VccContext context
    ) {
        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
        if (CollectionUtils.isEmpty(ruleValue.getPatterns())) {
            validationResult.addViolation(
                new UploadRuleDomainError.StartExportNoPatternsConfiguredException(
                    ruleValue.getId()
                )
            );
        }
        // Both bounds are unboxed here, so neither may be null; equal bounds pass. Example: start
        // 100 and end 50 adds a violation, while start 100 and end 100 passes.
        if (startDateTime > endDateTime) {
            validationResult.addViolation(
                new UploadRuleDomainError.StartExportFromTimeGreaterThanUntilTimeException(startDateTime, endDateTime)
            );
        }
        // The violation carries the rule id and the id of the rule's last run.
        if (UploadDestinationDomainValidator.isRunningRule(ruleValue)) {
            validationResult.addViolation(
                new UploadRuleDomainError.StartExportForAlreadyRunningRuleException(
                    ruleValue.getId(),
                    ruleValue.getLastRun().getId()
                )
            );
        }
        return validationResult.build();
    }

    /**
     * Only a running rule is checked, and then the given task id must equal the id of the rule's
     * last run; a rule that is not running yields an empty result. Example: last run id 7 with
     * taskId 8 adds a not-found violation, while taskId 7 passes.
     */
    public DomainValidationResult validateCancelFileExport(
        FileExportRuleValue ruleValue,
        Long taskId,
        VccContext context
    ) {
        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
        if (UploadDestinationDomainValidator.isRunningRule(ruleValue)) {
            if (!Objects.equals(
                ruleValue.getLastRun().getId(),
                taskId
            )) {
                validationResult.addViolation(
                    new UploadRuleDomainError.CancelExportTaskIdNotFoundException(
                        taskId,
                        ruleValue.getId()
                    )
                );
            }
        }
        return validationResult.build();
    }

    /**
     * Read-through view of the rule as a CrmFilter; each getter reads the candidate at call time
     * instead of holding its own copy.
     */
    private static class CrmFilterFrom implements CrmFilter {

        private final ExtFileExportRule candidate;

        public CrmFilterFrom(ExtFileExportRule candidate) {
            this.candidate = candidate;
        }

        @Override
        public List<CrmCriteriaCondition> getConditions() {
            return candidate.getConditions();
        }

        @Override
        public ConditionGrouping getGroupingType() {
            return candidate.getGroupingType();
        }

        @Override
        public String getFilterExpression() {
            // The filter expression is the rule's custom grouping expression.
            return candidate.getCustomGroupingExpression();
        }
    }
}
