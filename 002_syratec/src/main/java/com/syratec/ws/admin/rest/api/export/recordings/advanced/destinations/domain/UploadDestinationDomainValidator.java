/*
 * Checks upload destinations before they are created, changed or deleted within a file export
 * configuration. Creation checks a unique name and the credentials; an update runs those same
 * checks on the candidate, then refuses if rules that are currently running point to the
 * destination; a delete refuses if any rule points to it. Each result comes from the builder that
 * the context supplies, and errors are added as UploadDestinationDomainError violations.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.domain;

import com.syratec.inf.interfaces.FTPDestinationValue;
import com.syratec.inf.interfaces.FileExportConfigurationValue;
import com.syratec.inf.interfaces.FileExportRuleRunValue;
import com.syratec.inf.interfaces.FileExportRuleValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.common.domain.FTCredentialsDomainValidator;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.VccNameValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.inject.Inject;

@Tested
public class UploadDestinationDomainValidator {
    private final VccNameValidator nameValidator;
    private final FTCredentialsDomainValidator ftCredentialsValidator;

    @Inject
    public UploadDestinationDomainValidator(VccNameValidator nameValidator, FTCredentialsDomainValidator ftCredentialsValidator) {
        this.nameValidator = nameValidator;
        this.ftCredentialsValidator = ftCredentialsValidator;
    }

    public DomainValidationResult validateForCreate(FTPDestinationValue candidate, FileExportConfigurationValue fileExport, VccContext context) {
        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();

        // The lambda ignores its argument and compares the candidate's name with the other
        // destinations. A destination with the candidate's id is skipped, so a destination {id 5,
        // "A"} that keeps the name "A" passes, but a new {id null, "A"} fails against it.
        nameValidator.validateDuplicateName(name -> NullSafe.stream(fileExport.getDestinations())
                .filter(ftpDestinationValue -> !Objects.equals(ftpDestinationValue.getId(), candidate.getId()))
                .anyMatch(existingDestination -> Objects.equals(existingDestination.getName(), candidate.getName())),
                candidate.getName(), validationResult);

        // Each credentials error becomes its own BadFTCredentialsException, so two bad fields
        // yield two violations.
        ftCredentialsValidator.validate(candidate.getCredentials())
                .forEach(error -> validationResult.addViolation(UploadDestinationDomainError.badFTCredentials(error)));

        return validationResult.build();
    }

    public DomainValidationResult validateForUpdate(FTPDestinationValue original, FTPDestinationValue candidate, FileExportConfigurationValue fileExport, VccContext context) {
        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();

        // Running the create checks on the candidate means renaming to another destination's name
        // fails, while keeping its own name passes through the id exclusion.
        validationResult.addValidationResult(validateForCreate(candidate, fileExport, context));

        validateDestinationCanBeUpdated(candidate, fileExport, validationResult);

        return validationResult.build();
    }

    /**
     * Only rules that are running block an update; rules that are idle or finished can keep using
     * a destination that is being changed.
     */
    private static void validateDestinationCanBeUpdated(FTPDestinationValue destination, FileExportConfigurationValue fileExport, DomainValidationResult.DomainValidationResultBuilder validationResult) {
        Long destinationId = destination.getId();
        // A destination without an id cannot be referenced by a rule's pattern, so there is
        // nothing to check.
        if (destinationId == null) {
            return;
        }
        // A rule counts if any of its patterns names this destination id; all such running rules
        // are gathered so the error can report them together.
        List<FileExportRuleValue> runningRulesThatUseDestination = NullSafe.stream(fileExport.getRules())
                .filter(UploadDestinationDomainValidator::isRunningRule)
                .filter(rule -> NullSafe.stream(rule.getPatterns())
                        .anyMatch(pattern -> Objects.equals(pattern.getFtpDestinationId(), destinationId)))
                .collect(Collectors.toList());
        if (!runningRulesThatUseDestination.isEmpty()) {
            validationResult.addViolation(UploadDestinationDomainError.cannotUpdateDestinationThatIsUsedByRunningRules(destination, runningRulesThatUseDestination));
        }
    }

    /**
     * A rule is running when its last run is in state NEW or RUNNING; a null rule, a rule without
     * an id, or one that has never run is not running.
     */
    public static boolean isRunningRule(FileExportRuleValue rule) {
        if (rule == null || rule.getId() == null) {
            return false;
        } else {
            FileExportRuleRunValue runState = rule.getLastRun();
            if (runState == null) {
                return false;
            } else {
                return runState.getFileExportRuleRunState() == FileExportRuleRunValue.FileExportRuleRunState.NEW
                        || runState.getFileExportRuleRunState() == FileExportRuleRunValue.FileExportRuleRunState.RUNNING;
            }
        }
    }

    public DomainValidationResult validateForDelete(FTPDestinationValue destinationToDelete, FileExportConfigurationValue fileExport, VccContext context) {
        DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
        // Every rule whose patterns name the destination blocks the delete, whatever its run
        // state, since removing the destination would leave those patterns pointing at nothing.
        List<FileExportRuleValue> rulesThatUseDestination = NullSafe.stream(fileExport.getRules())
                .filter(rule -> NullSafe.stream(rule.getPatterns())
                        .anyMatch(pattern -> Objects.equals(pattern.getFtpDestinationId(), destinationToDelete.getId())))
                .collect(Collectors.toList());
        if (!rulesThatUseDestination.isEmpty()) {
            validationResult.addViolation(UploadDestinationDomainError.cannotDeleteDestinationThatIsUsedByRules(destinationToDelete, rulesThatUseDestination));
        }
        return validationResult.build();
    }

}
