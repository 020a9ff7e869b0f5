/*
 * Domain errors specific to call lists, built on DomainError with two visitor layers.
 * accept(DomainErrorVisitor) hands any call-list error to generic DomainError handling, and
 * accept(Visitor) then dispatches to the concrete case. The only concrete case wraps a
 * ScheduleIsProcessingException raised when a list cannot be removed. Its constructor is private,
 * so it is created only through the static factory.
 */
package com.syratec.ws.admin.rest.calllists.domain;

import com.syratec.cc.interfaces.ScheduleIsProcessingException;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.ToString;

public abstract class CallListDomainError extends DomainError {

  protected CallListDomainError(
      String message
  ) {
    super(
        message
    );
  }

  protected CallListDomainError(
      Throwable cause
  ) {
    super(
        cause
    );
  }

  protected CallListDomainError(
      String message,
      Throwable cause
  ) {
    super(
        message,
        cause
    );
  }

  /**
   * The only way to build this error from outside the class; CallListVccEntityCrud.delete uses it
   * to turn the session exception into a validation error.
   */
  public static CannotRemoveWhileSumUploadsDataIntoListException cannotRemoveWhileSumUploadsDataIntoList(
      ScheduleIsProcessingException e
  ) {
    return new CannotRemoveWhileSumUploadsDataIntoListException(
        e
    );
  }

  public abstract void accept(
      CallListDomainError.Visitor visitor
  );

  public interface Visitor {

    void visit(
        CannotRemoveWhileSumUploadsDataIntoListException error
    );
  }

  @EqualsAndHashCode(
      callSuper = true
  )
  @ToString(
      callSuper = true
  )
  public static final class CannotRemoveWhileSumUploadsDataIntoListException extends
      CallListDomainError {

    private static final long serialVersionUID = -8047943499118535907L;

    private CannotRemoveWhileSumUploadsDataIntoListException(
        ScheduleIsProcessingException e
    ) {
      super(
          "Cannot remove call list while SUM uploads data",
          e
      );
    }

    /**
     * Narrows the cause type so handlers get the ScheduleIsProcessingException without casting. It
     * is synchronized to match Throwable.getCause, which it overrides.
     */
    @Override
    public synchronized ScheduleIsProcessingException getCause() {
      return CastUtils.cast(
          super.getCause()
      );
    }

    @Override
    public void accept(
        Visitor visitor
    ) {
      visitor.visit(
          this
      );
    }
  }

  @Override
  public void accept(
      DomainError.DomainErrorVisitor visitor
  ) {
    visitor.visit(
        this
    );
  }

}
