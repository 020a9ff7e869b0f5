/*
 * Turns field-view domain errors into API validation errors on the relatedField property and
 * reports each through the injected ValidationErrorReporter. Each error's domain type is first
 * mapped back to its REST form, and the field id serves as both the second message parameter and
 * the rejected value.
 */
package com.syratec.ws.admin.rest.fieldviews.validation;

import static com.syratec.ws.admin.rest.fieldviews.validation.RFieldViewProperty.RELATED_FIELD;

import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.fieldviews.model.RRelatedFieldType;
import com.syratec.ws.admin.rest.fieldviews.model.RRelatedFieldTypeVisitor;
import com.syratec.ws.admin.rest.fieldviews.validation.FieldViewDomainError.FieldViewDomainErrorVisitor;
import com.syratec.ws.admin.rest.fieldviews.validation.FieldViewDomainError.FieldWithIdNotFoundException;
import com.syratec.ws.admin.rest.fieldviews.validation.FieldViewDomainError.RelatedFieldOfSameTypeWithSameIdAlreadyExistsException;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class FieldViewToApiErrorTranslator implements FieldViewDomainErrorVisitor {
  private final ValidationErrorReporter errorReporter;

  @Override
  public void visit(RelatedFieldOfSameTypeWithSameIdAlreadyExistsException error) {
    // A domain type with no REST constant becomes a null message parameter rather than causing a
    // failure.
    RRelatedFieldType restFieldType = RRelatedFieldType.fromDomain(error.getFieldType()).orElse(null);
    errorReporter.reportErrorForProperty(RELATED_FIELD,
        RValidationErrorCode.FIELD_VIEW_RELATED_FIELD_OF_SAME_TYPE_AND_ID_ALREADY_EXISTS_2
            .paramValuesInOrder(restFieldType, error.getFieldId())
            .rejectedValue(error.getFieldId()));
  }

  @Override
  public void visit(FieldWithIdNotFoundException error) {
    // Picks the object kind named in the message from the REST type: CRM becomes CONTACT_FIELD,
    // and CAV (from PREDEFINED_CAV) becomes CALL_VARIABLE. An unmapped domain type leaves the kind
    // null.
    RObjectKind objectKind = RRelatedFieldType.fromDomain(error.getFieldType())
        .map(restFieldType -> restFieldType.accept(new RRelatedFieldTypeVisitor<RObjectKind>() {
          @Override
          public RObjectKind visitCrm(RRelatedFieldType type) {
            return RObjectKind.CONTACT_FIELD;
          }

          @Override
          public RObjectKind visitCav(RRelatedFieldType type) {
            return RObjectKind.CALL_VARIABLE;
          }
        }))
        .orElse(null);
    // Parameters follow the same order as the duplicate error: the kind first, then the id.
    errorReporter.reportErrorForProperty(RELATED_FIELD,
        RValidationErrorCode.PROPERTY_REFERENCE_NOT_FOUND_2
            .paramValuesInOrder(objectKind, error.getFieldId())
            .rejectedValue(error.getFieldId()));
  }
}
