/*
 * Domain errors for IVR resource failures that carry the underlying resource exception and take
 * part in two visitor dispatches: the general domain-error visitor and an IVR-specific one.
 */
package com.syratec.ws.admin.rest.scripts.source.validation;

import com.syratec.cc.interfaces.IvrResourceException;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

public abstract class IvrResourceDomainError extends DomainError {

  private static final long serialVersionUID = -4799072138284808307L;

  protected IvrResourceDomainError(String message) {
    super(message);
  }

  protected IvrResourceDomainError(Exception e) {
    super(e);
  }

  @Data
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  public static final class CommonIvrResourceDomainError extends IvrResourceDomainError {

    private static final long serialVersionUID = -8047943499118535907L;

    private final IvrResourceException reason;

    /**
     * Tags the error with the IVR resource object kind and the given id, which callers pass as
     * empty, a name or a numeric id string.
     */
    protected CommonIvrResourceDomainError(IvrResourceException reason, String id) {
      super(reason);
      this.reason = reason;
      setObjectType(RObjectKind.IVR_RESOURCE.toString());
      setId(id);
    }

    protected CommonIvrResourceDomainError(IvrResourceException reason) {
      super(reason);
      this.reason = reason;
      setObjectType(RObjectKind.IVR_RESOURCE.toString());
      setId(null);
    }

    /**
     * Dispatches to the IVR visitor, which maps the exception's reason to an API or validation
     * error.
     */
    public void accept(IvrResourceDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static CommonIvrResourceDomainError commonIvrResourceDomainError(
      IvrResourceException reason, String id) {

    return new CommonIvrResourceDomainError(reason, id);
  }

  public abstract void accept(IvrResourceDomainErrorVisitor visitor);

  @Override
  public void accept(DomainErrorVisitor visitor) {
    visitor.visit(this);
  }

  public interface IvrResourceDomainErrorVisitor {

    void visit(CommonIvrResourceDomainError summary);
  }
}
