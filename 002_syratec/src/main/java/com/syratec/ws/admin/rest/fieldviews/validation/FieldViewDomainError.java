/*
 * Defines the field-view validation failures that the validator records and the translator turns
 * into API errors. Each concrete error is built through a static factory and carries the related
 * field's domain type and id. Dispatch works on two levels: accept(DomainErrorVisitor) hands the
 * error to a generic visitor as a FieldViewDomainError, and the abstract
 * accept(FieldViewDomainErrorVisitor) lets each subclass call the overload for its own type.
 */
package com.syratec.ws.admin.rest.fieldviews.validation;

import com.syratec.cc.interfaces.RelatedFieldType;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

public abstract class FieldViewDomainError extends DomainError {
  protected FieldViewDomainError(String message) {
    super(message);
  }

  protected FieldViewDomainError(Throwable cause) {
    super(cause);
  }

  protected FieldViewDomainError(String message, Throwable cause) {
    super(message, cause);
  }

  public static RelatedFieldOfSameTypeWithSameIdAlreadyExistsException relatedFieldOfSameTypeWithSameIdExists(RelatedFieldType fieldType, Long fieldId) {
    return new RelatedFieldOfSameTypeWithSameIdAlreadyExistsException(fieldType, fieldId);
  }

  @Data
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  public static final class RelatedFieldOfSameTypeWithSameIdAlreadyExistsException extends FieldViewDomainError {
    private static final long serialVersionUID = -8047943499118535907L;
    private final RelatedFieldType fieldType;
    private final Long fieldId;

    protected RelatedFieldOfSameTypeWithSameIdAlreadyExistsException(RelatedFieldType fieldType, Long fieldId) {
      super("Related field of same type and with same id already exists");
      this.fieldType = fieldType;
      this.fieldId = fieldId;
    }

    @Override
    public void accept(FieldViewDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static FieldWithIdNotFoundException fieldWithIdNotFound(RelatedFieldType fieldType, Long fieldId) {
    return new FieldWithIdNotFoundException(fieldType, fieldId);
  }

  public abstract void accept(FieldViewDomainErrorVisitor visitor);

  @Data
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  public static final class FieldWithIdNotFoundException extends FieldViewDomainError {
    private static final long serialVersionUID = -8047943499118535907L;
    private final RelatedFieldType fieldType;
    private final Long fieldId;

    protected FieldWithIdNotFoundException(RelatedFieldType fieldType, Long fieldId) {
      // The message embeds both values by string concatenation, so id 7 gives "... with id=7 not
      // found" and a null id appears as the text null.
      super("Field of type=" + fieldType + " with id=" + fieldId + " not found");
      this.fieldType = fieldType;
      this.fieldId = fieldId;
    }

    @Override
    public void accept(FieldViewDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  @Override
  public void accept(DomainError.DomainErrorVisitor visitor) {
    visitor.visit(this);
  }

  /**
   * A new error subclass needs a new overload here, and every class implementing this interface
   * must then handle it to compile.
   */
  public interface FieldViewDomainErrorVisitor {
    void visit(RelatedFieldOfSameTypeWithSameIdAlreadyExistsException error);
    void visit(FieldWithIdNotFoundException error);
  }
}
