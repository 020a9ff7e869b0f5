/*
 * Stamps the REST object kind, ID and name of the entity a request works on onto the errors it
 * produces. Each error method turns an error code or builder into a KnownException whose error
 * carries this context's id, name and kind. The static factories build a context from a type plus
 * an optional request and ID, and keep a DomainValidationResultBuilder preloaded with the same
 * identity, so domain errors added to it are tagged the same way. augmentContext creates child
 * contexts for related object kinds and caches one per kind in a lazily created map.
 * RestValidationResult collects REST validation errors under SVC_INVALID_PARAMETERS and throws
 * them through its context.
 */
package com.syratec.ws.admin.rest.resources.crud.domain;

import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.SVC_FAILED_TO_DELETE_PRE_CREATED_RESOURCES_AFTER_UNSUCCESSFUL_SAVE_OPERATION;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.SVC_INTERNAL_SERVER_ERROR;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.SVC_INVALID_PARAMETERS;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.SVC_OBJECT_IN_USE_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.SVC_OBJECT_NOT_FOUND_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.SVC_OPERATION_NOT_SUPPORTED;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.SVC_UNAVAILABLE;
import static com.syratec.ws.admin.rest.common.api.util.Coalesce.coalesce;

import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.junit.PojoTested;
import com.syratec.junit.connect.Tested;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorBuilder;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorBuilder;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.common.exception.RestAdminException.KnownException;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult.DomainValidationResultBuilder;
import com.google.common.collect.Maps;

import java.util.Map;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.collections.CollectionUtils;

/**
 * Default implementation of the {@link VccContext} that supports generation of {@link RApiError} objects in the context
 * of RESTful service.
 */
@Tested
@PojoTested
@EqualsAndHashCode
@ToString
public class RestfulVccContext implements VccContext {
  private static final long serialVersionUID = -497435270111605059L;

  /**
   * Never null: Lombok rejects a null value in the constructor, and the builder falls back to
   * defaultValidationResult() when none is set.
   */
  @Getter
  @NonNull
  private final DomainValidationResultBuilder validationResult;

  @Getter
  private final String entityType;

  @Getter
  private final String id;

  @Getter
  private final String name;

  /**
   * Null until the first augmentation, then a LinkedHashMap keyed by the REST kind string, so
   * child contexts keep the order in which they were first requested.
   */
  @Getter
  @Setter
  private Map<String, RestfulVccContext> objectKindToContext;

  /**
   * Returns a new holder on each call, so errors added to one RestValidationResult are not seen by
   * another.
   */
  public RestValidationResult getRestValidationResult() {
    return new RestValidationResult(this);
  }

  /**
   * The context has a kind but no id or name, so not-found errors built from it carry a null id.
   */
  public static RestfulVccContext newForType(String entityType) {
    return RestfulVccContext.builder()
        .entityType(entityType)
        .validationResult(createValidationResult(entityType, null, null))
        .build();
  }

  /**
   * The name comes from the request only when the request is a NamedObject; otherwise it, and the
   * id, stay null.
   */
  public static RestfulVccContext newForRequest(String entityType, Object request) {
    String restName = extractRestName(request);
    return RestfulVccContext.builder()
        .entityType(entityType)
        .name(restName)
        .validationResult(createValidationResult(entityType, null, restName))
        .build();
  }

  public static RestfulVccContext newForRequestWithId(String entityType, Object request,
      String restId) {
    String restName = extractRestName(request);
    return RestfulVccContext.builder()
        .entityType(entityType)
        .id(restId)
        .name(restName)
        .validationResult(createValidationResult(entityType, restId, restName))
        .build();
  }

  public static RestfulVccContext newForId(String entityType, String restId) {
    return RestfulVccContext.builder()
        .entityType(entityType)
        .id(restId)
        .validationResult(createValidationResult(entityType, restId, null))
        .build();
  }

