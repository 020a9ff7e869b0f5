/*
 * Checks contact (CRM) field entities before they are created, updated or deleted, and turns
 * backend exceptions into validation results. Each public method takes the result builder from the
 * VccContext, adds violations to it and returns the built result. Create rejects SYSTEM fields,
 * forbids restrictions on MAPPED fields, passes CUSTOM restrictions to the injected restriction
 * validator, and then checks the name. Update first rejects any field-type change to or from
 * SYSTEM, then flags name changes, then picks data-type and restriction checks from the pair of
 * original and candidate field types.
 */
package com.syratec.ws.admin.rest.contactfields.domain;

import static com.syratec.cc.interfaces.FieldSetType.NOT_SET;
import static com.syratec.inf.interfaces.CRMFieldType.CUSTOM;
import static com.syratec.inf.interfaces.CRMFieldType.MAPPED;
import static com.syratec.inf.interfaces.CRMFieldType.SYSTEM;
import static com.syratec.util.CastUtils.cast;
import static com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.cannotCreateSystemContactField;
import static com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.cannotRemoveBecauseOfRunningCampaigns;
import static com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.cannotUpdateSystemFieldType;
import static com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.customRestrictionsCannotBeUpdated;
import static com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.customRestrictionsNotAllowedForContactFieldType;
import static com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.dataTypeCannotBeUpdated;
import static com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.genericInfException;
import static com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.genericRemoveException;
import static com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.nameOfSystemFieldCannotBeUpdated;
import static com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.origDataTypeIsNotCompatibleWithCandidateMappedType;
import static com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.origMappedTypeIncompatibleWithCandidateMappedType;
import static com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.origMappedTypeIsNotCompatibleWithCandidateDataType;
import static java.util.stream.Collectors.toList;
import static org.apache.commons.collections.CollectionUtils.isEqualCollection;

import com.syratec.cc.datatype.common.formatter.SetItem;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.FieldSetType;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.CRMFieldInfoBase;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMFieldType;
import com.syratec.inf.interfaces.CampaignsAreRunningException;
import com.syratec.inf.interfaces.InfException;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.ContactFieldInjector;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult.DomainValidationResultBuilder;
import com.syratec.ws.admin.rest.common.services.crud.VccNameValidator;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import javax.ejb.RemoveException;
import javax.inject.Inject;

import org.apache.commons.lang.SerializationUtils;

public class ContactFieldDomainValidator {

    private final VccNameValidator vccNameValidator;

    /**
     * Checks a CUSTOM field's restriction values against its data type; it is used only on create,
     * never on update.
     */
    private final CrmFieldRestrictionsDomainValidator fieldRestrictionValidator;

    @Inject
    public ContactFieldDomainValidator(VccNameValidator vccNameValidator,
            @ContactFieldInjector CrmFieldRestrictionsDomainValidator fieldRestrictionValidator) {
        this.vccNameValidator = vccNameValidator;
        this.fieldRestrictionValidator = fieldRestrictionValidator;
    }


    /**
     * A SYSTEM field returns at once with one violation, so its name is never checked. A field
     * type other than SYSTEM, MAPPED or CUSTOM skips all restriction checks but still gets the
     * name check.
     */
    public DomainValidationResult validateForCreate(CRMFieldInfoLight entity,
            VccContext context) {
        DomainValidationResultBuilder validationResult = context.getValidationResult();

        CRMFieldType fieldType = entity.getFieldType();

        if (fieldType == SYSTEM) {
            validationResult.addViolation(cannotCreateSystemContactField());
            return validationResult.build();
        }

        if (fieldType == MAPPED) {
            checkNoCustomRestrictions(entity, validationResult);
        } else if (fieldType == CUSTOM) {
            validateCrmFieldRestrictions(entity, validationResult);
        }

        vccNameValidator.validateName(entity.getName(), validationResult);

        return validationResult.build();
    }

    /**
     * equals is called on the candidate's data type, so that value must be non-null; the
     * original's may be null.
     */
    private static void checkDataTypeNotUpdated(CRMFieldInfoLight original, CRMFieldInfoLight candidate,
            DomainValidationResultBuilder validationResult) {
        if (!candidate.getDataType().equals(original.getDataType())) {
            validationResult.addViolation(dataTypeCannotBeUpdated());
        }
    }

    /**
     * Only the data types of the two mapped content types are compared, so two different mapped
     * contents that share a data type pass. Both fields must have a non-null mapped content type.
     */
    private static void checkMappedTypeToMappedTypeIsValid(CRMFieldInfoBase original, CRMFieldInfoBase candidate,
            DomainValidationResultBuilder validationResult) {
        if (!Objects
                .equals(original.getMappedContentType().getDataType(), candidate.getMappedContentType().getDataType())) {
            validationResult.addViolation(origMappedTypeIncompatibleWithCandidateMappedType(
                    original.getMappedContentType(), candidate.getMappedContentType()
            ));
        }
    }

