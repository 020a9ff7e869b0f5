/*
 * Checks a call-list name before a list is created or saved: first that the name has a valid form,
 * then that no other list held by the admin session uses it. Both methods write into the
 * validation-result builder owned by the VccContext, so their findings add to whatever the context
 * already holds. Each returns a built result, and callers invoke throwIfErrorsDetected on it
 * before touching the session.
 */
package com.syratec.ws.admin.rest.calllists.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.objects.ObjectType;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.VccNameValidator;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

@Tested
public class CallListDomainValidator {

  private final VccNameValidator vccNameValidator;

  @Inject
  @Builder
  public CallListDomainValidator(
      @NonNull VccNameValidator vccNameValidator
  ) {
    this.vccNameValidator = vccNameValidator;
  }

  public DomainValidationResult validateForCreate(
      String callListName,
      CCExtendedAdminSession adminSession,
      VccContext context
  ) {
    DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
    vccNameValidator.validateName(
        callListName,
        validationResult
    );
    // For a new list there is no own id to exclude, so any existing list with this name counts as
    // a clash.
    vccNameValidator.validateDuplicateName(
        nameToValidate -> VccHelperFunc.checkObjectNameExists(
            ObjectType.LIST,
            nameToValidate,
            adminSession
        ),
        callListName,
        validationResult
    );

    return validationResult.build();
  }

  public DomainValidationResult validateForUpdate(
      PDListValue original,
      PDListValue candidate,
      CCExtendedAdminSession adminSession,
      VccContext context
  ) {
    DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
    String candidateName = candidate.getName();
    vccNameValidator.validateName(
        candidateName,
        validationResult
    );
    // The candidate's id is passed along with the name so the lookup can tell the list being saved
    // apart from other lists that share the name.
    vccNameValidator.validateDuplicateName(
        nameToValidate -> VccHelperFunc.checkObjectNameExistsWithDifferentId(
            ObjectType.LIST,
            nameToValidate,
            candidate.getId(),
            adminSession
        ),
        candidateName,
        validationResult
    );

    return validationResult.build();
  }
}
