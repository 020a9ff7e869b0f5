/*
 * Checks an ExtFileExportPattern before it is stored and reports every problem it finds as a
 * violation, rather than stopping at the first one. A destination id is required, and the filename
 * pattern must have at least one item. The ids of all call variable and contact field items are
 * gathered first and resolved to names in one request per kind, giving lookup functions that the
 * per-item checks then consult. Each item is dispatched by its type through a visitor: literals
 * are checked for usable text, and variable and field references for ids that resolve. Update runs
 * the same checks on the candidate.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.inf.recording.export.interfaces.CallVariable;
import com.syratec.inf.recording.export.interfaces.ContactField;
import com.syratec.inf.recording.export.interfaces.FilenamePattern;
import com.syratec.inf.recording.export.interfaces.FilenamePatternItem;
import com.syratec.inf.recording.export.interfaces.FilenamePatternItemVisitor;
import com.syratec.inf.recording.export.interfaces.Literal;
import com.syratec.inf.recording.export.interfaces.PathSeparator;
import com.syratec.inf.recording.export.interfaces.RecordingVar;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.callvariables.service.CallVariableService;
import com.syratec.ws.admin.rest.common.api.mapper.EntityIdToValueFunc;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToNameFunc;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult.DomainValidationResultBuilder;
import com.syratec.ws.admin.rest.common.services.crud.VccNameValidator;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.List;

import javax.inject.Inject;

import lombok.NonNull;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

@Tested
public class UploadPatternDomainValidator {

    /**
     * Applied to the text of literal segments that are not blank; it writes its own violations
     * into the builder it is given.
     */
    @NonNull private final VccNameValidator vccNameValidator;

    /**
     * Bulk id-to-name resolvers for call variables and contact fields; the constructor stores the
     * injected services here, so each service must implement VccEntityManyIdsToNameFunc over Long
     * ids.
     */
    private final VccEntityManyIdsToNameFunc<Long> cavIdsToName;
    private final VccEntityManyIdsToNameFunc<Long> crmFieldIdsToName;


    @Inject
    public UploadPatternDomainValidator(@NonNull VccNameValidator vccNameValidator,
                                        @NonNull CallVariableService cavService,
                                        @NonNull ContactFieldVccEntityCrud crmFieldCrud) {
        this.vccNameValidator = vccNameValidator;
        this.cavIdsToName = cavService;
        this.crmFieldIdsToName = crmFieldCrud;
    }

    public DomainValidationResult validateForCreate(ExtFileExportPattern newItem,
                                                    CCExtendedAdminSession adminSession,
                                                    VccContext context) {
        DomainValidationResultBuilder validationResult = context.getValidationResult();

        // A missing destination is recorded but does not end validation, so the caller gets this
        // violation together with any segment problems.
        if (newItem.getFtpDestinationId() == null) {
            validationResult.addViolation(UploadPatternDomainError.destinationNotSet());
        }

        // newItem must carry a filename pattern; only its item list is tested for null or empty.
        FilenamePattern filenamePattern = newItem.getFilenamePattern();
        List<FilenamePatternItem> patternItems = filenamePattern.getItems();
        // isEmpty is true for both a null and an empty list; either case gets one violation and no
        // per-item checks run.
        if (CollectionUtils.isEmpty(patternItems)) {
            validationResult.addViolation(UploadPatternDomainError.emptyFileNameParts());
        } else {
            // Collecting ids up front lets each service resolve all of its ids in a single call
            // instead of one lookup per segment.
            PatternIdsCollector patternIds = PatternIdsCollector.collect(filenamePattern);

            EntityIdToValueFunc<Long, String> cavIdToNameFunc =
                cavIdsToName.getIdToNameFuncForMany(patternIds.getCavIds(), adminSession, context);
            EntityIdToValueFunc<Long, String> crmFieldIdToNameFunc =
                crmFieldIdsToName.getIdToNameFuncForMany(patternIds.getCrmFieldIds(), adminSession, context);

            // The loop index is the segment position reported in violations; for items [literal
            // "", path separator, call variable 9] with 9 unresolvable, the result holds
            // constantSegmentWithEmptyValue(0) and callVariableIdNotFound(2, 9).
            for (int i = 0; i < patternItems.size(); i++) {
                FilenamePatternItem item = patternItems.get(i);
                validatePatternItemAt(i, item, cavIdToNameFunc, crmFieldIdToNameFunc, validationResult);
            }
        }

        return validationResult.build();
    }

    /**
     * Applies the creation rules to the candidate alone, so an edited pattern must meet the same
     * conditions as a new one.
     */
    public DomainValidationResult validateForUpdate(ExtFileExportPattern original,
                                                    ExtFileExportPattern candidate,
                                                    CCExtendedAdminSession adminSession,
                                                    VccContext context) {
        DomainValidationResultBuilder validationResult = context.getValidationResult();

        validationResult.addValidationResult(validateForCreate(candidate, adminSession, context));

        return validationResult.build();
    }

    /**
     * Routes one item to the check for its kind; the segment index is passed through unchanged so
     * each index-bearing violation names its position.
     */
    private void validatePatternItemAt(
            int segmentIndex, FilenamePatternItem item,
            EntityIdToValueFunc<Long, String> cavIdToNameFunc,
            EntityIdToValueFunc<Long, String> crmFieldIdToNameFunc,
            DomainValidationResultBuilder validationResult) {

        item.accept(new FilenamePatternItemVisitor() {
            // Path separators and recording variables carry no data to check, so they never add
            // violations.
            @Override public void pathSeparator(PathSeparator ignored) { }
            @Override public void recordingVar(RecordingVar ignored) { }

            @Override public void literal(Literal archive) {
                validateLiteralSegmentAt(segmentIndex, archive, validationResult);
            }

            @Override public void callVariable(CallVariable cav) {
                validateCavSegmentAt(segmentIndex, cav, cavIdToNameFunc, validationResult);
            }

            @Override public void contactField(ContactField contactField) {
                validateCrmFieldSegmentAt(segmentIndex, contactField, crmFieldIdToNameFunc, validationResult);
            }
        });
    }

    /**
     * Reports a contact field segment when the lookup built from the collected ids returns no name
     * for its id; the violation carries both the segment index and that id.
     */
    private static void validateCrmFieldSegmentAt(int index, ContactField contactField,
                                                  EntityIdToValueFunc<Long, String> crmFieldIdToNameFunc,
                                                  DomainValidationResultBuilder validationResult) {
        Long crmFieldId = contactField.getVariable().getId();
        if (!crmFieldIdToNameFunc.apply(crmFieldId).isPresent()) {
            validationResult.addViolation(
                UploadPatternDomainError.crmFieldIdNotFound(index, crmFieldId));
        }
    }

    /**
     * Same rule as for contact fields, applied to call variable segments with the call variable
     * lookup.
     */
    private static void validateCavSegmentAt(int index, CallVariable cav,
                                             EntityIdToValueFunc<Long, String> cavIdToNameFunc,
                                             DomainValidationResultBuilder validationResult) {
        Long cavId = cav.getVariable().getId();
        if (!cavIdToNameFunc.apply(cavId).isPresent()) {
            validationResult.addViolation(
                UploadPatternDomainError.callVariableIdNotFound(index, cavId));
        }
    }

    /**
     * A null, empty or whitespace-only literal gets an index-bearing violation; any other value
     * goes to the shared name validator, which receives no segment index.
     */
    private void validateLiteralSegmentAt(int index, Literal literal,
                                          DomainValidationResultBuilder validationResult) {
        String value = literal.getValue();
        if (StringUtils.isBlank(value)) {
            validationResult.addViolation(UploadPatternDomainError.constantSegmentWithEmptyValue(index));
        } else {
            vccNameValidator.validateName(value, validationResult);
        }
    }


    public static UploadPatternDomainValidatorBuilder builder() {
        return new UploadPatternDomainValidatorBuilder();
    }

    /**
     * Fluent builder that only collects the three dependencies; build passes them to the
     * constructor, which rejects any that were never set.
     */
    public static class UploadPatternDomainValidatorBuilder {
        private VccNameValidator vccNameValidator;
        private CallVariableService cavService;
        private ContactFieldVccEntityCrud crmFieldCrud;

        UploadPatternDomainValidatorBuilder() {
        }

        public UploadPatternDomainValidatorBuilder vccNameValidator(@NonNull VccNameValidator vccNameValidator) {
            this.vccNameValidator = vccNameValidator;
            return this;
        }

        public UploadPatternDomainValidatorBuilder cavService(@NonNull CallVariableService cavService) {
            this.cavService = cavService;
            return this;
        }

        public UploadPatternDomainValidatorBuilder crmFieldCrud(@NonNull ContactFieldVccEntityCrud crmFieldCrud) {
            this.crmFieldCrud = crmFieldCrud;
            return this;
        }

        public UploadPatternDomainValidator build() {
            return new UploadPatternDomainValidator(this.vccNameValidator, this.cavService, this.crmFieldCrud);
        }

        public String toString() {
            return "UploadPatternDomainValidator.UploadPatternDomainValidatorBuilder(vccNameValidator=" + this.vccNameValidator + ", cavService=" + this.cavService + ", crmFieldCrud=" + this.crmFieldCrud + ")";
        }
    }
}