  /**
   * A null request fails isInstance, so it yields a null name rather than an exception.
   */
  private static String extractRestName(Object request) {
    if (NamedObject.class.isInstance(request)) {
      return CastUtils.<NamedObject>cast(request).getName();
    }
    return null;
  }

  /**
   * The callback fills every DomainError added later with this type, id and name, and the same
   * three values are also set as the builder's entity fields.
   */
  private static DomainValidationResultBuilder createValidationResult(String objectType,
      String restId, String restName) {
    return DomainValidationResult.customBuilder(domainError -> {
      domainError.setObjectType(objectType);
      domainError.setId(restId);
      domainError.setName(restName);
    })
        .entityType(objectType)
        .entityId(restId)
        .entityName(restName);
  }

  public KnownException knownErrorWithoutCause(@NonNull RApiErrorCode apiErrorCode) {
    return knownErrorWithoutCause(apiErrorCode.toErrorBuilder());
  }

  public KnownException knownError(@NonNull Exception e, @NonNull RApiErrorCode apiErrorCode) {
    return knownError(e, apiErrorCode.toErrorBuilder());
  }

  /**
   * Sets this context's id, name and kind on the given builder before wrapping it, including null
   * values for contexts built without them.
   */
  public KnownException knownErrorWithoutCause(@NonNull RApiErrorBuilder apiErrorBuilder) {
    return RestAdminException.knownErrorWithoutCause(
        apiErrorBuilder
            .entityId(id)
            .entityName(name)
            .objectKind(entityType)
    );
  }

  /**
   * Unlike the RApiErrorCode overload, the cause here is not checked for null.
   */
  public KnownException knownError(Exception cause, @NonNull RApiErrorBuilder apiErrorBuilder) {
    return RestAdminException.knownError(
        cause,
        apiErrorBuilder
            .entityId(id)
            .entityName(name)
            .objectKind(entityType)
    );
  }

  @Override
  public KnownException serverError(Exception e) {
    return knownError(e, SVC_INTERNAL_SERVER_ERROR);
  }

  @Override
  public KnownException notFound(Exception e) {
    // The error code's parameters are taken in order: kind first, then id.
    return knownError(
        e,
        SVC_OBJECT_NOT_FOUND_2.paramValuesInOrder(
            this.entityType,
            this.id
        )
    );
  }

  @Override
  public KnownException notFound() {
    return knownErrorWithoutCause(
        SVC_OBJECT_NOT_FOUND_2.paramValuesInOrder(
            this.entityType,
            this.id
        )
    );
  }

  @Override
  public KnownException objectInUse(RemovingObjectIsInUseException e) {
    // The message parameters come from the exception (the using type and the ids of the users),
    // while this context's own id, name and kind are still stamped on the error.
    return knownError(
        e,
        SVC_OBJECT_IN_USE_2.paramValuesInOrder(
            e.getTypeUsedBy(),
            e.getIdsOfObjectsUsedBy()
        )
    );
  }

  @Override
  public KnownException partialSuccess(Exception e) {
    return knownError(e, SVC_FAILED_TO_DELETE_PRE_CREATED_RESOURCES_AFTER_UNSUCCESSFUL_SAVE_OPERATION);
  }

  @Override
  public RestfulVccContext augmentContext(@NonNull ObjectType entityType, String id, String name) {
    // Converts the ObjectType to its REST kind string, so this overload and the RObjectKind one
    // share the same cache keys.
    String restType = RObjectKind.stringify(entityType);
    return augmentRestContext(restType, id, name);
  }

  @Override
  public KnownException notSupported() {
    return knownErrorWithoutCause(SVC_OPERATION_NOT_SUPPORTED);
  }

  @Override
  public KnownException serviceUnavailable(Exception e) {
    return knownError(e, SVC_UNAVAILABLE);
  }