    /**
     * Used for a MAPPED to CUSTOM change: the new custom data type must equal the data type of the
     * old mapped content.
     */
    private static void checkMappedTypeToCustomDataTypeIsValid(CRMFieldInfoBase original, CRMFieldInfoBase candidate,
            DomainValidationResultBuilder validationResult) {
        if (!Objects.equals(original.getMappedContentType().getDataType(), candidate.getDataType())) {
            validationResult.addViolation(origMappedTypeIsNotCompatibleWithCandidateDataType(
                    original.getMappedContentType(), candidate.getDataType()
            ));
        }
    }

    /**
     * Used for a CUSTOM to MAPPED change: the new mapped content must store the same data type the
     * custom field had.
     */
    private static void checkCustomDataTypeToMappedTypeIsValid(CRMFieldInfoBase original, CRMFieldInfoBase candidate,
            DomainValidationResultBuilder validationResult) {
        if (!Objects.equals(original.getDataType(), candidate.getMappedContentType().getDataType())) {
            validationResult.addViolation(origDataTypeIsNotCompatibleWithCandidateMappedType(
                    original.getDataType(), candidate.getMappedContentType()
            ));
        }
    }

    /**
     * Restrictions must stay the same, except that the enabled flag of SET or MULTISET items may
     * change and list items may be reordered. Example: original SET items A (enabled) and B
     * (disabled), candidate A (disabled) and B (enabled); once every item is enabled, both become
     * A and B, so the update passes. Adding an item C would fail.
     */
    private static void checkRestrictionsNotUpdated(CRMFieldInfoBase original, CRMFieldInfoBase candidate,
            DomainValidationResultBuilder validationResult) {
        Collection<CRMFieldRestrictionValue> originalRestrictions = original.getRestrictions();
        Collection<CRMFieldRestrictionValue> candidateRestrictions = candidate.getRestrictions();

        // FieldSetType is derived from the whole restriction collection and tells which list kind,
        // if any, the field uses.
        FieldSetType originalFieldSetType = FieldSetType.getFieldSetType(originalRestrictions);
        FieldSetType candidateFieldSetType = FieldSetType.getFieldSetType(candidateRestrictions);

        boolean isValidUpdate;
        // With no list restriction, or with a different list kind on each side, the collections
        // must be equal by their own equals, so the result depends on the collection types
        // returned.
        if (originalFieldSetType == NOT_SET || originalFieldSetType != candidateFieldSetType) {
            isValidUpdate = Objects.equals(originalRestrictions, candidateRestrictions);
        } else {
            // there are the same set restrictions in both original and candidate
            CRMFieldRestrictionType listRestriction = originalFieldSetType == FieldSetType.SET ? CRMFieldRestrictionType.SET : CRMFieldRestrictionType.MULTISET;

            List<Object> originalWithAllEnabledItems = originalRestrictions.stream()
                    .map(enableListItem(listRestriction))
                    .collect(toList());
            List<Object> candidateWithAllEnabledItems = candidateRestrictions.stream()
                    .map(enableListItem(listRestriction))
                    .collect(toList());

            // isEqualCollection ignores order but counts how often each element occurs, so
            // duplicate restrictions must match in number as well.
            isValidUpdate = isEqualCollection(originalWithAllEnabledItems, candidateWithAllEnabledItems);
        }
        if (!isValidUpdate) {
            validationResult.addViolation(customRestrictionsCannotBeUpdated());
        }
    }

    /**
     * @return function that converts CRMFieldRestrictionValue of given list restrictionType to CRMFieldRestrictionValue with enabled SetItem
     */
    private static Function<CRMFieldRestrictionValue, Object> enableListItem(
            CRMFieldRestrictionType listRestrictionType) {
        // A list restriction is cloned by serialization before its value is rewritten, so the
        // field's own restriction objects are left unchanged. Restrictions of any other type are
        // returned as they are.
        return restriction -> {
            if (restriction.getRestrictionType() == listRestrictionType) {
                // The stored value is parsed into a SetItem, marked enabled and written back in DB
                // form. Items that differ only in their enabled flag then compare equal.
                SetItem setItem = SetItem.createFromDB(restriction.getValue());
                setItem.setEnabled(true);

                CRMFieldRestrictionValue restrictionValueClone = (CRMFieldRestrictionValue)cast(
                        SerializationUtils.clone(restriction));
                restrictionValueClone.setValue(setItem.getDBValue());
                return restrictionValueClone;
            }
            return restriction;
        };
    }

    /**
     * Each overload wraps the exception in a single violation and returns the built result, which
     * the CRUD class throws.
     */
    public DomainValidationResult toDomainError(InfException error, VccContext context) {
        return context.getValidationResult()
                .addViolation(genericInfException(error))
                .build();
    }

