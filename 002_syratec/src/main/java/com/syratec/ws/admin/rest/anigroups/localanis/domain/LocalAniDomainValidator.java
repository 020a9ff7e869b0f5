/*
 * Checks a new local ANI against the group's existing local ANIs, and converts ANI group
 * validation results into local ANI errors. validateForCreate first requires a non-blank ANI and
 * area code and returns at once if either is missing; only then does it look for an existing entry
 * with the same area code. translateAniGroupValidationResult copies every violation into a builder
 * taken from the context, wrapping group-level errors so they fit the local ANI error family.
 */
package com.syratec.ws.admin.rest.anigroups.localanis.domain;

import com.syratec.cc.interfaces.LocalANIValue;
import com.syratec.junit.connect.Tested;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.anigroups.domain.AniGroupDomainError;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;

@Tested
public class LocalAniDomainValidator {

    public DomainValidationResult validateForCreate(
            final LocalANIValue newItem,
            final Collection<LocalANIValue> localAnis,
            final VccContext context
    ) {
        final DomainValidationResult.DomainValidationResultBuilder validationResult
                = context.getValidationResult();

        checkRequiredFieldsAreSet(newItem, validationResult);
        if (validationResult.hasViolations()) {
            return validationResult.build();
        }

        // Only the first existing entry whose area code equals the new one is examined, so this
        // step adds at most one violation. Objects.equals tolerates null area codes on existing
        // entries.
        NullSafe.findFirst(localAnis, ani -> Objects.equals(ani.getAreaCode(), newItem.getAreaCode()))
                .ifPresent(existingAniWithSameAreaCode -> {

                    if (Objects.equals(existingAniWithSameAreaCode.getANI(), newItem.getANI())) {
                        // the same ANI is already associated with this area code
                        validationResult.addViolation(
                                LocalAniDomainError.aniAlreadyAssociatedToTheSameAreaCode(
                                        newItem.getANI(),
                                        newItem.getAreaCode()
                                )
                        );
                    } else {
                        // A different ANI on the same area code is rejected, listing the existing
                        // ANI first and then the new one: existing "100" and new "200" on area
                        // "212" give ["100", "200"].
                        validationResult.addViolation(
                                LocalAniDomainError.multipleAnisAssociatedWithSameAreaCode(
                                        newItem.getAreaCode(),
                                        Arrays.asList(existingAniWithSameAreaCode.getANI(), newItem.getANI())
                                )
                        );
                    }
                });

        return validationResult.build();
    }

    private static void checkRequiredFieldsAreSet(
            final LocalANIValue newItem,
            final DomainValidationResult.DomainValidationResultBuilder validationResult
    ) {
        // isBlank treats null, empty and whitespace-only values as missing. Both checks always
        // run, so both violations can be reported together.
        if (StringUtils.isBlank(newItem.getANI())) {
            validationResult.addViolation(LocalAniDomainError.localAniCannotBeEmpty());
        }

        if (StringUtils.isBlank(newItem.getAreaCode())) {
            validationResult.addViolation(LocalAniDomainError.areaCodeCannotBeEmpty());
        }
    }

    public DomainValidationResult translateAniGroupValidationResult(
            final DomainValidationResult aniGroupResult,
            final VccContext context
    ) {
        final DomainValidationResult.DomainValidationResultBuilder translatedResult
                = context.getValidationResult();
        aniGroupResult.getViolations()
                      .forEach(violation -> {
                          // Group errors are wrapped in AniGroupGenericException, while any other
                          // violation is added unchanged; the order follows what getViolations
                          // yields.
                          if (AniGroupDomainError.class.isInstance(violation)) {
                              final AniGroupDomainError aniGroupDomainError
                                      = (AniGroupDomainError) CastUtils.cast(violation);
                              translatedResult.addViolation(
                                      LocalAniDomainError.aniGroupGenericException(aniGroupDomainError)
                              );
                          } else {
                              translatedResult.addViolation(violation);
                          }
                      });
        return translatedResult.build();
    }

}
