/*
 * Checks a field view that is about to be created or updated against the existing field views and
 * the admin session. Each failure is recorded as a violation in a builder the caller supplies, and
 * the result is built at the end. Both entry points run the same checks in order: name format and
 * duplicate name, duplicate related field, then existence of the related field's target. They
 * differ only in duplicate detection: an update ignores the record with the candidate's own id and
 * skips the duplicate-name check when the name is unchanged.
 */
package com.syratec.ws.admin.rest.fieldviews.validation;

import static com.syratec.ws.admin.rest.common.services.VccHelperFunc.checkObjectExistsInCache;
import static com.syratec.ws.admin.rest.fieldviews.validation.FieldViewDomainError.fieldWithIdNotFound;
import static com.syratec.ws.admin.rest.fieldviews.validation.FieldViewDomainError.relatedFieldOfSameTypeWithSameIdExists;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.FieldViewFullValue;
import com.syratec.cc.interfaces.RelatedField;
import com.syratec.cc.interfaces.RelatedFieldType;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult.DomainValidationResultBuilder;
import com.syratec.ws.admin.rest.common.services.crud.VccNameValidator;

import java.util.Collection;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.inject.Inject;

@Tested
public class FieldViewDomainValidator {
  private final VccNameValidator vccNameValidator;

  @Inject
  public FieldViewDomainValidator(VccNameValidator vccNameValidator) {
    this.vccNameValidator = vccNameValidator;
  }

  public DomainValidationResult validateForUpdate(FieldViewFullValue original,
                                                  FieldViewFullValue candidate,
                                                  Collection<FieldViewFullValue> existingFieldViews,
                                                  CCExtendedAdminSession adminSession,
                                                  DomainValidationResultBuilder validationResult) {
    // Keeps an update from colliding with its own stored copy: the existing view with the same id
    // is left out of both duplicate checks.
    Predicate<FieldViewFullValue> excludeCandidateId = field -> !Objects.equals(field.getId(), candidate.getId());

    // An unchanged name never counts as a duplicate, so an update can only hit a duplicate-name
    // violation when it renames.
    Predicate<String> isDuplicateName = name -> false;
    if (!Objects.equals(original.getName(), candidate.getName())) {
      isDuplicateName = name -> existingFieldViews.stream()
              .filter(excludeCandidateId)
              .anyMatch(field -> Objects.equals(field.getName(), name));
    }

    validateName(candidate, isDuplicateName, validationResult);

    RelatedField candidateRelatedField = candidate.getRelatedField();
    // A fresh stream is created for this call because anyMatch consumes it.
    validateDuplicateRelatedField(candidateRelatedField, existingFieldViews.stream().filter(excludeCandidateId), validationResult);
    validateRelatedFieldExists(candidateRelatedField, adminSession, validationResult);

    return validationResult.build();
  }

  public DomainValidationResult validateForCreate(FieldViewFullValue candidate,
                                                  Collection<FieldViewFullValue> existingFieldViews,
                                                  CCExtendedAdminSession adminSession,
                                                  DomainValidationResultBuilder validationResult) {

    // On create no record is excluded; any existing view whose name is equal under Objects.equals
    // counts as a duplicate.
    Predicate<String> isDuplicateName = name -> existingFieldViews.stream().anyMatch(field -> Objects.equals(field.getName(), name));

    validateName(candidate, isDuplicateName, validationResult);

    RelatedField candidateRelatedField = candidate.getRelatedField();
    validateDuplicateRelatedField(candidateRelatedField, existingFieldViews.stream(), validationResult);
    validateRelatedFieldExists(candidateRelatedField, adminSession, validationResult);

    return validationResult.build();
  }

  private static void validateDuplicateRelatedField(RelatedField candidateRelatedField,
                                                    Stream<FieldViewFullValue> existingFieldViews,
                                                    DomainValidationResultBuilder validationResult) {
    // Compares whole RelatedField values with Objects.equals and adds at most one violation,
    // however many existing views match.
    boolean isDuplicateRelatedField = existingFieldViews.anyMatch(field -> Objects.equals(field.getRelatedField(), candidateRelatedField));

    if (isDuplicateRelatedField) {
      validationResult.addViolation(relatedFieldOfSameTypeWithSameIdExists(candidateRelatedField.getType(), candidateRelatedField.getId()));
    }
  }

  /**
   * Format is checked first and duplication second; both calls append to the same builder, so both
   * may add violations for one name.
   */
  private void validateName(NamedIdObject<Long> candidate, Predicate<String> isDuplicateName, DomainValidationResultBuilder validationResult) {
    vccNameValidator.validateName(candidate.getName(), validationResult);
    vccNameValidator.validateDuplicateName(isDuplicateName, candidate.getName(), validationResult);
  }

  /**
   * Requires a non-null related field, since getType is called on it directly. PREDEFINED_CAV ids
   * are looked up as ObjectType.CAV and CRM ids as ObjectType.CRM_FIELD; any other type fails both
   * branches and is reported as not found. For example, a CRM field with id 42 that is missing
   * from the CRM_FIELD cache yields a FieldWithIdNotFoundException.
   */
  private static void validateRelatedFieldExists(RelatedField candidateRelatedField,
                                                 CCExtendedAdminSession adminSession,
                                                 DomainValidationResultBuilder validationResult) {
    boolean isRelatedFieldExists =
            (candidateRelatedField.getType() == RelatedFieldType.PREDEFINED_CAV && checkObjectExistsInCache(ObjectType.CAV, candidateRelatedField.getId(), adminSession)) ||
                    (candidateRelatedField.getType() == RelatedFieldType.CRM && checkObjectExistsInCache(ObjectType.CRM_FIELD, candidateRelatedField.getId(), adminSession));

    if (!isRelatedFieldExists) {
      validationResult.addViolation(fieldWithIdNotFound(candidateRelatedField.getType(), candidateRelatedField.getId()));
    }
  }
}