    public DomainValidationResult toDomainError(RemoveException error, VccContext context) {
        return context.getValidationResult()
                .addViolation(genericRemoveException(error))
                .build();
    }

    public DomainValidationResult toDomainError(CampaignsAreRunningException error, VccContext context) {
        return context.getValidationResult()
                .addViolation(cannotRemoveBecauseOfRunningCampaigns(error))
                .build();
    }

    /**
     * Only SYSTEM fields are refused; any other type passes with no further checks.
     */
    public DomainValidationResult validateForDelete(CRMFieldInfoLight domainContactField,
            VccContext context) {
        DomainValidationResultBuilder validationResult = context.getValidationResult();

        if (CRMFieldType.SYSTEM.equals(domainContactField.getFieldType())) {
            validationResult.addViolation(DomainError.cannotDeleteSystemObject(ObjectType.CRM_FIELD));
        }

        return validationResult.build();
    }

    public DomainValidationResult validateForUpdate(CRMFieldInfoLight original,
            CRMFieldInfoLight candidate, VccContext context) {
        DomainValidationResultBuilder validationResult = context.getValidationResult();

        // A type change into or out of SYSTEM, such as CUSTOM to SYSTEM, stops validation at once
        // with a single violation.
        if (isSystemTypeUpdated(original, candidate)) {
            validationResult.addViolation(cannotUpdateSystemFieldType(original.getFieldType(), candidate.getFieldType()));
            return validationResult.build();
        }

        if (!Objects.equals(original.getName(), candidate.getName())) {
            // Any type change involving SYSTEM has already returned, so a SYSTEM candidate here
            // means the original was SYSTEM too.
            if (candidate.getFieldType() == CRMFieldType.SYSTEM) {
                validationResult.addViolation(nameOfSystemFieldCannotBeUpdated(original.getName(), candidate.getName()));
            } else {
                validationResult.addViolation(DomainError.nameCannotBeChanged(original.getName(), candidate.getName()));
            }
        }

        CRMFieldType originalFieldType = original.getFieldType();
        CRMFieldType candidateFieldType = candidate.getFieldType();
        // validation depends on the original and candidate field types (mapped <=> custom)
        if (originalFieldType == CRMFieldType.CUSTOM) {
            if (candidateFieldType == CRMFieldType.CUSTOM) {
                checkRestrictionsNotUpdated(original, candidate, validationResult);
                checkDataTypeNotUpdated(original, candidate, validationResult);
            } else if (candidateFieldType == CRMFieldType.MAPPED) {
                // A field becoming MAPPED may carry no restrictions, and its mapped content must
                // keep the custom field's data type.
                checkNoCustomRestrictions(candidate, validationResult);
                checkCustomDataTypeToMappedTypeIsValid(original, candidate, validationResult);
            }
        } else if (originalFieldType == MAPPED) {
            if (candidateFieldType == CRMFieldType.CUSTOM) {
                // A MAPPED field becoming CUSTOM must keep its restrictions exactly as they were.
                // Its new data type must also match the old mapped content.
                checkRestrictionsNotUpdated(original, candidate, validationResult);
                checkMappedTypeToCustomDataTypeIsValid(original, candidate, validationResult);
            } else if (candidateFieldType == CRMFieldType.MAPPED) {
                checkNoCustomRestrictions(candidate, validationResult);
                checkMappedTypeToMappedTypeIsValid(original, candidate, validationResult);
            }
        }

        return validationResult.build();
    }

    private void validateCrmFieldRestrictions(CRMFieldInfoBase candidate,
            DomainValidationResultBuilder validationResult) {
        // Every restriction error is collected first and then added as one combined violation, not
        // one violation per error.
        Collection<CrmFieldRestrictionError> fieldRestrictionErrors = fieldRestrictionValidator.validate(
                candidate.getDataType(),
                candidate.getRestrictions());
        if (!fieldRestrictionErrors.isEmpty()) {
            validationResult.addViolation(new ContactFieldDomainError.CrmFieldRestrictionError(fieldRestrictionErrors));
        }
    }

    /**
     * True only when the type changes and either side is SYSTEM. SYSTEM to SYSTEM and CUSTOM to
     * MAPPED both give false.
     */
    private static boolean isSystemTypeUpdated(CRMFieldInfoLight original,
            CRMFieldInfoLight candidate) {
        return original.getFieldType() != candidate.getFieldType() &&
                (candidate.getFieldType() == SYSTEM || original.getFieldType() == SYSTEM);
    }

    private static void checkNoCustomRestrictions(CRMFieldInfoBase field,
            DomainValidationResultBuilder validationResult) {
        // getRestrictions must not return null. Any restriction at all, even one that would be
        // valid, is rejected.
        if (!field.getRestrictions().isEmpty()) {
            validationResult.addViolation(customRestrictionsNotAllowedForContactFieldType(
                    field.getFieldType()
            ));
        }
    }

}
