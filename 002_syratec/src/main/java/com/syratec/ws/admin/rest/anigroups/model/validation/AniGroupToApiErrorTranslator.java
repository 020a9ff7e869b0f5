/*
 * Turns ANI group domain errors into API validation errors by visiting each AniGroupDomainError
 * case and reporting it through the shared ValidationErrorReporter. Duplicate-name and limit
 * errors use coded RValidationErrorCode entries whose parameters are filled in order. The
 * remaining cases report formatted generic messages, with the offending value placed in %s.
 */
package com.syratec.ws.admin.rest.anigroups.model.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.anigroups.domain.AniGroupDomainError;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.RObjectInfoProperty;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

import java.util.Objects;

import lombok.AllArgsConstructor;

@Tested
@AllArgsConstructor
public class AniGroupToApiErrorTranslator implements AniGroupDomainError.AniGroupDomainErrorVisitor {

   private final ValidationErrorReporter errorReporter;

   @Override
   public void visit(AniGroupDomainError.InvalidAniVisitableException e) {
      String badAni = e.getInvalidANIException().getAni();

      errorReporter.reportGenericErrorMessage(
            "Invalid local ANI [%s]",
            badAni
      );
   }

   /**
    * The duplicate name fills the code's single parameter and is also recorded as the rejected
    * value on the NAME property.
    */
   @Override
   public void visit(AniGroupDomainError.ANIGroupExistVisitableException e) {
      String duplicateName = e.getError().getName();

      errorReporter.reportErrorForProperty(
            RObjectInfoProperty.NAME,
            RValidationErrorCode.NAME_ALREADY_EXISTS_1
                  .paramValuesInOrder(duplicateName)
                  .rejectedValue(duplicateName)
      );
   }

   @Override
   public void visit(AniGroupDomainError.InvalidAreaCodeVisitableException e) {
      errorReporter.reportGenericErrorMessage(
            "Local ANI has invalid area code [%s]", e.getBadAreaCode()
      );
   }

   @Override
   public void visit(AniGroupDomainError.CannotCreateAniGroupVisitableException e) {
      errorReporter.reportGenericErrorMessage(
            "Cannot create ANI group with name [%s].",
            e.getError().getName()
      );
   }

   /**
    * The domain error gives only the rejected value, not the field it came from. The field is
    * therefore inferred by comparing the value with the submitted group's name and then with its
    * description.
    */
   @Override
   public void visit(AniGroupDomainError.InvalidAniGroupVisitableException e) {
      String parameter = e.getError().getParameter();

      // Name is checked first. If name and description are both "Sales" and the parameter is
      // "Sales", the error is attached to NAME. Objects.equals also matches when both sides are
      // null.
      if (Objects.equals(parameter, e.getAniGroupValue().getName())) {
         errorReporter.reportGenericErrorForProperty(
               RObjectInfoProperty.NAME,
               "ANI group name [%s] is not valid",
               parameter
         );

         return;

      } else if (Objects.equals(parameter, e.getAniGroupValue().getDescription())) {
         errorReporter.reportGenericErrorForProperty(
               RObjectInfoProperty.DESCRIPTION,
               "ANI group description [%s] is not valid",
               parameter
         );

         return;
      }

      // Reached only when the value matches neither field, so the message is reported without a
      // property.
      errorReporter.reportGenericErrorMessage(
            "ANI group parameter value [%s] is not valid",
            parameter
      );
   }

   @Override
   public void visit(AniGroupDomainError.TooManyAniGroupsVisitableException e) {
      // Not tied to any single property; the current group count is passed before the maximum, in
      // that order.
      errorReporter.reportErrorForProperty(
            IRestProperty.NA,
            RValidationErrorCode.ANI_GROUP_TOTAL_NUMBER_OF_ANI_GROUPS_EXCEEDS_MAX_ALLOWED_2
                  .paramValuesInOrder(
                        e.getCurrentNumberOfGroups(), e.getMaxAllowed()
                  )
      );
   }

   @Override
   public void visit(AniGroupDomainError.TooManyAnisInGroupVisitableException e) {
      // Same shape as the group limit: the current number of local ANIs comes first, then the
      // maximum.
      errorReporter.reportErrorForProperty(
            IRestProperty.NA,
            RValidationErrorCode.ANI_GROUP_TOTAL_NUMBER_OF_LOCAL_ANIS_IN_GROUP_EXCEEDS_MAX_ALLOWED_2
                  .paramValuesInOrder(
                        e.getCurrentNumberOfAnis(), e.getMaxAllowed()
                  )
      );
   }
}
