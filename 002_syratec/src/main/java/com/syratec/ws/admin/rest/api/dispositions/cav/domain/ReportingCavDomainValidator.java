/*
 * Validates a reporting CAV entry (a disposition CCF item that writes a value into a destination
 * CAV) against the other entries of the same disposition and against CAV definitions resolved
 * through a caller-supplied id-to-value function. validateForCreate checks, in order, that the
 * destination CAV exists, is CCF and is not already used by another entry. Only when all three
 * pass does it check the value source, which must be either another CCF CAV or a constant string.
 * A CAV source gets a type-compatibility check and a walk through the other entries' sources to
 * find a loop. validateForUpdate runs the same checks and also rejects a change of destination CAV
 * id.
 */
package com.syratec.ws.admin.rest.api.dispositions.cav.domain;

import com.syratec.cc.datatype.common.validator.ValidatorFactory;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.DispositionCCFFullValue;
import com.syratec.cc.interfaces.DispositionCCFSource;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.helper.Validator;
import com.syratec.inf.interfaces.CustomDataType;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.lang.StringUtils;

@Tested
public class ReportingCavDomainValidator {

    /**
     * A number format is fetched from the provider each time a constant value source is validated,
     * not once at construction.
     */
    private final Provider<PhoneUtils.NumberFormat> numberFormat;

    @Inject
    public ReportingCavDomainValidator(Provider<PhoneUtils.NumberFormat> numberFormat) {
        this.numberFormat = numberFormat;
    }

    public DomainValidationResult validateForCreate(DispositionCCFFullValue candidateReportingCav,
                                                    Collection<DispositionCCFFullValue> existingDomainItems,
                                                    EntityIdToValueFunc<Long, CAVFullValue> cavIdToValue,
                                                    VccContext context) {

        // The nested branches below stop at the first failure among missing destination, non-CCF
        // destination and duplicate destination, so at most one of those is reported and
        // value-source checks run only when none fails.
        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();

        long destinationCavId = candidateReportingCav.getDestinationCavId();
        // An empty result means the function could not resolve the id, reported as
        // DestinationCavIdNotFound.
        Optional<CAVFullValue> destinationCavOpt = cavIdToValue.apply(destinationCavId);

        if (!destinationCavOpt.isPresent()) {
            validationResult.addViolation(new ReportingCavDomainError.DestinationCavIdNotFound(destinationCavId));

        } else {
            CAVFullValue destinationCav = destinationCavOpt.get();
            if (!destinationCav.isCCF()) {
                validationResult.addViolation(new ReportingCavDomainError.NonReportingCavUsedForDestinationCav(destinationCav));

            } else {
                boolean isDuplicateReportingCavId = isDuplicateReportingCavId(candidateReportingCav, existingDomainItems);
                if (isDuplicateReportingCavId) {
                    validationResult.addViolation(new ReportingCavDomainError
                                                          .DuplicateDestinationCavIdException(destinationCav));
                } else {
                    validateValueSource(candidateReportingCav,
                                        destinationCav,
                                        existingDomainItems,
                                        cavIdToValue,
                                        validationResult);
                }
            }
        }

        return validationResult.build();
    }

    private static boolean isDuplicateReportingCavId(DispositionCCFFullValue candidateReportingCav,
                                                     Collection<DispositionCCFFullValue> otherExistingReportingCavs) {
        // Entries with the same id as the candidate are skipped so an entry being updated does not
        // clash with its stored self. Example: existing {id 1 → dest 10, id 2 → dest 20};
        // candidate id 2 with dest 10 matches entry 1 and is a duplicate, while candidate id 1
        // with dest 10 skips entry 1, finds only dest 20, and passes.
        return otherExistingReportingCavs.stream()
                                         .filter(existingReportingCav -> !Objects.equals(existingReportingCav.getId(),
                                                                                         candidateReportingCav.getId()))
                                         .anyMatch(reportingCav -> Objects.equals(reportingCav.getDestinationCavId(),
                                                                                  candidateReportingCav.getDestinationCavId()));
    }

