/*
 * Checks a candidate field value before an update, records violations in the validation builder
 * taken from the VccContext, and returns the built result. A missing value object or a missing raw
 * string is always a violation. Otherwise the field's meta name selects an RUniComFieldType, and
 * that type's visitor callback applies its own rule.
 */
package com.syratec.ws.admin.rest.unicom.field.domain;

import com.syratec.cc.interfaces.UnifiedCommunicationFieldValue;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.unicom.field.model.ExtendedUniComField;
import com.syratec.ws.admin.rest.unicom.field.model.RUniComFieldType;
import com.syratec.ws.admin.rest.unicom.field.model.UniComFieldTypeVisitor;

import java.io.Serializable;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang.BooleanUtils;

public class UniComFieldDomainValidator implements Serializable {

  private static final long serialVersionUID = 5868446606743154002L;

  public DomainValidationResult validateForUpdate(
      ExtendedUniComField candidate, VccContext context) {
    DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
    UnifiedCommunicationFieldValue fieldValue = candidate.getValue();
    if (fieldValue == null || fieldValue.getValue() == null) {
      validationResult.addViolation(UniComFieldDomainError.fieldValueCannotBeNull());
    } else {
      RUniComFieldType candidateType =
          RUniComFieldType.getFromMetaName(candidate.getField().getMetaName());
      candidateType.accept(new FieldValueValidator(fieldValue, validationResult));
    }
    return validationResult.build();
  }

  /**
   * A new visitor is built for each validation and holds the value and the builder; its callbacks
   * return nothing and record violations as a side effect.
   */
  @RequiredArgsConstructor
  private static class FieldValueValidator implements UniComFieldTypeVisitor<Void> {
    private final UnifiedCommunicationFieldValue fieldValue;
    private final DomainValidationResult.DomainValidationResultBuilder validationResult;

    @Override
    public Void visitBoolean(RUniComFieldType type) {
      String value = fieldValue.getValue();
      // BooleanUtils maps strings such as "true", "off" or "YES" to a Boolean and maps anything
      // else, for example "1" or "", to null, which is reported as a violation.
      if (BooleanUtils.toBooleanObject(value) == null) {
        validationResult.addViolation(
            UniComFieldDomainError.incorrectValueForBooleanField(value));
      }
      return null;
    }

    @Override
    public Void visitString(RUniComFieldType type) {
      // no restrictions
      return null;
    }
  }
}
