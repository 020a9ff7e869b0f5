package com.syratec.ws.admin.rest.resources.crud.domain;

import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.util.SafeFormat;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult.DomainValidationResultBuilder;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import java.io.Serializable;

import lombok.NonNull;

/**
 * This interface represents the abstraction for building validation errors and exceptions in the context of
 * VCC CRUD api. The main goal of this abstraction is to provide a VCC CRUD api with streamlined way of throwing
 * and collecting validation errors and exceptions in different forms which can be used by different types of
 * consumers.
 *
 * <p>
 *   This interface allows to unify error processing in different environments, including remote RESTful api,
 *   the remote SOAP api and in-process transaction processing in rest-admin-service REST api.
 * </p>
 *
 * <p>
 *   The implementations of this interface must allow basic domain validation only and must never refer to
 *   any RESTful model or other consumer-specific representations and data.
 * </p>
 */
public interface VccContext extends Serializable {
  String getEntityType();

  String getId();

  String getName();

  DomainValidationResultBuilder getValidationResult();

  /**
   * Wraps the provided exception in the {@link RuntimeException} that represents error while performing remote
   * operation.
   *
   * @param e
   *     the checked exception.
   * @return
   *     an unchecked {@link Exception} which wraps the original one.
   */
  default RuntimeException remoteError(Exception e) {
    // The returned exception wraps the original one as its cause under a fixed message, and the
    // rest is handled by serverError.
    return this.serverError(e, "remote operation failed");
  }

  /**
   * Builds the {@link DomainValidationResult} with one violation for the given {@link DomainError}.
   */
  default DomainValidationResult validationError(DomainError domainError) {
    // Each call adds the violation to the shared builder obtained from getValidationResult, so
    // violations from earlier calls also appear in the built result.
    return getValidationResult().addViolation(domainError).build();
  }

  default RuntimeException serverError(String messageFmt, Object... args) {
    // The message is formatted before the call; the new exception has no cause.
    return serverError(new RuntimeException(SafeFormat.format(messageFmt, args)));
  }

  RuntimeException serverError(Exception e);

  default RuntimeException serverError(Exception e, String messageFmt, Object... args) {
    // The original exception is kept as the cause beneath the formatted message.
    return serverError(new RuntimeException(SafeFormat.format(messageFmt, args), e));
  }

  default RuntimeException notFound(String messageFmt, Object... args) {
    return notFound(new RuntimeException(SafeFormat.format(messageFmt, args)));
  }

  RuntimeException notFound(Exception e);

  RuntimeException notFound();

  RuntimeException objectInUse(RemovingObjectIsInUseException e);

  RuntimeException partialSuccess(Exception e);

  VccContext augmentContext(@NonNull ObjectType entityType, String id, String name);

  /**
   * Augments the context with only the type, leaving both the ID and the name null.
   */
  default VccContext augmentContext(@NonNull ObjectType entityType) {
    return augmentContext(entityType, null, null);
  }

  default VccContext augmentContext(@NonNull ObjectType entityType, String id) {
    return augmentContext(entityType, id, null);
  }

  RuntimeException notSupported();

  RuntimeException serviceUnavailable(Exception e);
}
