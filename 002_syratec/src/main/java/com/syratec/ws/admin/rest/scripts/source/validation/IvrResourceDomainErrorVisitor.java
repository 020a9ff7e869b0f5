/*
 * Turns a common IVR resource domain error into a report on the given validation error reporter,
 * choosing the report from the reason carried by the wrapped resource exception.
 */
package com.syratec.ws.admin.rest.scripts.source.validation;

import com.syratec.cc.interfaces.IvrResourceRemoveException;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationError;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.scripts.source.validation.IvrResourceDomainError.CommonIvrResourceDomainError;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class IvrResourceDomainErrorVisitor
    implements IvrResourceDomainError.IvrResourceDomainErrorVisitor {

  private final ValidationErrorReporter errorConsumer;

  @Override
  public void visit(CommonIvrResourceDomainError e) {
    // Switches on the reason enum inside the stored exception, not on the error itself.
    switch (e.getReason().getReason()) {
      case NOT_FOUND:
        errorConsumer
            .reportAsApiError(
                RApiErrorCode.SVC_OBJECT_NOT_FOUND_2
                    .paramValuesInOrder(e.getObjectType(), e.getId()
                    ));
        break;
      case FAILED_TO_REMOVE:
        // Only a removal exception lists the IVR scripts still using the resource; a plain
        // exception with this reason falls back to an internal server error.
        if (e.getReason() instanceof IvrResourceRemoveException) {
          IvrResourceRemoveException exception = CastUtils.cast(e.getReason());
          errorConsumer
              .reportAsApiError(
                  RApiErrorCode.SVC_OBJECT_IN_USE_2
                      .paramValuesInOrder(RObjectKind.IVR_SCRIPT, exception.getIvrScripts()
                      ));
        } else {
          errorConsumer
              .reportAsApiError(
                  RApiErrorCode.SVC_INTERNAL_SERVER_ERROR
              );
        }
        break;
      case INVALID_VALUE:
        // Invalid content is a validation error without parameters, while a duplicate cites the
        // error's name.
        errorConsumer
            .reportError(
                RValidationError.builderForCode(
                    RValidationErrorCode.IVR_INVALID_RESOURCE_FILE
                ).build()
            );
        break;
      case ALREADY_EXISTS:
        errorConsumer.reportError(
            RValidationErrorCode.NAME_ALREADY_EXISTS_1.paramValuesInOrder(e.getName()).build()
        );
        break;
      // Any other reason is reported as an internal server error.
      default:
        errorConsumer
            .reportAsApiError(
                RApiErrorCode.SVC_INTERNAL_SERVER_ERROR
            );
    }
  }

}
