/*
 * Converts a bean-validation ConstraintViolationException into an API error with the
 * invalid-parameters code. The root bean of one violation names the offending object when it
 * carries a kind, an id or a name. Every violation then becomes a validation error. Its field path
 * is rewritten from Java field names into the JSON names of the REST model, using JsonProperty
 * annotations found by reflection.
 */
package com.syratec.ws.admin.rest.common.api.exceptionmapper;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorBuilder;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationError;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.common.api.validation.ReflectionUtils;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.validation.Path;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.commons.collections.CollectionUtils;
import org.codehaus.jackson.annotate.JsonProperty;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The provider for mapping constraint violation exception to a REST API error.
 */
@Provider
public class ConstraintViolationExceptionMapper implements ExceptionMapper<ConstraintViolationException> {

  private static final Logger log = LoggerFactory.getLogger(ConstraintViolationExceptionMapper.class);

  private final ErrorResponseBuilder errorResponseBuilder;

  @Inject
  public ConstraintViolationExceptionMapper(ErrorResponseBuilder errorResponseBuilder) {
    this.errorResponseBuilder = errorResponseBuilder;
  }

  @Override
  public Response toResponse(ConstraintViolationException exception) {
    // The error code is the same for every exception; only the entity details and the validation
    // errors change.
    RApiErrorBuilder apiErrorBuilder = RApiError.builderForCode(RApiErrorCode.SVC_INVALID_PARAMETERS);
    Set<ConstraintViolation<?>> constraintViolations = exception.getConstraintViolations();
    // Entity details come only from the first violation the set's iterator returns. Set order is
    // not defined, so when violations have different root beans, which one is reported is not
    // fixed.
    if (!CollectionUtils.isEmpty(constraintViolations)) {
      final ConstraintViolation<?> violation = constraintViolations.iterator().next();
      final Object rootBean = violation.getRootBean();
      if (HasKind.class.isInstance(rootBean)) {
        apiErrorBuilder.objectKind(CastUtils.<HasKind>cast(rootBean).getKind().toString());
      }
      if (IdObject.class.isInstance(rootBean)) {
        final Object id = CastUtils.<IdObject>cast(rootBean).getId();
        // A null id leaves entityId null instead of becoming the text "null" through
        // String.valueOf.
        apiErrorBuilder.entityId(id != null ? String.valueOf(id) : null);
      }
      if (NamedObject.class.isInstance(rootBean)) {
        apiErrorBuilder.entityName(CastUtils.<NamedObject>cast(rootBean).getName());
      }
    }
    // Each violation adds one validation error, so all of them are listed even though the entity
    // details came from one.
    constraintViolations.forEach(v -> apiErrorBuilder.addValidationError(mapToApiError(v)));
    return errorResponseBuilder.forError(apiErrorBuilder.build())
            .withExceptionToLog(exception)
            .toJsonResponse()
            .build();
  }

  private static RValidationError mapToApiError(ConstraintViolation<?> violation) {
    return RValidationErrorCode.fromViolation(violation, getJsonPath(violation));
  }

  /**
   * Walks the property path node by node with two lists: the JSON names produced so far, and the
   * Java field names since the last collection element, resolved against rootBeanClass. A node
   * with an index marks an element of the previous property. Example: for nodes "items" and then
   * "title" with index 3, "items" is first resolved to its JSON name, say "itemList". On reaching
   * "title", that last segment becomes "itemList[3]", and the JSON name of title is looked up on
   * the class that ReflectionUtils.getPropertyClass gives for "items". The result is
   * "itemList[3].title".
   */
  public static String getJsonPath(ConstraintViolation<?> violation) {
    List<String> restModelSegments = Lists.newArrayList();
    // for Java field names
    List<String> javaSegments = Lists.newArrayList();
    Class<?> rootBeanClass = violation.getRootBean().getClass();

    for (Path.Node node : violation.getPropertyPath()) {
      Integer parentIndex = node.getIndex();
      if (parentIndex != null) {
        // collection element in the violation path:
        // - look up property on parent object by path to the previous element
        // - add index number to the parent element, by appending it to the parent segment name:
        //   add "[0]" to the parent property name -> e.g. "properties[3]"
        String parentJavaPath = javaSegments.stream().collect(Collectors.joining("."));
        // Later names are resolved against the collection's property class, so the Java path is
        // cleared after this step.
        rootBeanClass = ReflectionUtils.getPropertyClass(rootBeanClass, parentJavaPath);
        String parentSegmentName = Iterables.getLast(restModelSegments);
        restModelSegments.set(restModelSegments.size() - 1, parentSegmentName + "[" + parentIndex + "]");
        javaSegments.clear();
      }
      javaSegments.add(node.getName());
      String javaPath = javaSegments.stream().collect(Collectors.joining("."));
      String restPropertyName;
      try {
        // If any lookup fails, the method stops and returns the validator's raw property path
        // instead of a partly translated one.
        restPropertyName = getRestPropertyName(rootBeanClass, javaPath, violation);
      } catch (Exception e) {
        log.warn("Failed to get property descriptor for path '" + javaPath + "' on " + rootBeanClass.getName(), e);
        return violation.getPropertyPath().toString();
      }
      restModelSegments.add(restPropertyName);
    }
    return Joiner.on('.').join(restModelSegments);
  }

  /**
   * Uses the value of the Jackson JsonProperty annotation when the field has one, and the Java
   * field name otherwise. A missing field raises NoSuchFieldException, which the catch in
   * getJsonPath handles.
   */
  private static String getRestPropertyName(Class<?> rootBeanClass,
                                            String fieldPath,
                                            ConstraintViolation<?> violation) throws NoSuchFieldException {
    Field field = ReflectionUtils.getField(rootBeanClass, fieldPath);
    JsonProperty jsonPropertyAnnotation = field.getAnnotation(JsonProperty.class);
    String result;
    if (jsonPropertyAnnotation != null) {
      result = jsonPropertyAnnotation.value();
    } else {
      result = field.getName();
    }
    return result;
  }
}