    private void validateValueSource(DispositionCCFFullValue candidateReportingCav,
                                     CAVFullValue candidateReportingCavFullValue,
                                     Collection<DispositionCCFFullValue> existingReportingCavs,
                                     EntityIdToValueFunc<Long, CAVFullValue> cavIdToValue,
                                     DomainValidationResult.DomainValidationResultBuilder validationResult) {

        DispositionCCFSource candidateValueSource = candidateReportingCav.getCCFSource();

        // A missing source object and a source with neither field set both give the same
        // valueSourceIsNotSet violation.
        if (candidateValueSource == null) {
            validationResult.addViolation(ReportingCavDomainError.valueSourceIsNotSet());
            return;
        }

        Long sourceCavId = candidateValueSource.getCavId();
        String constantValue = candidateValueSource.getConstantValue();

        if (sourceCavId == null && constantValue == null) {
            validationResult.addViolation(ReportingCavDomainError.valueSourceIsNotSet());

        } else if (sourceCavId != null && constantValue != null) {
            // Exactly one of CAV id and constant value must be set.
            validationResult.addViolation(ReportingCavDomainError.ambiguousValueSource());

        } else if (sourceCavId != null) {
            Optional<CAVFullValue> sourceCavOpt = cavIdToValue.apply(sourceCavId);
            if (sourceCavOpt.isPresent()) {
                CAVFullValue sourceCav = sourceCavOpt.get();
                // The source CAV must itself be a CCF CAV; any other kind is reported as
                // nonReportingCavUsedForValueSource.
                if (sourceCav.isCCF()) {
                    CustomDataType target = new CustomDataType(candidateReportingCavFullValue.getType(),
                                                               candidateReportingCavFullValue.getFieldRestrictions());
                    CustomDataType source = new CustomDataType(sourceCav.getType(), sourceCav.getFieldRestrictions());
                    // Compatibility is asked of the destination type about the source type, so the
                    // destination's type and field restrictions decide what source is accepted.
                    boolean compatible = target.isCompatible(source);
                    if (!compatible) {
                        validationResult.addViolation(ReportingCavDomainError
                                                              .incompatibleCavValueSourceDataType(candidateReportingCavFullValue,
                                                                                                  sourceCav));
                    }
                    // Runs even when the types are incompatible, so one candidate can receive both
                    // an incompatibility and a cycle violation.
                    validateSourceCavIdReferenceCycle(sourceCav,
                                                      candidateReportingCav,
                                                      candidateReportingCavFullValue,
                                                      existingReportingCavs,
                                                      validationResult
                    );
                } else {
                    validationResult.addViolation(ReportingCavDomainError.nonReportingCavUsedForValueSource(sourceCav));
                }
            } else {
                validationResult.addViolation(new ReportingCavDomainError.SourceCavIdNotFound(sourceCavId));
            }
        } else {
            // The constant is non-null here, so this rejects only empty or whitespace-only text.
            if (StringUtils.isBlank(constantValue)) {
                validationResult.addViolation(ReportingCavDomainError.emptyConstValueSource());

            } else {
                // The validator is built from the destination CAV's type and restrictions, so the
                // constant must be a valid value of the destination. The ValidateException message
                // is copied into the violation.
                Validator<String, ValidateException> constValueValidator = ValidatorFactory.create(candidateReportingCavFullValue.getType(),
                                                                                                   candidateReportingCavFullValue.getFieldRestrictions(),
                                                                                                   numberFormat.get());
                try {
                    constValueValidator.validate(constantValue);
                } catch (ValidateException e) {
                    validationResult.addViolation(ReportingCavDomainError
                                                          .incompatibleConstValueSourceDataFormat(candidateReportingCavFullValue,
                                                                                                  constantValue,
                                                                                                  e.getMessage()));
                }
            }
        }
    }

    private static void validateSourceCavIdReferenceCycle(CAVFullValue sourceCavFullValue, DispositionCCFFullValue candidateReportingCav,
                                                          CAVFullValue candidateReportingCavFullValue,
                                                          Collection<DispositionCCFFullValue> existingReportingCavs,
                                                          DomainValidationResult.DomainValidationResultBuilder validationResult) {

        // Maps each destination CAV id to its entry, with the candidate first and its stored copy
        // (same id) left out, so the walk sees the candidate's new source. On a key clash the
        // later entry wins. The candidate cannot clash here, because this runs only after the
        // duplicate check passed.
        Map<Long, DispositionCCFFullValue> reportingCavIdToReporting = Stream.concat(Stream.of(candidateReportingCav),
                                                                                     existingReportingCavs.stream()
                                                                                                          .filter(
                                                                                                                  existingReportingCav -> !Objects.equals(
                                                                                                                          existingReportingCav.getId(),
                                                                                                                          candidateReportingCav.getId())))
                                                                             .collect(Collectors.toMap(
                                                                                     DispositionCCFFullValue::getDestinationCavId,
                                                                                     Function.identity(),
                                                                                     (v1, v2) -> v2
                                                                             ));

        // Each cycle found becomes one violation naming the source CAV, the destination CAV and
        // the list of ids in the cycle.
        findSourceCavIdCycle(candidateReportingCav,
                             reportingCavIdToReporting,
                             cycle -> validationResult.addViolation(ReportingCavDomainError
                                                                            .cavValueSourceProducesReferenceCycle(sourceCavFullValue,
                                                                                                                  candidateReportingCavFullValue,
                                                                                                                  cycle))
        );
    }