  /**
   * Augments the {@link VccContext} with the RESTful object kind. The augmented context can be used for building
   * {@link RApiError} within scope of the related REST api entities.
   *
   * @param entityType
   *     the RESTful object kind.
   * @param id
   *     the object ID within the scope of RESTful object kind.
   * @param name
   *     the object name within the scope of RESTful object kind.
   * @return
   *     augmented {@link VccContext} with provided RESTful object kind and correlated object ID and name.
   */
  public RestfulVccContext augmentContext(@NonNull RObjectKind entityType, String id, String name) {
    // Uses toString() for the key, where the ObjectType overload uses RObjectKind.stringify.
    return augmentRestContext(entityType.toString(), id, name);
  }

  private RestfulVccContext augmentRestContext(String newType, String newId, String newName) {
    // Creates the map on first use, so contexts that are never augmented keep it null.
    this.objectKindToContext = coalesce(() -> objectKindToContext, Maps::newLinkedHashMap);
    // Only the first request per kind builds a child. For example, augmenting ("list", "1", "A")
    // and then ("list", "2", "B") returns the child with id "1" both times. Each child's
    // DomainErrors carry the child's kind, id and name, while its builder's entity fields name
    // this parent.
    return objectKindToContext.computeIfAbsent(
        newType,
        type -> RestfulVccContext.builder()
            .entityType(type)
            .id(newId)
            .name(newName)
            .validationResult(
                createValidationResult(type, newId, newName)
                    .entityType(entityType)
                    .entityId(this.id)
                    .entityName(this.name)
            )
            .build()
    );
  }

  /**
   * A plain builder with no entity identity, used only as the builder default.
   */
  private static DomainValidationResultBuilder defaultValidationResult() {
    return DomainValidationResult.builder();
  }

  @Builder
  RestfulVccContext(
      @NonNull DomainValidationResultBuilder validationResult, String entityType, String id,
      String name,   Map<String, RestfulVccContext> objectKindToContext
  ) {
    this.validationResult = validationResult;
    this.entityType = entityType;
    this.id = id;
    this.name = name;
    this.objectKindToContext = objectKindToContext;
  }

  /**
   * Builder that falls back to the default validation result when none is set.
   */
  public static class RestfulVccContextBuilder {
    /**
     * Lombok generates the rest of this builder and keeps this initializer, so builder().build()
     * works without calling validationResult(...).
     */
    private DomainValidationResultBuilder validationResult = defaultValidationResult();
  }

  /**
   * The map reference is passed as is, so once it exists the copy and the original share the same
   * child contexts. If it is still null at copy time, each lazily creates its own.
   */
  public RestfulVccContextBuilder toBuilder() {
    return RestfulVccContext.builder()
        .validationResult(this.validationResult)
        .entityType(this.entityType)
        .id(this.id)
        .name(this.name)
        .objectKindToContext(this.objectKindToContext);
  }

  public static class RestValidationResult {
    private final RestfulVccContext context;
    /**
     * One builder per holder, preset with SVC_INVALID_PARAMETERS, which accumulates every added
     * validation error.
     */
    private final RApiErrorBuilder apiErrorBuilder = RApiError.builderForCode(SVC_INVALID_PARAMETERS);

    public RestValidationResult addValidationError(@NonNull RValidationErrorBuilder validationError) {
      apiErrorBuilder.addValidationError(validationError);
      return this;
    }

    /**
     * Builds the error only to inspect it. A null or empty validation error list returns normally;
     * otherwise the same builder is thrown through the context, which stamps its identity on it.
     */
    public void throwIfErrorsDetected() {
      RApiError apiError = apiErrorBuilder.build();
      if (!CollectionUtils.isEmpty(apiError.getValidationErrors())) {
        throw context.knownErrorWithoutCause(apiErrorBuilder);
      }
    }

    /**
     * Private, so instances come only from getRestValidationResult().
     */
    private RestValidationResult(RestfulVccContext context) {
      this.context = context;
    }

    public RestfulVccContext getContext() {
      return context;
    }
  }
}