    private static void findSourceCavIdCycle(DispositionCCFFullValue reportingCav,
                                             Map<Long, DispositionCCFFullValue> reportingCavIdToReporting,
                                             Consumer<List<Long>> onReportingCavIdCycle) {
        // Insertion order is kept so that a reported cycle lists the ids in the order they were
        // walked.
        LinkedHashSet<Long> seenReportingCavIds = Sets.newLinkedHashSet();
        findSourceCavIdCycleRecursively(reportingCav, reportingCavIdToReporting, seenReportingCavIds, onReportingCavIdCycle);
    }

    // Follows the chain of source CAVs; reports the visited path once a destination CAV id repeats
    private static void findSourceCavIdCycleRecursively(DispositionCCFFullValue reportingCav,
                                                        Map<Long, DispositionCCFFullValue> reportingCavIdToReporting,
                                                        LinkedHashSet<Long> seenReportingCavIds,
                                                        Consumer<List<Long>> onReportingCavIdCycle) {
        // Each step moves from an entry to the entry whose destination is its source CAV id, so
        // the walk follows a single chain and ends at the first repeated id.
        long reportingCavId = reportingCav.getDestinationCavId();

        if (seenReportingCavIds.contains(reportingCavId)) {
            // Example: candidate dest 10 with source 20, entry dest 20 with source 30, entry dest
            // 30 with source 10. The walk sees 10, 20, 30 and then 10 again, giving [10, 20, 30,
            // 10]. The repeated id need not be the start: 10→20→30→20 gives [10, 20, 30, 20].
            List<Long> cycle = ImmutableList.<Long> builder().addAll(seenReportingCavIds).add(reportingCavId).build();
            onReportingCavIdCycle.accept(cycle);

        } else {
            seenReportingCavIds.add(reportingCavId);

            if (reportingCav.getCCFSource() != null && reportingCav.getCCFSource().getCavId() != null) {
                long sourceCavId = reportingCav.getCCFSource().getCavId();
                // An entry whose source is its own destination is not followed. The walk also ends
                // when the source CAV is not the destination of any entry in the map.
                if (sourceCavId != reportingCavId && reportingCavIdToReporting.containsKey(sourceCavId)) {
                    DispositionCCFFullValue nextReportingCav = reportingCavIdToReporting.get(sourceCavId);
                    // Recursion depth equals the length of the chain, one frame per entry visited.
                    findSourceCavIdCycleRecursively(nextReportingCav, reportingCavIdToReporting, seenReportingCavIds,
                                                    onReportingCavIdCycle);
                }
            }
        }
    }

    public DomainValidationResult validateForUpdate(DispositionCCFFullValue original,
                                                    DispositionCCFFullValue candidate,
                                                    Collection<DispositionCCFFullValue> existingDomainItems,
                                                    EntityIdToValueFunc<Long, CAVFullValue> cavIdToValue, VccContext context) {

        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();

        // validateForCreate's duplicate check skips entries with the candidate's id, so the stored
        // version of the entry being updated does not count against it.
        validationResult.addValidationResult(validateForCreate(candidate, existingDomainItems, cavIdToValue, context));

        // Example: original dest 10, candidate dest 11 adds destinationCavIdCannotBeUpdated(10,
        // 11) on top of any create-time violations.
        if (!Objects.equals(candidate.getDestinationCavId(), original.getDestinationCavId())){
            validationResult.addViolation(ReportingCavDomainError.destinationCavIdCannotBeUpdated(original.getDestinationCavId(),
                                                                                                  candidate.getDestinationCavId()));
        }

        return validationResult.build();
    }

}
